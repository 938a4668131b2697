/*
 * Shows a month calendar with a list of notes for the selected day, and marks days that have
 * notes. Selecting a day updates the shared chooseYear, chooseMonth and chooseDay fields and asks
 * NoteViewModel for that day's notes and for the notes of that month. startObserve turns those
 * results into the note list and into day markers on the calendar. onResume repeats both queries
 * for the stored selection, so notes changed in NewNoteActivity show on return. The add button
 * opens NewNoteActivity for the selected day, and tapping a list item opens the existing note.
 */
package com.gm.step.shencai.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gm.step.shencai.R
import com.gm.step.shencai.adapter.NoteAdapter
import com.gm.step.shencai.ui.base.BaseVMActivity
import com.gm.step.shencai.ui.input.NewNoteActivity
import com.gm.step.shencai.util.DateUtil
import com.gm.step.shencai.util.StatusBarUtil
import com.gm.step.shencai.vm.NoteViewModel
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.jljz.ok.utils.SPUtils
import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap

class CalendarActivity : BaseVMActivity<NoteViewModel>(),
    CalendarView.OnCalendarSelectListener,
    CalendarView.OnYearChangeListener {
    /**
     * Nullable until initView creates it; initData and the observers reach it through !!, so they
     * rely on initView having run first.
     */
    var adapter: NoteAdapter? = null
    /**
     * The selected day, starting at today; the month is written into date strings as a normal
     * month number.
     */
    var chooseDay = 0;
    var chooseMonth = 0;
    var chooseYear = 0;
    var currentTime = ""
    /**
     * Today as an unpadded "year-month-day" string, later parsed with "yyyy-MM-dd" in
     * onCalendarSelect to decide whether the selected day is in the past.
     */
    var today = ""

    override fun setLayoutId(): Int {
        return 2131492895
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this, findViewById<RelativeLayout>(R.id.rl_title))

        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        findViewById<RecyclerView>(R.id.rv_calender).layoutManager = layoutManager
        adapter = NoteAdapter()
        findViewById<RecyclerView>(R.id.rv_calender).adapter = adapter

        findViewById<CalendarView>(R.id.calendarView).setOnCalendarSelectListener(this)
        findViewById<CalendarView>(R.id.calendarView).setOnYearChangeListener(this)
        // The second colour call runs only when the stored "isNight" flag is false; night mode
        // makes only the first call, with different colours.
        if (!SPUtils.getInstance().getBoolean("isNight", false)) {
            findViewById<CalendarView>(R.id.calendarView).簾齇癵(
                resources.getColor(2131099792),
                resources.getColor(2131099711)
            )
            findViewById<CalendarView>(R.id.calendarView).龘鷙(
                resources.getColor(2131099733),
                resources.getColor(2131099715),
                resources.getColor(2131099711),
                resources.getColor(2131099722),
                resources.getColor(2131099722)
            )
        } else {
            findViewById<CalendarView>(R.id.calendarView).簾齇癵(
                resources.getColor(2131099791),
                resources.getColor(2131099733)
            )
        }
        // These three values start at today and are then replaced by whatever day is selected;
        // currentTime and today keep today's date for later comparisons.
        chooseYear = findViewById<CalendarView>(R.id.calendarView).curYear
        chooseMonth = findViewById<CalendarView>(R.id.calendarView).curMonth
        chooseDay = findViewById<CalendarView>(R.id.calendarView).curDay
        currentTime = "${chooseYear}年${chooseMonth}月${chooseDay}日"
        today = "$chooseYear-$chooseMonth-$chooseDay"
        findViewById<TextView>(R.id.tv_current_date).text = currentTime

        val calendar = java.util.Calendar.getInstance()
        calendar.time = Date(System.currentTimeMillis())
        var dayofweek = calendar[java.util.Calendar.DAY_OF_WEEK]
        //DAY_OF_WEEK 固定以周日为1，换算成周一为1、周日为7
        if (--dayofweek == 0) dayofweek = 7
        // The weekday shown is always today's and is set once here; selecting another day does not
        // change it. For example, Wednesday gives DAY_OF_WEEK 4, which becomes 3, so index 2 picks
        // "周三".
        findViewById<TextView>(R.id.tv_title).text =
            listOf("周一", "周二", "周三", "周四", "周五", "周六", "周日")[dayofweek - 1]
    }

    override fun initData() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.iv_pre_month).setOnClickListener {
            findViewById<CalendarView>(R.id.calendarView).貜貜糴蠶鼕蠶糴()
        }
        findViewById<ImageView>(R.id.iv_next_month).setOnClickListener {
            findViewById<CalendarView>(R.id.calendarView).鷙蠶龘籲龘矡鼕齇()
        }
        findViewById<ImageView>(R.id.iv_calendar_add).setOnClickListener {
            val now = Date(System.currentTimeMillis())
            // Joins the selected day with the current clock time, for example day 5 of month 3 at
            // 9:07 gives ".../3/5 9:7", because hours and minutes are not zero-padded.
            val nowString = "$chooseYear/$chooseMonth/$chooseDay ${now.hours}:${now.minutes}"
            val calendarTime = DateUtil.getStringToDate(nowString, "yyyy/MM/dd HH:mm")
            startActivity<NewNoteActivity>("calendarTime" to calendarTime)
        }
        findViewById<ImageView>(R.id.iv_calendar_today).setOnClickListener {
            findViewById<CalendarView>(R.id.calendarView).鼕爩簾()
            // The today button is hidden straight after the calendar call rather than through the
            // string comparison in onCalendarSelect.
            findViewById<ImageView>(R.id.iv_calendar_today).visibility = View.INVISIBLE
        }

        adapter!!.setOnItemClickListener { adapter, _, position ->
            val noteBean = adapter.getItem(position)
            startActivity<NewNoteActivity>("EXTRA_NOTE" to noteBean)
        }
    }

    override fun startObserve() {
        mViewModel.dayNoteList.observe(this) {
            // Sorted newest first so that the shown list begins with the latest note.
            val list = it.sortedByDescending { note ->
                note.createTime
            }
            adapter!!.setList(list)
        }

        mViewModel.monthNoteList.observe(this) {
            // Newest first matters here: the first note met for each day is the one whose title
            // marks that day.
            val list = it.sortedByDescending { note ->
                note.createTime
            }
            val sf = SimpleDateFormat("yyyy/MM/dd")
            val map = HashMap<String, Calendar>()
            val markedDates: ArrayList<String> = arrayListOf()
            list.forEach { note ->
                val date = sf.format(note.createTime)
                val dates = date.split("/")
                var title = note.title
                if (title.length > 4) {
                    // Titles longer than four characters are cut, so "Shopping" becomes "Shop...".
                    title = title.substring(0, 4) + "..."
                }
                // markedDates records days already marked, so later (older) notes on the same day are
                // skipped.
                if (!markedDates.contains(date)) {
                    // The map key is the string form of a calendar built from the same arguments
                    // as the value.
                    map[getSchemeCalendar(
                        dates[0].toInt(), dates[1].toInt(), dates[2].toInt(), title
                    ).toString()] = getSchemeCalendar(
                        dates[0].toInt(), dates[1].toInt(), dates[2].toInt(), title
                    )
                    markedDates.add(date)
                }
            }
            // The whole marker map is passed at once, built only from the month just queried.
            findViewById<CalendarView>(R.id.calendarView).setSchemeDate(map)
        }
    }

    override fun onResume() {
        super.onResume()
        // Repeats the day query for the stored selection, not just for today, so returning from
        // NewNoteActivity refreshes the day that was being viewed.
        mViewModel.queryCalender(
            DateUtil.getStringToDate(
                "$chooseYear/$chooseMonth/$chooseDay"
            )
        )
        val calendar = java.util.Calendar.getInstance()
        calendar.clear()
        //设置日期
        calendar.set(java.util.Calendar.YEAR, chooseYear)
        //MONTH 从0开始计数，这里得到的是下个月的第一天
        calendar.set(java.util.Calendar.MONTH, chooseMonth)
        val dateFormat = SimpleDateFormat("yyyy/MM/dd")
        val dateStr = dateFormat.format(calendar.time)
        // The month query runs from the first of the selected month to the first of the following
        // month.
        mViewModel.queryMonthCalender(
            DateUtil.getStringToDate("$chooseYear/$chooseMonth/1"),
            DateUtil.getStringToDate(dateStr)
        )
    }

    override fun onCalendarOutOfRange(calendar: Calendar?) {

    }

    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
        //选中天
        chooseYear = calendar.year
        chooseMonth = calendar.month
        chooseDay = calendar.day
        val timeStr = "${chooseYear}年${chooseMonth}月${chooseDay}日"
        val selectedDay = "$chooseYear-$chooseMonth-$chooseDay"
        findViewById<TextView>(R.id.tv_current_date).text = timeStr
        // Compares the formatted text with today's text, so the today button shows only when a
        // different day is selected.
        if (timeStr != currentTime) {
            findViewById<ImageView>(R.id.iv_calendar_today).visibility =
                View.VISIBLE
        } else {
            findViewById<ImageView>(R.id.iv_calendar_today).visibility =
                View.INVISIBLE
        }
        val calenderTime = DateUtil.getStringToDate("$chooseYear/$chooseMonth/$chooseDay")
        mViewModel.queryCalender(calenderTime)

        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val todayDate = sdf.parse(today)
        val selectedDate = sdf.parse(selectedDay)
        // Days before today hide the add button; today and later days show it. Both strings have
        // no time part, so today itself does not count as earlier.
        if (todayDate.after(selectedDate)) {
            findViewById<ImageView>(R.id.iv_calendar_add).visibility =
                View.GONE
        } else {
            findViewById<ImageView>(R.id.iv_calendar_add).visibility =
                View.VISIBLE
        }

        val nextMonth = java.util.Calendar.getInstance()
        nextMonth.clear()
        //设置日期
        nextMonth.set(java.util.Calendar.YEAR, chooseYear)
        //MONTH 从0开始计数，这里得到的是下个月的第一天
        nextMonth.set(java.util.Calendar.MONTH, chooseMonth)
        val dateFormat = SimpleDateFormat("yyyy/MM/dd")
        val dateStr = dateFormat.format(nextMonth.time)


        // Reloads the month markers on every selection, including when the new day is in the same
        // month as before.
        mViewModel.queryMonthCalender(
            DateUtil.getStringToDate("$chooseYear/$chooseMonth/1"),
            DateUtil.getStringToDate(dateStr)
        )
    }

    override fun onYearChange(year: Int) {

    }

    override fun initVM(): NoteViewModel {
        // Resolves the NoteViewModel through Koin's getViewModel for this activity.
        return getViewModel(clazz = NoteViewModel::class)
    }

    private fun getSchemeCalendar(
        year: Int, month: Int, day: Int, text: String
    ): Calendar {
        // Builds a calendar-library day that carries the note title as its scheme text and a fixed
        // colour, which the calendar view uses as that day's marker.
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = day
        calendar.scheme = text
        calendar.schemeColor = resources.getColor(2131099698)
        return calendar
    }
}
