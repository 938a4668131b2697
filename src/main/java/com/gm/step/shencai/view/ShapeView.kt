package com.gm.step.shencai.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.shapes.BottomLineDrawer
import app.shapes.CircleDrawer
import app.shapes.HorizontalLineDrawer
import app.shapes.ShapeDrawer
import app.shapes.SquareFitDrawer
import com.gm.step.shencai.R

/**
 * Previews a stroke: the drawer the shapeDrawer attribute names (line, circle, square, bottomLine) draws a shape of
 * shapeWidth x shapeHeight in the middle of the view. A horizontal line is shapeWidth long and shapeHeight thick.
 */
class ShapeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val drawer: ShapeDrawer
    private var shapeWidth: Float
    private var shapeHeight: Float
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF333333.toInt() }

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShapeView)
        drawer = when (array.getInt(R.styleable.ShapeView_shapeDrawer, 0)) {
            1 -> CircleDrawer()
            2 -> SquareFitDrawer()
            3 -> BottomLineDrawer()
            else -> HorizontalLineDrawer()
        }
        shapeWidth = array.getDimension(R.styleable.ShapeView_shapeWidth, 0f)
        shapeHeight = array.getDimension(R.styleable.ShapeView_shapeHeight, 0f)
        array.recycle()
    }

    fun setShapeHeight(height: Float) {
        shapeHeight = height
        invalidate()
    }

    fun setShapeWidth(width: Float) {
        shapeWidth = width
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val shapeRect = RectF((width - shapeWidth) / 2, (height - shapeHeight) / 2, (width + shapeWidth) / 2, (height + shapeHeight) / 2)
        // The line drawers reach half of lineRectF's width past each edge, so half the shape's width gives its full length.
        val lineRect = RectF(shapeRect.centerX() - shapeWidth / 4, shapeRect.top, shapeRect.centerX() + shapeWidth / 4, shapeRect.bottom)
        if (drawer.isHorizontalLine) {
            // Its y is half of rectF's height counted from 0, so it gets the whole view to sit in the middle.
            paint.strokeWidth = shapeHeight
            drawer.draw(canvas, paint, RectF(0f, 0f, width.toFloat(), height.toFloat()), lineRect)
        } else {
            drawer.draw(canvas, paint, shapeRect, lineRect)
        }
    }
}
