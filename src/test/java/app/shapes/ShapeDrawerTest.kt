/*
 * Checks the drawers by painting onto a bitmap and probing single pixels just inside and just
 * outside each expected edge. Shapes must stay within rectF and leave it unchanged. Line drawers
 * must extend past lineRectF by half its width, and only the horizontal drawer may report
 * isHorizontalLine.
 */
package app.shapes

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE graphics mode makes Robolectric rasterize real pixels, so getPixel reflects what was
 * drawn.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShapeDrawerTest {
    /**
     * The paint is opaque black, so any pixel it touches reads as non-zero.
     */
    private val paint = Paint().apply { color = 0xFF000000.toInt(); strokeWidth = 4f }

    /** Draws onto a clean 120x120 bitmap and tells which of points are painted. */
    private fun ShapeDrawer.paints(rectF: RectF, lineRectF: RectF, vararg points: Pair<Int, Int>): List<Boolean> {
        // A new ARGB_8888 bitmap starts fully transparent, so a non-zero pixel means something was
        // painted there.
        val bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap), paint, rectF, lineRectF)
        return points.map { (x, y) -> bitmap.getPixel(x, y) != 0 }
    }

    @Test
    fun shapesStayInsideTheirRect() {
        val circle = CircleDrawer()
        // 80x50 at (10, 20): centre (50, 45), radius 25.
        assertEquals(listOf(true, true, false, true, false),
            circle.paints(RectF(10f, 20f, 90f, 70f), RectF(), 50 to 45, 50 to 22, 50 to 18, 73 to 45, 77 to 45))

        val square = SquareFitDrawer()
        val wide = RectF(0f, 0f, 100f, 60f)
        // Inside a 100x60 rect the square fits as 60x60, centred from x 20 to 80. The probes at 18
        // and 82 stay clear, and those at 21 and 78 are painted.
        assertEquals(listOf(false, true, true, false), square.paints(wide, RectF(), 18 to 30, 21 to 30, 78 to 30, 82 to 30))
        // draw must not shrink the caller's rect in place.
        assertEquals(RectF(0f, 0f, 100f, 60f), wide)
        assertEquals(listOf(false, true, true, false),
            square.paints(RectF(0f, 0f, 60f, 100f), RectF(), 30 to 18, 30 to 21, 30 to 78, 30 to 82))
        assertEquals(listOf(true, false), square.paints(RectF(10f, 10f, 50f, 50f), RectF(), 48 to 48, 52 to 52))

        assertFalse(circle.isHorizontalLine || square.isHorizontalLine)
    }

    @Test
    fun linesReachHalfTheLineRectPastEachEdge() {
        val rectF = RectF(0f, 40f, 100f, 60f)
        // lineRectF is 40 wide, so half its width is 20. The line therefore runs from 10 − 20 =
        // −10 to 50 + 20 = 70.
        val lineRectF = RectF(10f, 0f, 50f, 0f)
        val horizontal = HorizontalLineDrawer()
        // From x -10 to 70, at y 10: half of rectF's height counted from 0.
        assertEquals(listOf(true, true, false, false), horizontal.paints(rectF, lineRectF, 0 to 10, 68 to 10, 72 to 10, 30 to 50))
        val bottom = BottomLineDrawer()
        // The bottom line has the same x span but sits at rectF's bottom, y 60, and paints nothing
        // at y 10.
        assertEquals(listOf(true, true, false, false), bottom.paints(rectF, lineRectF, 0 to 60, 68 to 60, 72 to 60, 30 to 10))

        assertTrue(horizontal.isHorizontalLine)
        assertFalse(bottom.isHorizontalLine)
    }
}
