package com.gm.step.shencai.ui.home

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.data.note.local.repository.NoteRepository
import com.gm.step.shencai.R
import com.gm.step.shencai.bean.NoteDetailsBean
import com.gm.step.shencai.util.MmkvUtil
import com.gm.step.shencai.waitFor
import kotlinx.android.synthetic.main.activity_search_note.et_search
import kotlinx.android.synthetic.main.activity_search_note.iv_delete_history
import kotlinx.android.synthetic.main.activity_search_note.ly_history
import kotlinx.android.synthetic.main.activity_search_note.ry_history
import kotlinx.android.synthetic.main.activity_search_note.ry_note
import kotlinx.android.synthetic.main.activity_search_note.tv_cancel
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
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SearchNoteActivityTest {
    private val repo: NoteRepository get() = GlobalContext.get().get()

    @Before
    fun setUp() = runBlocking {
        repo.saveNote(NoteDetailsBean(createTime = 1000, title = "买菜"))
        repo.saveNote(NoteDetailsBean(createTime = 2000, title = "开会", contentText = "周一上午"))
        repo.saveNote(NoteDetailsBean(createTime = 3000, title = "旅行", tagName = "周末"))
    }

    private fun open() = Robolectric.buildActivity(SearchNoteActivity::class.java).setup().get()

    /** The texts of a list's rows (for notes, their titles), laid out as shown. */
    private fun shown(list: RecyclerView, textId: Int, width: Int = 480): List<String> {
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(exactly(width), exactly(4000))
        list.layout(0, 0, width, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(textId)?.text?.toString() }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    private fun SearchNoteActivity.search(word: String) {
        et_search.setText(word)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        tv_cancel.performClick()
    }

    @Test
    fun searchFindsByTitleTextAndTagAndKeepsHistoryNewestFirst() {
        val activity = open()
        activity.search("买")
        waitFor { shown(activity.ry_note, R.id.tv_note_title) == listOf("买菜") }
        assertEquals("买", MmkvUtil.getString("search_history"))
        activity.search("开")
        waitFor { shown(activity.ry_note, R.id.tv_note_title) == listOf("开会") }
        assertEquals("开,买", MmkvUtil.getString("search_history"))
        assertEquals(listOf("开", "买"), shown(activity.ry_history, R.id.tv_history_tag))
        activity.search("周")
        waitFor { shown(activity.ry_note, R.id.tv_note_title).sorted() == listOf("开会", "旅行").sorted() }
    }

    @Test
    fun emptyBoxShowsCancelAndClearsTheResults() {
        val activity = open()
        assertEquals("取消", activity.tv_cancel.text.toString())
        activity.search("买")
        assertEquals("搜索", activity.tv_cancel.text.toString())
        waitFor { shown(activity.ry_note, R.id.tv_note_title).size == 1 }
        activity.et_search.setText("")
        assertEquals("取消", activity.tv_cancel.text.toString())
        assertEquals(emptyList<String>(), shown(activity.ry_note, R.id.tv_note_title))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        activity.tv_cancel.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun historyRules() {
        MmkvUtil.set("search_history", "开,买")
        val activity = open()
        assertEquals(View.VISIBLE, activity.ly_history.visibility)
        // A repeated keyword keeps its place.
        activity.search("买")
        assertEquals("开,买", MmkvUtil.getString("search_history"))
        waitFor { shown(activity.ry_note, R.id.tv_note_title) == listOf("买菜") }
        // A tag searches again and fills the box.
        activity.et_search.setText("")
        shown(activity.ry_history, R.id.tv_history_tag)
        activity.ry_history.getChildAt(0).performClick()
        waitFor { shown(activity.ry_note, R.id.tv_note_title) == listOf("开会") }
        assertEquals("开", activity.et_search.text.toString())
        // The bin clears it; the next search starts a new history.
        activity.iv_delete_history.performClick()
        assertEquals(View.GONE, activity.ly_history.visibility)
        assertEquals("", MmkvUtil.getString("search_history"))
        activity.search("旅")
        assertEquals("旅", MmkvUtil.getString("search_history"))
    }

    @Test
    fun historyShowsAtMostFiveRowsOfTags() {
        MmkvUtil.set("search_history", (1..40).joinToString(",") { "关键词$it" })
        val activity = open()
        shown(activity.ry_history, R.id.tv_history_tag, width = 150)
        val rows = (0 until activity.ry_history.childCount).map { activity.ry_history.getChildAt(it).top }.distinct()
        assertEquals(5, rows.size)
        assertTrue(activity.ry_history.childCount < 40)
    }

    @Test
    fun rowActionsStarAndDelete() {
        val activity = open()
        activity.search("开")
        waitFor { shown(activity.ry_note, R.id.tv_note_title) == listOf("开会") }
        activity.ry_note.getChildAt(0).findViewById<View>(R.id.iv_star_note).performClick()
        waitFor { shadowOf(activity.ry_note.getChildAt(0).findViewById<ImageView>(R.id.iv_star_note).drawable).createdFromResId == R.drawable.ic_star_on }
        activity.ry_note.getChildAt(0).findViewById<View>(R.id.iv_delete_note).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { shown(activity.ry_note, R.id.tv_note_title).isEmpty() }
        assertEquals(listOf("开会"), runBlocking { repo.queryRecycleNoteList() }.map { it.title })
    }
}
