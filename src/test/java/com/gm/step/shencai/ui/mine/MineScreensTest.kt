/*
 * Tests the starred, recycle bin and feedback screens. Notes are saved through the view model
 * taken from the Koin container, and each screen is then built with Robolectric. Each list is
 * measured and laid out by hand, so its rows exist and their titles can be read. Changes made on
 * screen are checked again through fresh view model queries, and feedback is checked against what
 * the stub server received.
 */
package com.gm.step.shencai.ui.mine

import android.app.Activity
import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.gm.step.shencai.R
import com.gm.step.shencai.bean.NoteDetailsBean
import com.gm.step.shencai.ui.input.NewNoteActivity
import com.gm.step.shencai.vm.NoteViewModel
import com.gm.step.shencai.waitFor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stub.server.AppServer

@RunWith(RobolectricTestRunner::class)
class MineScreensTest {
    /**
     * Resolved lazily on first use, after the application has been created.
     */
    private val vm: NoteViewModel by lazy { GlobalContext.get().get() }

    private fun save(vararg notes: NoteDetailsBean) = notes.forEach {
        // Clearing the previous result means the wait below passes only once this note's save
        // reports true.
        vm.saveResult.value = null
        vm.saveNote(it)
        waitFor { vm.saveResult.value == true }
    }

    private fun rows(activity: Activity, id: Int): RecyclerView =
        activity.findViewById<RecyclerView>(id).apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    /**
     * Titles are read in child order, which is the order the rows are laid out.
     */
    private fun titles(list: RecyclerView) = (0 until list.childCount).map {
        list.getChildAt(it).findViewById<android.widget.TextView>(R.id.tv_note_title).text.toString()
    }

    @Test
    fun collectionListsStarredNotesAndOpensThem() {
        // Two of the notes are starred and one is not, so only the two starred ones should be
        // listed.
        save(NoteDetailsBean(title = "甲", isStar = true), NoteDetailsBean(title = "乙", isStar = true), NoteDetailsBean(title = "丙"))
        val activity = Robolectric.buildActivity(CollectActivity::class.java).setup().get()
        waitFor { rows(activity, R.id.rv_collect).childCount == 2 }
        val list = rows(activity, R.id.rv_collect)
        // Compared as a set, because the row order is not checked.
        assertEquals(setOf("甲", "乙"), titles(list).toSet())
        list.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(NewNoteActivity::class.java.name, started.component!!.className)
        // The note opened must be the one shown in the clicked row.
        assertEquals(titles(list)[0], started.getParcelableExtra<NoteDetailsBean>("EXTRA_NOTE")!!.title)
    }

    @Test
    fun recycleBinRestoresAndDeletesForGood() {
        save(NoteDetailsBean(title = "留", isRecycle = true), NoteDetailsBean(title = "删", isRecycle = true))
        val activity = Robolectric.buildActivity(NoteRecycleActivity::class.java).setup().get()
        waitFor { rows(activity, R.id.rv_recycle).childCount == 2 }
        // Finds a row by its title, laying the list out again first, so it still works after rows
        // are removed.
        fun row(title: String) = rows(activity, R.id.rv_recycle).let { it.getChildAt(titles(it).indexOf(title)) }

        row("留").findViewById<android.view.View>(R.id.tv_revert).performClick()
        waitFor { titles(rows(activity, R.id.rv_recycle)) == listOf("删") }
        vm.queryNoteList(null)
        // After the restore, the regular note query returns the restored note alone.
        waitFor { vm.noteList.value?.map { it.title } == listOf("留") }

        row("删").findViewById<android.view.View>(R.id.tv_delete).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { rows(activity, R.id.rv_recycle).childCount == 0 }
        // Clearing the value makes the wait below see only the result of the recycle-bin query.
        vm.noteList.value = null
        vm.queryRecycleNoteList()
        waitFor { vm.noteList.value?.isEmpty() == true }
    }

    @Test
    fun feedbackReachesTheServer() {
        val server = AppServer().start()
        try {
            val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
            activity.findViewById<EditText>(R.id.et_feedback).setText("闪退了")
            activity.findViewById<android.view.View>(R.id.tv_submit).performClick()
            // Finishing the screen marks the submission as done. The server must then hold exactly
            // the text typed.
            waitFor { activity.isFinishing }
            assertEquals(listOf("闪退了"), server.feedback)
        } finally {
            server.stop()
        }
    }
}
