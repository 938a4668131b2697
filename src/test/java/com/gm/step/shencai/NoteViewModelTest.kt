/*
 * Each test calls NoteViewModel and reads the answer from the LiveData that the call posts to.
 * ask() makes this synchronous: it clears the LiveData, makes the call, then runs the main looper
 * until a value arrives. Notes are saved one at a time, so destructuring after sortedBy id follows
 * save order. Titles are compared sorted, so most checks test membership rather than query order.
 */
package com.gm.step.shencai

import androidx.lifecycle.MutableLiveData
import com.gm.step.shencai.bean.EditDataBean
import com.gm.step.shencai.bean.NoteCategoryBean
import com.gm.step.shencai.bean.NoteDetailsBean
import com.gm.step.shencai.vm.NoteViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat

/** The repository jobs through the app's own wiring: Koin's NoteViewModel on the real Room database. */
@RunWith(RobolectricTestRunner::class)
class NoteViewModelTest {
    private lateinit var vm: NoteViewModel

    @Before
    fun setUp() {
        vm = GlobalContext.get().get()
    }

    /**
     * Clearing first stops an earlier answer from satisfying the wait. A call that never posts
     * ends in waitFor's AssertionError.
     */
    private fun <T> ask(live: MutableLiveData<T>, call: () -> Unit): T {
        live.value = null
        call()
        waitFor { live.value != null }
        return live.value!!
    }

    private fun save(vararg notes: NoteDetailsBean) = notes.forEach { note -> ask(vm.saveResult) { vm.saveNote(note) } }

    private fun titles(live: MutableLiveData<List<NoteDetailsBean>>, call: () -> Unit) = ask(live, call).map { it.title }.sorted()

    /**
     * With a null category the main list comes back, and starLockRecycleAndDelete shows that it
     * leaves out locked and recycled notes.
     */
    private fun all() = ask(vm.noteList) { vm.queryNoteList(null) }

    /**
     * Parses in the default time zone, the same zone every bound in these tests uses.
     */
    private fun time(text: String) = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(text)!!.time

    @Test
    fun backlogSplitsByDone() {
        save(NoteDetailsBean(categoryId = 3, title = "a"), NoteDetailsBean(categoryId = 3, title = "b", isDone = true))
        assertEquals(listOf("a"), titles(vm.backLogNoteList) { vm.queryBackLogNoteList(false, 3) })
        assertEquals(listOf("b"), titles(vm.backLogNoteList) { vm.queryBackLogNoteList(true, 3) })
    }

    @Test
    fun starLockRecycleAndDelete() {
        save(NoteDetailsBean(title = "star"), NoteDetailsBean(title = "lock"), NoteDetailsBean(title = "bin"))
        val (star, lock, bin) = all().sortedBy { it.id }
        ask(vm.starredNote) { vm.starNote(star) }
        assertEquals(listOf("star"), titles(vm.collectNoteList) { vm.queryCollectNoteList() })
        // Starring the same note again toggles the star off.
        ask(vm.starredNote) { vm.starNote(star) }
        assertEquals(emptyList<String>(), titles(vm.collectNoteList) { vm.queryCollectNoteList() })

        ask(vm.lockedNote) { vm.lockNote(lock) }
        // Locking takes the note out of the main list.
        assertEquals(listOf("bin", "star"), all().map { it.title }.sorted())
        assertEquals(listOf("lock"), titles(vm.allLockNoteList) { vm.queryAllLock() })

        ask(vm.trashNote) { vm.recycleNote(bin) }
        // The recycle list arrives on noteList, the same LiveData that all() reads.
        assertEquals(listOf("bin"), titles(vm.noteList) { vm.queryRecycleNoteList() })
        ask(vm.trashNote) { vm.revertNote(bin) }
        assertEquals(listOf("bin", "star"), all().map { it.title }.sorted())
        // Deleting after the revert removes bin for good. lock stays locked, so only star is left.
        ask(vm.trashNote) { vm.deleteNote(bin) }
        assertEquals(listOf("star"), all().map { it.title })
    }

    @Test
    fun searchMatchesTitleTextOrTag() {
        save(NoteDetailsBean(title = "买菜"), NoteDetailsBean(title = "a", contentText = "去买票"),
            NoteDetailsBean(title = "b", tagName = "买"), NoteDetailsBean(title = "开会", contentText = "下午"))
        // 买 matches a title, a contentText and a tagName. The ASCII titles sort before 买菜.
        assertEquals(listOf("a", "b", "买菜"), titles(vm.searchNoteList) { vm.querySearchKeyNoteList("买") })
    }

    @Test
    fun categoriesListedBySortValueAndSwapped() {
        ask(vm.currentCategory) { vm.addCategory(NoteCategoryBean(name = "工作", sortValue = 1)) }
        val (work, todo) = ask(vm.categoryList) { vm.queryCategoryList() }
        // sortValue 1 puts 工作 before 待办, which is already stored and orders after it.
        assertEquals(listOf("工作", "待办"), listOf(work.name, todo.name))
        vm.updateCategorySort(work, todo)
        // The swap is awaited by querying again until the order flips.
        waitFor { ask(vm.categoryList) { vm.queryCategoryList() }.map { it.name } == listOf("待办", "工作") }
    }

    @Test
    fun contentAndNullReminderRoundTrip() {
        val content = listOf(EditDataBean(inputStr = "x", textColor = 0xFFFF0000.toInt(), textSize = 20f))
        save(NoteDetailsBean(title = "t", content = content), NoteDetailsBean(title = "r", remindTime = 0L))
        val (plain, reminded) = all().sortedBy { it.id }
        assertEquals(content, plain.content)
        // A note saved without remindTime reads back as null, while 0L stays 0L rather than
        // becoming null.
        assertNull(plain.remindTime)
        assertEquals(0L, reminded.remindTime)
    }

    @Test
    fun monthRangeIsInclusiveAndDayQueryTakesThatDay() {
        save(NoteDetailsBean(title = "first", createTime = time("2026/03/01 00:00:00")),
            NoteDetailsBean(title = "last", createTime = time("2026/04/01 00:00:00")),
            NoteDetailsBean(title = "after", createTime = time("2026/04/01 00:00:01")),
            NoteDetailsBean(title = "day", createTime = time("2026/03/15 10:00:00")))
        val start = time("2026/03/01 00:00:00")
        val end = time("2026/04/01 00:00:00")
        // Both bounds count: 03/01 00:00:00 and 04/01 00:00:00 are included, and one second past
        // the end is not.
        assertEquals(listOf("day", "first", "last"), titles(vm.monthNoteList) { vm.queryMonthCalender(start, end) })
        assertEquals(listOf("day"), titles(vm.dayNoteList) { vm.queryCalender(time("2026/03/15 00:00:00")) })
        // queryCalender covers the day starting at the given midnight: 03/15 finds the 10:00 note,
        // and 03/14 finds none.
        assertEquals(emptyList<String>(), titles(vm.dayNoteList) { vm.queryCalender(time("2026/03/14 00:00:00")) })
    }
}
