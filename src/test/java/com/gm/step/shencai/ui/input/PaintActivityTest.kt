/*
 * Tests the drawing screen by sending touch strokes to its paint view and reading back real
 * pixels. Strokes are built from one down, two move and one up event, and the tests then press the
 * toolbar buttons. They check the result in three ways: the view's rendered bitmap, the JPEG the
 * save button writes, or the whole frame with a picked photo behind it. Colours are compared per
 * channel with a tolerance, so JPEG compression does not fail the checks.
 */
package com.gm.step.shencai.ui.input

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.drawToBitmap
import androidx.recyclerview.widget.RecyclerView
import com.gm.step.shencai.R
import com.gm.step.shencai.view.PaintView
import com.gm.step.shencai.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PaintActivityTest {
    private lateinit var activity: PaintActivity
    private lateinit var paint: PaintView

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(PaintActivity::class.java).setup().get()
        paint = activity.findViewById(R.id.paint_view)
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        idle()
    }

    /** One stroke by touch, from (x1, y1) to (x2, y2). */
    private fun stroke(x1: Float, y1: Float, x2: Float, y2: Float) {
        // Builds four events: the start point, the midpoint, the end point, and the lift at the
        // end point. For (20, 40) to (200, 40), the midpoint is (110, 40).
        listOf(
            MotionEvent.ACTION_DOWN to (x1 to y1),
            MotionEvent.ACTION_MOVE to ((x1 + x2) / 2 to (y1 + y2) / 2),
            MotionEvent.ACTION_MOVE to (x2 to y2),
            MotionEvent.ACTION_UP to (x2 to y2)
        ).forEach { (action, point) ->
            paint.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, point.first, point.second, 0))
        }
    }

    /**
     * Compares red, green and blue within 40 each and ignores alpha, so the slight colour shifts
     * from JPEG still match.
     */
    private fun near(expected: Int, actual: Int) =
        listOf(Color::red, Color::green, Color::blue).all { abs(it(expected) - it(actual)) < 40 }

    private fun assertColor(expected: Int, bitmap: Bitmap, x: Int, y: Int) =
        assertTrue("($x, $y) is ${Integer.toHexString(bitmap.getPixel(x, y))}", near(expected, bitmap.getPixel(x, y)))

    @Test
    fun strokesUndoRedoRubberSaveAsJpeg() {
        click(R.id.iv_color)
        // Picks the second swatch. The checks below expect its colour to be #E93323.
        activity.findViewById<RecyclerView>(R.id.rv_paint_color).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val red = Color.parseColor("#E93323")
        click(R.id.iv_brush)
        stroke(20f, 40f, 200f, 40f)
        stroke(20f, 100f, 200f, 100f)
        click(R.id.iv_previous)
        // Undo removes only the latest stroke, the one at y = 100, and leaves that pixel fully
        // transparent.
        assertEquals(0, paint.drawToBitmap().getPixel(50, 100))
        click(R.id.iv_next)
        click(R.id.iv_rubber)
        // A vertical eraser stroke at x = 110 crosses both red lines.
        stroke(110f, 10f, 110f, 130f)

        click(R.id.tv_save)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val path = result.getStringExtra(PaintActivity.RESULT_FILE)!!
        assertTrue(path.endsWith(".jpg"))
        val jpeg = File(path).inputStream().use { BitmapFactory.decodeStream(it) }
        assertColor(red, jpeg, 50, 40)
        assertColor(red, jpeg, 50, 100)
        // JPEG has no alpha, so the erased crossing and the gap between the lines both read as
        // white.
        assertColor(Color.WHITE, jpeg, 110, 40)
        assertColor(Color.WHITE, jpeg, 50, 70)
    }

    @Test
    fun clearAfterConfirmationEmptiesTheCanvas() {
        stroke(20f, 40f, 200f, 40f)
        click(R.id.iv_delete)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // While the confirmation dialog is open, the stroke is still drawn, in the default black.
        assertEquals(Color.BLACK, paint.drawToBitmap().getPixel(50, 40))
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        val bitmap = paint.drawToBitmap()
        // Copies every pixel into an array and requires all of them to be 0.
        assertTrue(IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }.all { it == 0 })
    }

    @Test
    fun pickedPhotoShowsBehindTheStrokes() {
        val photo = File(activity.cacheDir, "photo.png")
        photo.outputStream().use {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        click(R.id.iv_photo)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Hands the photo's file Uri back as the picked result.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Waits until the background image has a drawable before drawing over it.
        waitFor { activity.findViewById<ImageView>(R.id.iv_background).drawable != null }
        stroke(20f, 40f, 200f, 40f)

        val frame = activity.findViewById<FrameLayout>(R.id.fl_paint).drawToBitmap()
        assertColor(Color.BLACK, frame, 50, 40)
        // A point on the stroke shows black, and a point off it shows the blue photo behind.
        assertColor(Color.BLUE, frame, 50, 100)
    }

    @Test
    fun undoRedoStack() {
        // Counts a row as drawn when the pixel at x = 50 is not fully transparent.
        fun drawn(y: Int) = paint.drawToBitmap().getPixel(50, y) != 0
        stroke(20f, 40f, 200f, 40f)
        stroke(20f, 80f, 200f, 80f)
        // There are three undos for two strokes, so the last undo has nothing left to remove.
        repeat(3) { paint.undo() }
        assertTrue(!drawn(40) && !drawn(80))
        // Redo restores only the stroke undone last, the one at y = 40.
        paint.redo()
        assertTrue(drawn(40) && !drawn(80))
        // A new stroke drops what was undone.
        stroke(20f, 120f, 200f, 120f)
        paint.redo()
        // After the new stroke, redo brings back nothing: y = 80 stays empty.
        assertTrue(drawn(40) && !drawn(80) && drawn(120))
        paint.clear()
        paint.undo()
        paint.redo()
        // After clear, undo then redo, neither line remains.
        assertTrue(!drawn(40) && !drawn(120))
    }
}
