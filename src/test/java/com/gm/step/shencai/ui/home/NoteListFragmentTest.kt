/*
 * Robolectric tests of NoteListFragment against the note repository from Koin. setUp saves four
 * notes: two plain, and two in category 3, one of them done. Each test shows the fragment in a
 * bare FragmentActivity, then reads the row titles by laying out the RecyclerView by hand. Room
 * answers on its own threads, so results are awaited with waitFor. Every test must call show
 * before tearDown runs, because tearDown unregisters the lateinit fragment from EventBus.
 */
package com.gm.step.shencai.ui.home

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.data.note.local.repository.NoteRepository
import com.gm.step.shencai.R
import com.gm.step.shencai.bean.NoteCategoryBean
import com.gm.step.shencai.bean.NoteDetailsBean
import com.gm.step.shencai.bean.WallMsg
import com.gm.step.shencai.ui.home.setting.PasswordActivity
import com.gm.step.shencai.ui.input.NewNoteActivity
import com.gm.step.shencai.util.SharedPreUtils
import com.gm.step.shencai.waitFor
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NoteListFragmentTest {
    /**
     * Fetched from Koin's global context at each use rather than held in a field.
     */
    private val repo: NoteRepository get() = GlobalContext.get().get()
    /**
     * Its id 3 matches the categoryId of two notes saved in setUp, so showing it lists only those
     * two.
     */
    private val todo = NoteCategoryBean(name = "待办", id = 3)
    private lateinit var activity: FragmentActivity
    private lateinit var fragment: NoteListFragment

    /**
     * runBlocking makes all four saves finish before any test shows the fragment. Newest first,
     * the titles by createTime read 交材料 (4000), 写周报, 开会, 买菜 (1000).
     */
    @Before
    fun setUp() = runBlocking {
        repo.saveNote(NoteDetailsBean(createTime = 1000, title = "买菜"))
        repo.saveNote(NoteDetailsBean(createTime = 2000, title = "开会"))
        repo.saveNote(NoteDetailsBean(createTime = 3000, categoryId = 3, title = "写周报"))
        repo.saveNote(NoteDetailsBean(createTime = 4000, categoryId = 3, title = "交材料", isDone = true))
    }

    /**
     * This unregisters only the fragment shown last; a test that shows a second fragment
     * unregisters the first one itself.
     */
    @After
    fun tearDown() = EventBus.getDefault().unregister(fragment)

    private fun show(category: NoteCategoryBean?) {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        fragment = NoteListFragment.newInstance(category)
        // commitNow attaches the fragment at once, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    private val list get() = fragment.requireView().findViewById<RecyclerView>(R.id.rv_note)

    /** The titles of the rows, laid out as the screen shows them. */
    private fun titles(): List<String> {
        // Idling first lets posted adapter updates land. Measuring and laying out at 480 x 4000 px
        // then binds the rows as children, with room for every row. Children without a title view
        // are skipped.
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(exactly(480), exactly(4000))
        list.layout(0, 0, 480, 4000)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.tv_note_title)?.text?.toString() }
    }

    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    /**
     * titles() lays the list out again, so the child fetched reflects the latest data.
     */
    private fun row(title: String) = titles().indexOf(title).let { list.getChildAt(it) }

    private fun clickIn(title: String, id: Int) {
        row(title).findViewById<View>(id).performClick()
    }

    /**
     * Presses the positive button of the latest dialog, then idles so the work it posts runs.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The drawable resource id the image was set from, which tells the on and off icons apart.
     */
    private fun drawableOf(row: View, id: Int) = shadowOf(row.findViewById<ImageView>(id).drawable).createdFromResId

    private fun backgroundOf(id: Int) = shadowOf(fragment.requireView().findViewById<View>(id).background).createdFromResId

    @Test
    fun allNotesNewestFirst() {
        show(null)
        waitFor { titles().size == 4 }
        assertEquals(listOf("交材料", "写周报", "开会", "买菜"), titles())
        // With no category, the done and undone tabs are hidden.
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.ll_backlog).visibility)
    }

    @Test
    fun backlogTabsSplitDoneFromUndone() {
        show(todo)
        waitFor { titles() == listOf("写周报") }
        assertEquals(View.VISIBLE, fragment.requireView().findViewById<View>(R.id.ll_backlog).visibility)
        // tv_finish lists the done notes and tv_no_finish the undone ones.
        fragment.requireView().findViewById<View>(R.id.tv_finish).performClick()
        waitFor { titles() == listOf("交材料") }
        fragment.requireView().findViewById<View>(R.id.tv_no_finish).performClick()
        waitFor { titles() == listOf("写周报") }
    }

    @Test
    fun pullToRefreshLoadsNewNotesAndEnds() {
        show(null)
        waitFor { titles().size == 4 }
        // Its createTime of 5000 is the newest, so after the refresh it should be the first row.
        runBlocking { repo.saveNote(NoteDetailsBean(createTime = 5000, title = "新的")) }
        val refresh = fragment.requireView().findViewById<SmartRefreshLayout>(R.id.refresh)
        refresh.autoRefresh()
        // Two seconds let the auto refresh start and reload; three more let the header finish
        // closing back to None.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        waitFor { titles().firstOrNull() == "新的" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(RefreshState.None, refresh.state)
    }

    @Test
    fun starDoneAndDeleteChangeTheRowAtOnceAndAfterRefresh() {
        show(null)
        waitFor { titles().size == 4 }
        clickIn("开会", R.id.iv_star_note)
        waitFor { drawableOf(row("开会"), R.id.iv_star_note) == R.drawable.ic_star_on }
        clickIn("买菜", R.id.iv_done_note)
        waitFor { drawableOf(row("买菜"), R.id.iv_done_note) == R.drawable.ic_done_on }
        // Marking a note done also shows this toast.
        assertEquals("恭喜你完成了一项待办!", ShadowToast.getTextOfLatestToast())
        // A long click shows the row's action buttons, among them delete, which asks for
        // confirmation.
        row("写周报").findViewById<View>(R.id.cl_note).performLongClick()
        clickIn("写周报", R.id.iv_delete_note)
        confirm()
        waitFor { "写周报" !in titles() }

        // Showing a fresh fragment reads everything from the database again. This proves the star,
        // done and delete changes were stored, and the deleted note sits in the recycle list.
        EventBus.getDefault().unregister(fragment)
        show(null)
        waitFor { titles() == listOf("交材料", "开会", "买菜") }
        assertEquals(R.drawable.ic_star_on, drawableOf(row("开会"), R.id.iv_star_note))
        assertEquals(R.drawable.ic_done_on, drawableOf(row("买菜"), R.id.iv_done_note))
        val recycled = runBlocking { repo.queryRecycleNoteList() }
        assertEquals(listOf("写周报"), recycled.map { it.title })
    }

    @Test
    fun lockNeedsAPasswordAndIsRefusedForBacklog() {
        show(null)
        waitFor { titles().size == 4 }
        row("开会").findViewById<View>(R.id.cl_note).performLongClick()
        assertEquals(View.VISIBLE, row("开会").findViewById<View>(R.id.ll_note_action).visibility)
        // Locking hides the action row. With no password saved, the confirm dialog leads to
        // PasswordActivity.
        clickIn("开会", R.id.iv_lock_note)
        assertEquals(View.GONE, row("开会").findViewById<View>(R.id.ll_note_action).visibility)
        confirm()
        assertEquals(PasswordActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // 写周报 belongs to category 3, which is refused even from the list of all notes.
        clickIn("写周报", R.id.iv_lock_note)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("待办备忘录无法设置隐私", ShadowToast.getTextOfLatestToast())

        // Once "pass" is set, locking needs no dialog: the row leaves the list and the note
        // appears among the locked ones.
        SharedPreUtils.getInstance().setParam("pass", "1234")
        clickIn("开会", R.id.iv_lock_note)
        waitFor { "开会" !in titles() }
        assertTrue(runBlocking { repo.queryAllLock() }.any { it.title == "开会" })
    }

    @Test
    fun openingARowStartsTheEditorWithTheNote() {
        show(todo)
        waitFor { titles() == listOf("写周报") }
        clickIn("写周报", R.id.cl_note)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(NewNoteActivity::class.java.name, intent.component!!.className)
        assertEquals("写周报", intent.getParcelableExtra<NoteDetailsBean>("EXTRA_NOTE")!!.title)
        assertEquals(todo, intent.getParcelableExtra<NoteCategoryBean>("EXTRA_CATEGORY"))
    }

    @Test
    fun wallMessagesSwitchDayAndNightBackgrounds() {
        show(todo)
        // WallMsg 124 switches to the night backgrounds and 123 back to day ones. Both are checked
        // right after posting, with no idling.
        EventBus.getDefault().post(WallMsg(124))
        assertEquals(R.drawable.bg_night, backgroundOf(R.id.cl_layout))
        assertEquals(R.drawable.bg_tab_right_night, backgroundOf(R.id.tv_finish))
        EventBus.getDefault().post(WallMsg(123))
        assertEquals(R.drawable.bg_day, backgroundOf(R.id.cl_layout))
        assertEquals(R.drawable.bg_tab_right_day, backgroundOf(R.id.tv_finish))
    }
}
