/*
 * Binds each colour int to a round dot. setSelectedColor redraws every row, so the old ring goes
 * and the new one appears.
 */
package com.lib.core.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gm.step.shencai.R

/**
 * A palette: one colour dot a row item; the selected colour's dot has a ring.
 */
class ColorAdapter(colors: List<Int>) : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_color, colors.toMutableList()) {
    /**
     * Null until set, so no dot has a ring at first. A colour not in the list rings none.
     */
    var selectedColor: Int? = null
        private set

    fun setSelectedColor(color: Int) {
        selectedColor = color
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: Int) {
        val dot = holder.getView<View>(R.id.v_color)
        dot.isSelected = item == selectedColor
        dot.background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(item)
            if (item == selectedColor) setStroke(4, 0xFF333333.toInt())
        }
    }
}
