/*
 * Draws the largest square centered inside rectF, so only the longer side is cut down; lineRectF
 * is ignored.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class SquareFitDrawer implements ShapeDrawer {
    @Override
    public void draw(Canvas canvas, Paint paint, RectF rectF, RectF lineRectF) {
        // Shrink the longer side so a centered square is drawn
        if (rectF.width() > rectF.height()) {
            // Half the excess comes off each side: for 0,0,100,60 the excess is 40, giving left 20
            // and right 80, a 60 by 60 square.
            rectF = new RectF(rectF.left + (rectF.width() - rectF.height()) / 2, rectF.top, rectF.right - (rectF.width() - rectF.height()) / 2, rectF.bottom);
        } else if (rectF.width() < rectF.height()) {
            rectF = new RectF(rectF.left, rectF.top + (rectF.height() - rectF.width()) / 2, rectF.right, rectF.bottom - (rectF.height() - rectF.width()) / 2);
        }
        // An already square rect is drawn unchanged; reassigning the parameter leaves the caller's
        // RectF untouched.
        canvas.drawRect(rectF, paint);
    }

    @Override
    public boolean isHorizontalLine() {
        return false;
    }
}
