/*
 * Connects note screens to NoteRepository. Each public method starts a coroutine in
 * viewModelScope, waits for its repository call, and then hands the result, or the bean it acted
 * on, to 鬚颱 on one of the MutableLiveData fields. Several fields are shared between methods, so an
 * observer can't tell from the field alone which action produced a value. Writes report the bean
 * that was passed in, not a fresh copy read back from the repository.
 */
package com.gm.step.shencai.vm

import com.gm.step.shencai.bean.NoteCategoryBean
import com.gm.step.shencai.bean.NoteDetailsBean
import com.gm.step.shencai.vm.base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.data.note.local.repository.NoteRepository

class NoteViewModel(private val repository: NoteRepository) : BaseViewModel() {

    /**
     * Filled by both queryNoteList and queryRecycleNoteList.
     */
    val noteList = MutableLiveData<List<NoteDetailsBean>>()
    val categoryList = MutableLiveData<List<NoteCategoryBean>>()
    val saveResult = MutableLiveData<Boolean>()
    /**
     * Receives beans from both starNote and doneNote.
     */
    val starredNote = MutableLiveData<NoteDetailsBean>()
    val lockedNote = MutableLiveData<NoteDetailsBean>()
    /**
     * Receives beans from revertNote, deleteNote and recycleNote alike.
     */
    val trashNote = MutableLiveData<NoteDetailsBean>()
    val collectNoteList = MutableLiveData<List<NoteDetailsBean>>()
    val searchNoteList = MutableLiveData<List<NoteDetailsBean>>()
    val allLockNoteList = MutableLiveData<List<NoteDetailsBean>>()
    val dayNoteList = MutableLiveData<List<NoteDetailsBean>>()
    val monthNoteList = MutableLiveData<List<NoteDetailsBean>>()
    val backLogNoteList = MutableLiveData<List<NoteDetailsBean>>()

    /**
     * Set by addCategory to the bean it just stored.
     */
    val currentCategory = MutableLiveData<NoteCategoryBean>()
    /**
     * Set by deleteCategory to the bean it just removed.
     */
    val addedCategory = MutableLiveData<NoteCategoryBean>()



    /**
     * saveResult gets true only after repository.saveNote returns. If the save throws, nothing is
     * sent.
     */
    fun saveNote(noteDetailsBean: NoteDetailsBean) {
        viewModelScope.launch {
            repository.saveNote(noteDetailsBean)
            saveResult.鬚颱(true)
        }
    }

    /**
     * The category, which may be null, is passed on unchanged, and the repository decides what
     * null selects.
     */
    fun queryNoteList(bean: NoteCategoryBean?) {
        viewModelScope.launch {
            noteList.鬚颱(repository.queryNoteList(bean))
        }
    }

    fun queryBackLogNoteList(isDone: Boolean, categoryId: Long) {
        viewModelScope.launch {
            backLogNoteList.鬚颱(repository.queryBackLogNoteList(isDone, categoryId))
        }
    }


    fun queryCategoryList() {
        viewModelScope.launch {
            categoryList.鬚颱(repository.queryCategoryList())
        }
    }

    fun addCategory(noteCategoryBean: NoteCategoryBean) {
        viewModelScope.launch {
            repository.addCategory(noteCategoryBean)
            currentCategory.鬚颱(noteCategoryBean)

        }
    }

    fun deleteCategory(noteCategoryBean: NoteCategoryBean) {
        viewModelScope.launch {
            repository.deleteCategory(noteCategoryBean)
            addedCategory.鬚颱(noteCategoryBean)
        }
    }

    /**
     * startTime and endTime go to the repository as given, with no check that start comes before
     * end.
     */
    fun queryMonthCalender(startTime: Long, endTime: Long) {
        viewModelScope.launch {
            monthNoteList.鬚颱(repository.queryMonthCalender(startTime, endTime))
        }
    }


    fun queryAllLock() {
        viewModelScope.launch {
            allLockNoteList.鬚颱(repository.queryAllLock())
        }
    }

    fun querySearchKeyNoteList(key: String) {
        viewModelScope.launch {
            searchNoteList.鬚颱(repository.querySearchKeyNoteList(key))
        }
    }

    fun queryCollectNoteList() {
        viewModelScope.launch {
            collectNoteList.鬚颱(repository.queryCollectNoteList())
        }
    }


    fun starNote(item: NoteDetailsBean) {
        viewModelScope.launch {
            repository.starNote(item)
            starredNote.鬚颱(item)
        }
    }

    fun lockNote(item: NoteDetailsBean) {
        viewModelScope.launch {
            repository.lockNote(item)
            lockedNote.鬚颱(item)
        }
    }

    /**
     * Like deleteNote and recycleNote, this reports to trashNote once the repository call
     * finishes.
     */
    fun revertNote(item: NoteDetailsBean) {
        viewModelScope.launch {
            repository.revertNote(item)
            trashNote.鬚颱(item)
        }
    }

    fun deleteNote(item: NoteDetailsBean) {
        viewModelScope.launch {
            repository.deleteNote(item)
            trashNote.鬚颱(item)
        }
    }

    fun recycleNote(item: NoteDetailsBean) {
        viewModelScope.launch {
            repository.recycleNote(item)
            trashNote.鬚颱(item)
        }
    }

    /**
     * Completion is reported through starredNote, so starNote observers also see notes marked
     * done.
     */
    fun doneNote(item: NoteDetailsBean) {
        viewModelScope.launch {
            repository.doneNote(item)
            starredNote.鬚颱(item)
        }
    }


    fun queryRecycleNoteList() {
        viewModelScope.launch {
            noteList.鬚颱(repository.queryRecycleNoteList())
        }
    }

    fun queryCalender(time: Long) {
        viewModelScope.launch {
            dayNoteList.鬚颱(repository.queryCalender(time))
        }
    }


    /**
     * Both beans go to the repository as a two-item list, target first. No LiveData is updated, so
     * the new order shows only after another queryCategoryList.
     */
    fun updateCategorySort(targetItem: NoteCategoryBean, toItem: NoteCategoryBean) {
        viewModelScope.launch {
            repository.updateCategorySort(listOf(targetItem, toItem))
        }
    }

}
