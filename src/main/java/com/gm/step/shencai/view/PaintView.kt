package com.gm.step.shencai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A drawing board: each touch stroke becomes a path, painted with the brush or, in rubber mode, erasing what was
 * drawn under it so the views behind show through. Strokes can be undone, redone and cleared.
 */
class PaintView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private class Stroke(val path: Path, val paint: Paint)

    private val strokes = mutableListOf<Stroke>()
    private val undoneStrokes = mutableListOf<Stroke>()
    private var rubberMode = false
    private var brushColor = Color.BLACK
    private var brushStrokeWidth = 14f
    // The rubber's seek bar starts at 0, which gives no change event, so its starting width (10) is set here.
    private var rubberStrokeWidth = 10f

    fun setBrushMode() {
        rubberMode = false
    }

    fun setRubberMode() {
        rubberMode = true
    }

    fun setBrushColor(color: Int) {
        brushColor = color
    }

    fun setBrushStrokeWidth(width: Float) {
        brushStrokeWidth = width
    }

    fun setRubberStoreWith(width: Float) {
        rubberStrokeWidth = width
    }

    fun undo() {
        if (strokes.isEmpty()) return
        undoneStrokes.add(strokes.removeAt(strokes.lastIndex))
        invalidate()
    }

    fun redo() {
        if (undoneStrokes.isEmpty()) return
        strokes.add(undoneStrokes.removeAt(undoneStrokes.lastIndex))
        invalidate()
    }

    fun clear() {
        strokes.clear()
        undoneStrokes.clear()
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                strokes.add(Stroke(Path().apply { moveTo(event.x, event.y) }, newPaint()))
                // A new stroke starts a new history: what was undone can no longer be redone.
                undoneStrokes.clear()
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> strokes.lastOrNull()?.path?.lineTo(event.x, event.y)
            else -> return false
        }
        invalidate()
        return true
    }

    private fun newPaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        if (rubberMode) {
            strokeWidth = rubberStrokeWidth
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        } else {
            strokeWidth = brushStrokeWidth
            color = brushColor
        }
    }

    override fun onDraw(canvas: Canvas) {
        // On a layer of their own, the rubber's strokes clear only the strokes, not what is drawn behind this view.
        val layer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        strokes.forEach { canvas.drawPath(it.path, it.paint) }
        canvas.restoreToCount(layer)
    }
}
