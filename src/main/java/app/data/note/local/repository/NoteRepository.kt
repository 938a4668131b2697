package app.data.note.local.repository

import app.category.dao.CategoryDao
import app.category.dao.NoteDao
import com.gm.step.shencai.bean.NoteCategoryBean
import com.gm.step.shencai.bean.NoteDetailsBean

/**
 * Every read and write NoteViewModel makes, each on the DAO call it matches.
 */
class NoteRepository(private val noteDao: NoteDao, private val categoryDao: CategoryDao) {

    /** A note that has no id yet is inserted; one that has is updated. */
    suspend fun saveNote(note: NoteDetailsBean) {
        if (note.id == 0L) noteDao.insert(note) else noteDao.update(note)
    }

    suspend fun queryNoteList(bean: NoteCategoryBean?) =
        if (bean == null) noteDao.getAllNotes() else noteDao.getNotesByCategory(bean.id)

    suspend fun queryBackLogNoteList(isDone: Boolean, categoryId: Long) =
        noteDao.getNotesByDoneAndCategory(isDone, categoryId)

    suspend fun queryCategoryList() = categoryDao.getAll()

    suspend fun addCategory(bean: NoteCategoryBean) = categoryDao.insert(bean)

    suspend fun deleteCategory(bean: NoteCategoryBean) = categoryDao.delete(bean)

    suspend fun queryMonthCalender(startTime: Long, endTime: Long) = noteDao.getNotesBetween(startTime, endTime)

    suspend fun queryAllLock() = noteDao.getLockedNotes()

    /** The keyword is found anywhere in the title, the text or the tag. */
    suspend fun querySearchKeyNoteList(key: String) = noteDao.searchNotes("%$key%")

    suspend fun queryCollectNoteList() = noteDao.getStarNotes()

    suspend fun queryRecycleNoteList() = noteDao.getRecycledNotes()

    suspend fun queryCalender(time: Long) = noteDao.getNotesOfDay(time)

    suspend fun starNote(item: NoteDetailsBean) {
        item.isStar = !item.isStar
        noteDao.update(item)
    }

    suspend fun lockNote(item: NoteDetailsBean) {
        item.isLock = !item.isLock
        noteDao.update(item)
    }

    suspend fun doneNote(item: NoteDetailsBean) {
        item.isDone = !item.isDone
        noteDao.update(item)
    }

    suspend fun recycleNote(item: NoteDetailsBean) {
        item.isRecycle = true
        noteDao.update(item)
    }

    suspend fun revertNote(item: NoteDetailsBean) {
        item.isRecycle = false
        noteDao.update(item)
    }

    suspend fun deleteNote(item: NoteDetailsBean) = noteDao.delete(item)

    /** The two categories trade places: each takes the other's sortValue. */
    suspend fun updateCategorySort(items: List<NoteCategoryBean>) {
        val (target, to) = items
        target.sortValue = to.sortValue.also { to.sortValue = target.sortValue }
        categoryDao.insertAll(items)
    }
}
