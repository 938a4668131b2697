// Stand-in for com.haibin.calendarview.CalendarView, which no registry serves: a month grid (weeks from Sunday) with one
// selected day and marked days.
package com.haibin.calendarview

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.MONTH
import java.util.Calendar.YEAR

class CalendarView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    interface OnCalendarSelectListener {
        /** Not called: every day can be selected. */
        fun onCalendarOutOfRange(calendar: Calendar?)

        /** [isClick] is true when the user tapped the day, false when the view moved the selection itself. */
        fun onCalendarSelect(calendar: Calendar, isClick: Boolean)
    }

    interface OnYearChangeListener {
        fun onYearChange(year: Int)
    }

    val curYear get() = java.util.Calendar.getInstance()[YEAR]
    val curMonth get() = java.util.Calendar.getInstance()[MONTH] + 1
    val curDay get() = java.util.Calendar.getInstance()[DAY_OF_MONTH]

    private var selectListener: OnCalendarSelectListener? = null
    private var yearListener: OnYearChangeListener? = null
    private var schemes: Map<String, Calendar> = emptyMap()

    /** The selected day; the grid shows its month. */
    private var selected = day(curYear, curMonth, curDay)
    private var selectedTextColor = Color.WHITE
    private var monthTextColor = Color.DKGRAY
    private var otherMonthTextColor = Color.LTGRAY
    private val weekBar = LinearLayout(context)
    private val cells = mutableListOf<TextView>()

    init {
        orientation = VERTICAL
        addView(weekBar)
        listOf("日", "一", "二", "三", "四", "五", "六").forEach { weekBar.addView(cell(it)) }
        repeat(6) {
            val row = LinearLayout(context)
            repeat(7) {
                val cell = cell("")
                cell.minHeight = (48 * resources.displayMetrics.density).toInt()
                cell.setOnClickListener { select(cell.tag as Calendar, true) }
                cells += cell
                row.addView(cell)
            }
            addView(row)
        }
        render()
    }

    fun setOnCalendarSelectListener(listener: OnCalendarSelectListener) {
        selectListener = listener
    }

    fun setOnYearChangeListener(listener: OnYearChangeListener) {
        yearListener = listener
    }

    /** Colours of the week bar: its background and its day names. */
    fun 簾齇癵(weekBackground: Int, weekTextColor: Int) {
        weekBar.setBackgroundColor(weekBackground)
        for (i in 0 until weekBar.childCount) (weekBar.getChildAt(i) as TextView).setTextColor(weekTextColor)
    }

    /**
     * Colours of the day numbers: on the selected day, in the shown month, and in the neighbouring months. The grid
     * has no lunar line, so the last two colours are taken and not used.
     */
    fun 龘鷙(
        selectedTextColor: Int, monthTextColor: Int, otherMonthTextColor: Int,
        monthLunarTextColor: Int, otherMonthLunarTextColor: Int
    ) {
        this.selectedTextColor = selectedTextColor
        this.monthTextColor = monthTextColor
        this.otherMonthTextColor = otherMonthTextColor
        render()
    }

    /** Shows the previous month. */
    fun 貜貜糴蠶鼕蠶糴() = moveMonth(-1)

    /** Shows the next month. */
    fun 鷙蠶龘籲龘矡鼕齇() = moveMonth(1)

    /** Shows today's month and selects today. */
    fun 鼕爩簾() = select(day(curYear, curMonth, curDay), false)

    /** Marks the days of [map] (keyed by Calendar.toString) with their scheme text in their scheme colour. */
    fun setSchemeDate(map: Map<String, Calendar>) {
        schemes = map
        render()
    }

    /** Selects the 1st of the month [offset] months away, or today when that month is today's. */
    private fun moveMonth(offset: Int) {
        val first = java.util.Calendar.getInstance()
        first.clear()
        first.set(selected.year, selected.month - 1 + offset, 1)
        val target = day(first[YEAR], first[MONTH] + 1, 1)
        select(if (target.year == curYear && target.month == curMonth) day(curYear, curMonth, curDay) else target, false)
    }

    private fun select(calendar: Calendar, isClick: Boolean) {
        val yearChanged = calendar.year != selected.year
        selected = calendar
        render()
        if (yearChanged) yearListener?.onYearChange(calendar.year)
        selectListener?.onCalendarSelect(calendar, isClick)
    }

    /** Fills the six weeks that hold the selected day's month. */
    private fun render() {
        val date = java.util.Calendar.getInstance()
        date.clear()
        date.set(selected.year, selected.month - 1, 1)
        date.add(DAY_OF_MONTH, 1 - date[DAY_OF_WEEK])
        cells.forEach { cell ->
            val calendar = day(date[YEAR], date[MONTH] + 1, date[DAY_OF_MONTH])
            val isSelected = calendar.toString() == selected.toString()
            val text = SpannableStringBuilder(calendar.day.toString())
            schemes[calendar.toString()]?.let { mark ->
                text.append("\n").append(mark.scheme ?: "")
                if (!isSelected) {
                    text.setSpan(ForegroundColorSpan(mark.schemeColor), text.indexOf("\n"), text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            cell.tag = calendar
            cell.text = text
            cell.setTextColor(
                when {
                    isSelected -> selectedTextColor
                    calendar.month == selected.month -> monthTextColor
                    else -> otherMonthTextColor
                }
            )
            cell.setBackgroundColor(if (isSelected) SELECTED_BACKGROUND else Color.TRANSPARENT)
            date.add(DAY_OF_MONTH, 1)
        }
    }

    private fun cell(text: String) = TextView(context).apply {
        this.text = text
        gravity = Gravity.CENTER
        textSize = 12f
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
    }

    private fun day(year: Int, month: Int, day: Int) = Calendar().also {
        it.year = year
        it.month = month
        it.day = day
    }

    private companion object {
        const val SELECTED_BACKGROUND = 0xFFF4A21E.toInt()
    }
}
