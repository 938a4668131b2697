package com.gm.step.shencai.view

import android.content.Context
import com.google.android.flexbox.FlexLine
import com.google.android.flexbox.FlexboxLayoutManager

/**
 * A flexbox layout manager that shows at most maxLine lines: the items of further lines are left out, where
 * FlexboxLayoutManager's own maxLine would squeeze them all into the last line.
 */
class FlowBoxLayoutMaxLines(context: Context) : FlexboxLayoutManager(context) {

    private var lineLimit = NOT_SET

    /** Kept here rather than passed on, so the lines still wrap and the extra ones can be dropped. */
    override fun setMaxLine(maxLine: Int) {
        lineLimit = maxLine
        requestLayout()
    }

    override fun getFlexLinesInternal(): MutableList<FlexLine> {
        val lines = super.getFlexLinesInternal()
        if (lineLimit != NOT_SET && lines.size > lineLimit) lines.subList(lineLimit, lines.size).clear()
        return lines
    }
}
