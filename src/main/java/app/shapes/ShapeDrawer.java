/*
 * Contract for drawing one shape into rectF with a paint, plus a flag.
 */
package app.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public interface ShapeDrawer {
    void draw(Canvas canvas, Paint paint, RectF rectF, RectF lineRectF);
    boolean isHorizontalLine();
}
