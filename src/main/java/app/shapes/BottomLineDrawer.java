/*
 * Draws a line along rectF's bottom edge, centered on lineRectF and twice its width (e.g.
 * lineRectF 100..140 spans x 80..160).
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class BottomLineDrawer implements ShapeDrawer {
    @Override
    public void draw(Canvas canvas, Paint paint, RectF rectF, RectF lineRectF) {
        canvas.drawLine(lineRectF.left - lineRectF.width() / 2, rectF.bottom, lineRectF.right + lineRectF.width() / 2, rectF.bottom, paint);
    }

    @Override
    public boolean isHorizontalLine() {
        return false;
    }
}
