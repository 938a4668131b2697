/*
 * Seeds notes directly through NoteRepository, opens CalendarActivity and checks both the month
 * grid and the day list against them. Each grid cell is a TextView whose text is the day number,
 * followed after a newline by the title shown for that day. Before each test, notes are seeded at
 * 7:00 on the 3rd and at 7:00 and 10:00 on the 15th of the current month. The helpers flatten the
 * grid into one list of cells, force the RecyclerView through layout so its rows exist, and send
 * real touch events so handlers receive a tap the way the screen delivers it.
 */
package com.gm.step.shencai.ui.home

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.data.note.local.repository.NoteRepository
import com.gm.step.shencai.R
import com.gm.step.shencai.bean.NoteDetailsBean
import com.gm.step.shencai.ui.input.NewNoteActivity
import com.gm.step.shencai.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class CalendarActivityTest {
    /**
     * Fetched from Koin on each read rather than held in a field.
     */
    private val repo: NoteRepository get() = GlobalContext.get().get()
    private val now = Calendar.getInstance()
    /**
     * Captured once per test instance, and every expected date is derived from it.
     */
    private val today = now[Calendar.DAY_OF_MONTH]

    /** This month's [day] at [hour]:00, [months] months away. */
    private fun at(day: Int, hour: Int, months: Int = 0) = Calendar.getInstance().apply {
        // clear() zeroes the seconds and milliseconds so the stamps are exact. Calendar rolls
        // months over, so December plus one month becomes January of the next year.
        clear()
        set(now[Calendar.YEAR], now[Calendar.MONTH] + months, day, hour, 0)
    }.timeInMillis

    @Before
    fun setUp() = runBlocking {
        repo.saveNote(NoteDetailsBean(createTime = at(3, 7), title = "买菜"))
        repo.saveNote(NoteDetailsBean(createTime = at(15, 7), title = "旧的笔记"))
        // The 15th has two notes, and the 10:00 one is newer than the 7:00 one.
        repo.saveNote(NoteDetailsBean(createTime = at(15, 10), title = "项目评审会议"))
    }

    private fun open() = Robolectric.buildActivity(CalendarActivity::class.java).setup().get()

    private fun CalendarActivity.cells(): List<TextView> {
        val rows = findViewById<ViewGroup>(R.id.calendarView)
        // Child 0 of calendarView is skipped; each later child is a row of day cells, flattened in
        // row order.
        return (1 until rows.childCount).flatMap { r -> (rows.getChildAt(r) as ViewGroup).let { row -> (0 until row.childCount).map { row.getChildAt(it) as TextView } } }
    }

    /** The first cell showing [day]: the shown month's, since the weeks before it end in the 20s. */
    private fun CalendarActivity.cell(day: Int) = cells().first { it.text.split("\n")[0] == "$day" }

    private fun CalendarActivity.visibility(id: Int) = findViewById<View>(id).visibility

    private fun CalendarActivity.dayNotes(): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        val list = findViewById<RecyclerView>(R.id.rv_calender)
        // Without a measure and layout pass the RecyclerView creates no rows, so childCount would
        // stay at 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        // mapNotNull drops any row that has no tv_note_title.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_note_title)?.text?.toString() }
    }

    /** A finger's down and up on [view]'s centre, sent to the window as the screen gets it. */
    private fun CalendarActivity.touch(view: View) {
        shadowOf(Looper.getMainLooper()).idle()
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // The point is the view's centre in window coordinates from getLocationInWindow, with
            // downTime, eventTime and metaState all 0.
            window.decorView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        // View posts its click on ACTION_UP, so the looper must run before the effect can be seen.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun CalendarActivity.dateShown() = findViewById<TextView>(R.id.tv_current_date).text.toString()

    @Test
    fun markedDaysCarryTheirNewestTitleCutToFourCharacters() {
        val activity = open()
        // 项目评审会议 has six characters, so the cell shows the first four plus "...", giving 项目评审....
        // 买菜 has fewer than four and is kept whole. On the 15th the 10:00 title wins over the 7:00
        // one.
        waitFor { activity.cell(15).text.toString() == "15\n项目评审..." }
        assertEquals("3\n买菜", activity.cell(3).text.toString())
    }

    @Test
    fun selectingADayListsItsNotesAndShowsTheTodayButton() {
        val activity = open()
        // Picks a day other than today so the today button appears: the 15th, or the 3rd when
        // today is the 15th.
        val day = if (today == 15) 3 else 15
        activity.cell(day).performClick()
        waitFor { activity.dayNotes().isNotEmpty() }
        // Newest first: the 10:00 note comes before the 7:00 one.
        assertEquals(if (day == 15) listOf("项目评审会议", "旧的笔记") else listOf("买菜"), activity.dayNotes())
        assertEquals(View.VISIBLE, activity.visibility(R.id.iv_calendar_today))
        // Calendar months start at 0, hence the + 1.
        assertEquals("${now[Calendar.YEAR]}年${now[Calendar.MONTH] + 1}月${day}日", activity.dateShown())
    }

    @Test
    @Config(qualifiers = "h1200dp")
    fun aTapOnANoteOfTheDayOpensItAndItsRowShowsNoActions() {
        val activity = open()
        activity.cell(15).performClick()
        val list = activity.findViewById<RecyclerView>(R.id.rv_calender)
        waitFor { list.childCount == 2 }
        // Child 1 is 旧的笔记, the older note. The tap goes through dispatchTouchEvent rather than
        // performClick.
        activity.touch(list.getChildAt(1).findViewById(R.id.tv_note_title))
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(NewNoteActivity::class.java.name, intent?.component?.className)
        assertEquals("旧的笔记", intent.getParcelableExtra<NoteDetailsBean>("EXTRA_NOTE")!!.title)
        // A long press on the row leaves its action bar hidden in this list.
        list.getChildAt(1).findViewById<View>(R.id.cl_note).performLongClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, list.getChildAt(1).findViewById<View>(R.id.ll_note_action).visibility)
    }

    @Test
    fun addShowsFromTodayOnAndOpensTheEditorDatedThatDay() {
        val activity = open()
        activity.findViewById<View>(R.id.iv_pre_month).performClick()
        // The previous month lies before today, so the add button is hidden.
        assertEquals(View.GONE, activity.visibility(R.id.iv_calendar_add))
        activity.findViewById<View>(R.id.iv_next_month).performClick()
        activity.findViewById<View>(R.id.iv_next_month).performClick()
        // Two steps forward land one month past today, where adding is offered.
        assertEquals(View.VISIBLE, activity.visibility(R.id.iv_calendar_add))
        activity.findViewById<View>(R.id.iv_calendar_add).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(NewNoteActivity::class.java.name, intent.component!!.className)
        val clock = Calendar.getInstance()
        val expected = Calendar.getInstance().apply {
            clear()
            set(now[Calendar.YEAR], now[Calendar.MONTH] + 1, 1, clock[Calendar.HOUR_OF_DAY], clock[Calendar.MINUTE])
        }.timeInMillis
        assertEquals(expected, intent.getLongExtra("calendarTime", 0))
    }

    @Test
    fun monthButtonsMoveTheGridTodayReturnsAndBackClosesOnAPastDay() {
        val activity = open()
        waitFor { activity.cell(15).text.contains("\n") }
        activity.findViewById<View>(R.id.iv_pre_month).performClick()
        val previous = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }
        // Changing month selects that month's 1st.
        assertEquals("${previous[Calendar.YEAR]}年${previous[Calendar.MONTH] + 1}月1日", activity.dateShown())
        waitFor { activity.cells().none { it.text.contains("项目评审") } }
        activity.touch(activity.findViewById(R.id.iv_calendar_today))
        assertEquals("${now[Calendar.YEAR]}年${now[Calendar.MONTH] + 1}月${today}日", activity.dateShown())
        // INVISIBLE rather than GONE, so the button keeps its place in the layout while hidden.
        assertEquals(View.INVISIBLE, activity.visibility(R.id.iv_calendar_today))
        waitFor { activity.cell(15).text.contains("项目评审") }
        activity.findViewById<View>(R.id.iv_pre_month).performClick()
        // Even with a past month shown, back finishes the activity.
        activity.touch(activity.findViewById(R.id.iv_back))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun monthRangeRunsFromTheFirstToTheNextFirst() {
        runBlocking {
            repo.saveNote(NoteDetailsBean(createTime = at(1, 0), title = "月初"))
            repo.saveNote(NoteDetailsBean(createTime = at(1, 0) - 1, title = "上月末"))
            // The boundaries are a millisecond apart. Midnight of this month's 1st is shown, while
            // the millisecond before it and the millisecond after next month's 1st are not.
            repo.saveNote(NoteDetailsBean(createTime = at(1, 0, months = 1) + 1, title = "下月初"))
        }
        val activity = open()
        waitFor { activity.cell(1).text.toString() == "1\n月初" }
        assertTrue(activity.cells().none { it.text.contains("上月末") || it.text.contains("下月初") })
    }
}
