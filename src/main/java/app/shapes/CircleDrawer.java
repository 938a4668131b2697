/*
 * Draws a circle centered in rectF with radius half its shorter side, so it fits inside; lineRectF
 * is ignored.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class CircleDrawer implements ShapeDrawer {
    @Override
    public void draw(Canvas canvas, Paint paint, RectF rectF, RectF lineRectF) {
        // A 100 by 60 rect gives radius 30.
        float radius = Math.min(rectF.width(), rectF.height()) / 2;
        canvas.drawCircle(rectF.left + rectF.width() / 2, rectF.top + rectF.height() / 2, radius, paint);
    }

    @Override
    public boolean isHorizontalLine() {
        return false;
    }
}
