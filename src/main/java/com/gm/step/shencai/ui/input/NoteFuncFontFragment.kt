/*
 * Shows a fixed colour palette in rv_color and a size slider, and reports the user's picks through
 * the two callback properties. newInstance stores the starting colour and size in the arguments,
 * and initView reads them to preselect a colour and place the slider.
 */
package com.gm.step.shencai.ui.input

import android.graphics.Color
import android.os.Bundle
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.gm.step.shencai.R
import com.gm.step.shencai.ui.base.BaseFragment
import com.lib.core.ui.adapter.ColorAdapter
import com.lib.core.ui.ext.onProgressChanged

/**
 *
 * 功能
 */
class NoteFuncFontFragment : BaseFragment() {

    /**
     * Gets the colour int of a clicked palette entry; while null, clicks only move the highlight.
     */
    var onColorSelectedListener: ((Int) -> Unit)? = null
    var onTextSizeListener: ((Float) -> Unit)? = null

    companion object {
        const val ARG_TEXT_COLOR = "ARG_TEXT_COLOR"
        const val ARG_TEXT_SIZE = "ARG_TEXT_SIZE"

        /**
         * The values are put in the arguments rather than fields, so the fragment keeps them when
         * it is recreated.
         */
        fun newInstance(textColor: Int, textSize: Float): NoteFuncFontFragment {
            return Bundle().let {
                it.putInt(ARG_TEXT_COLOR, textColor)
                it.putFloat(ARG_TEXT_SIZE, textSize)
                NoteFuncFontFragment().apply {
                    this.arguments = it
                }
            }
        }

    }

    /**
     * Hex strings are parsed once into colour ints; the first entry is the fallback selection.
     */
    private val colorList = listOf(
        "#787878",
        "#E93323",
        "#FFD0D8",
        "#AD5CCE",
        "#7969E7",
        "#468EF7",
        "#5DCBCF",
        "#75FBFD",
        "#E5FEFF",
        "#8E71D5",
        "#B9EDEE",
        "#F2FFFF",
        "#CA7592",
        "#EA8958",
        "#ED6C53",
        "#F9F9D7",
        "#80CBAC",
        "#6E95E3",
        "#0000C4",
        "#8519CC",
        "#8E39C4",
        "#EA3895",
        "#EC71B2",
        "#EF8658",
        "#75DECF",
        "#A1FC4E",
        "#97CDF1",
        "#420879",
        "#D4A2D8",
        "#EEE797",
        "#EA5629",
        "#E287EC",
        "#75FA8D",
        "#F5D447",
        "#FEFADD",
        "#EF9037",
        "#EFA480",
        "#696969",
        "#F4B9C2",
        "#FFFE55"
    ).map {
        Color.parseColor(it)
    }

    override fun setLayoutResId(): Int {
        // layout resource of the font panel
        return 2131492966
    }

    override fun initView() {
        val colorAdapter = ColorAdapter(colorList)
        // The highlight moves first, then the same colour int goes to the listener.
        colorAdapter.setOnItemClickListener { adapter, view, position ->
            colorAdapter.setSelectedColor(colorAdapter.getItem(position))
            onColorSelectedListener?.invoke(colorAdapter.getItem(position))
        }
        // If the key is missing, getInt returns the first palette colour, and the elvis covers
        // null arguments.
        colorAdapter.setSelectedColor(arguments?.getInt(ARG_TEXT_COLOR, colorList[0]) ?: colorList[0])
        requireView().findViewById<RecyclerView>(R.id.rv_color).apply {
            this.adapter = colorAdapter
        }
        //字体大小 12-60
        requireView().findViewById<SeekBar>(R.id.sb_font_size).apply {
            // Progress 0 to 48 maps to size 12 to 60; a start size of 20f gives progress 8, and
            // progress 30 reports 42f.
            this.max = 60 - 12
        }.progress = (arguments?.getFloat(ARG_TEXT_SIZE) ?: 0f).toInt() - 12
        // The listener is attached after the start progress is set, so that start value is not
        // reported back.
        requireView().findViewById<SeekBar>(R.id.sb_font_size).onProgressChanged { seekBar, i, _ ->
            onTextSizeListener?.invoke(i.toFloat() + 12)
        }
    }

    override fun initData() {

    }

}
