/*
 * Draws a line centered on lineRectF and twice its width, at y equal to half rectF's height
 * measured from the canvas origin, not rectF.top.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class HorizontalLineDrawer implements ShapeDrawer {
    @Override
    public void draw(Canvas canvas, Paint paint, RectF rectF, RectF lineRectF) {
        canvas.drawLine(lineRectF.left - lineRectF.width() / 2, rectF.height() / 2, lineRectF.right + lineRectF.width() / 2, rectF.height() / 2, paint);
    }

    @Override
    public boolean isHorizontalLine() {
        return true;
    }
}
