/*
 * Starts MainActivity with an index extra and checks three things: which tab is shown, the note
 * category tabs, and the consecutive-days counter that SPUtils keeps.
 */
package com.gm.step.shencai

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.gm.step.shencai.bean.NoteCategoryBean
import com.gm.step.shencai.ui.MainActivity
import com.gm.step.shencai.vm.NoteViewModel
import com.google.android.material.tabs.TabLayout
import com.jljz.ok.utils.SPUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * setup() runs onCreate, onStart and onResume before open returns.
     */
    private fun open(index: Int) = Robolectric.buildActivity(MainActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("index", index)).setup().get()

    @Test
    fun notesTabShowsAllNotesThenEachStoredCategory() {
        val vm: NoteViewModel = GlobalContext.get().get()
        vm.addCategory(NoteCategoryBean(name = "工作", sortValue = 9))
        // Waiting for currentCategory makes sure the insert has finished before the activity
        // queries the categories.
        waitFor { vm.currentCategory.value != null }
        val main = open(0)
        val tabs = main.findViewById<TabLayout>(R.id.tab_category)
        waitFor { tabs.tabCount == 3 }
        // With sortValue 9 the new category comes after 待办, whereas in NoteViewModelTest sortValue
        // 1 puts it first.
        assertEquals(listOf("全部", "待办", "工作"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.ll_note).visibility)
    }

    @Test
    fun indexTwoOpensOnTheMineTab() {
        val main = open(2)
        assertTrue(main.findViewById<View>(R.id.tv_tab_mine).isSelected)
        assertEquals(View.GONE, main.findViewById<View>(R.id.ll_note).visibility)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.tv_login_time).visibility)
    }

    @Test
    fun eachStartCountsTheDaysInARowOnTheMineTab() {
        val sp = SPUtils.getInstance()
        // Days are stored as yyyy/MM/dd text, so only the calendar date matters, not the hour.
        fun daysAgo(days: Int) = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(Calendar.getInstance().apply { add(Calendar.DATE, -days) }.time)
        fun shown() = open(2).findViewById<TextView>(R.id.tv_login_time).text.toString()
        // With nothing stored, the first start shows 1 and stores loginDay 1.
        assertEquals("已连续记录1天", shown())
        assertEquals(1, sp.getInt("loginDay"))
        // With the last start yesterday and 4 stored, the next start continues the run: 4 + 1 = 5.
        sp.put("lastLoginDay", daysAgo(1))
        sp.put("loginDay", 4)
        assertEquals("已连续记录5天", shown())
        // A second start on the same day leaves the count at 5.
        assertEquals("已连续记录5天", shown())
        // A three-day gap breaks the run, and the count restarts at 1.
        sp.put("lastLoginDay", daysAgo(3))
        assertEquals("已连续记录1天", shown())
    }
}
