package com.gm.step.shencai

import com.gm.step.shencai.bean.EditDataBean
import com.gm.step.shencai.bean.NoteCategoryBean
import com.gm.step.shencai.bean.NoteDetailsBean
import com.gm.step.shencai.vm.NoteViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NoteViewModelTest {
    private lateinit var vm: NoteViewModel

    @Before
    fun setUp() {
        vm = GlobalContext.get().get()
    }

    private fun save(note: NoteDetailsBean) {
        vm.saveResult.value = null
        vm.saveNote(note)
        waitFor { vm.saveResult.value == true }
    }

    private fun notes(query: () -> Unit, live: () -> List<NoteDetailsBean>?): List<NoteDetailsBean> {
        query()
        var result: List<NoteDetailsBean>? = null
        waitFor { live().also { result = it } != null }
        return result!!
    }

    @Test
    fun backlogSplitsByDone() {
        save(NoteDetailsBean(categoryId = 3, title = "a"))
        save(NoteDetailsBean(categoryId = 3, title = "b", isDone = true))
        val open = notes({ vm.queryBackLogNoteList(false, 3) }, { vm.backLogNoteList.value })
        assertEquals(listOf("a"), open.map { it.title })
        vm.backLogNoteList.value = null
        val done = notes({ vm.queryBackLogNoteList(true, 3) }, { vm.backLogNoteList.value })
        assertEquals(listOf("b"), done.map { it.title })
    }

    @Test
    fun contentAndNullReminderRoundTrip() {
        val content = listOf(EditDataBean(inputStr = "x", textColor = 0xFFFF0000.toInt(), textSize = 20f))
        save(NoteDetailsBean(title = "t", content = content))
        val all = notes({ vm.queryNoteList(null) }, { vm.noteList.value })
        assertEquals(content, all.single().content)
        assertNull(all.single().remindTime)
    }

    @Test
    fun categoriesListedBySortValueAndSwapped() {
        vm.addCategory(NoteCategoryBean(name = "工作", sortValue = 1))
        waitFor { vm.currentCategory.value != null }
        vm.queryCategoryList()
        waitFor { vm.categoryList.value != null }
        assertEquals(listOf("工作", "待办"), vm.categoryList.value!!.map { it.name })
        val (work, todo) = vm.categoryList.value!!
        vm.updateCategorySort(work, todo)
        vm.categoryList.value = null
        vm.queryCategoryList()
        waitFor { vm.categoryList.value != null }
        assertEquals(listOf("待办", "工作"), vm.categoryList.value!!.map { it.name })
    }
}
