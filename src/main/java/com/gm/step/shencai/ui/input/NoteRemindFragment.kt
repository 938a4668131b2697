/*
 * Reads both pickers only when the confirm text is tapped and merges them into a Calendar in the
 * device's time zone, with seconds and milliseconds set to zero. The resulting Date goes to
 * onTimeSelectListener, and nothing happens when no listener is set.
 */
package com.gm.step.shencai.ui.input

import android.widget.DatePicker
import android.widget.TextView
import android.widget.TimePicker
import com.gm.step.shencai.R
import com.gm.step.shencai.ui.base.BaseFragment
import java.util.Calendar
import java.util.Date

/**
 * The remind panel: a date and a time; the button hands the picked moment to onTimeSelectListener.
 */
class NoteRemindFragment : BaseFragment() {

    var onTimeSelectListener: ((Date) -> Unit)? = null

    companion object {
        fun newInstance(): NoteRemindFragment = NoteRemindFragment()
    }

    override fun setLayoutResId(): Int = R.layout.fragment_note_remind

    override fun initView() {
        val datePicker = requireView().findViewById<DatePicker>(R.id.dp_remind)
        val timePicker = requireView().findViewById<TimePicker>(R.id.tp_remind)
        // 24-hour mode changes only the display; currentHour is 0 to 23 either way.
        timePicker.setIs24HourView(true)
        requireView().findViewById<TextView>(R.id.tv_remind_sure).setOnClickListener {
            val calendar = Calendar.getInstance()
            // DatePicker.month is zero-based like Calendar's month, so it passes through
            // unchanged: March is 2 in both.
            calendar.set(
                datePicker.year, datePicker.month, datePicker.dayOfMonth,
                timePicker.currentHour, timePicker.currentMinute, 0
            )
            // The six-field set leaves the milliseconds from getInstance's current time in place,
            // so they are zeroed here to give a whole-second moment.
            calendar.set(Calendar.MILLISECOND, 0)
            onTimeSelectListener?.invoke(calendar.time)
        }
    }

    override fun initData() {
    }
}
