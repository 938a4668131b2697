/*
 * Declares the suspend note queries and writes that NoteRepository calls; every read returns a
 * list of NoteDetailsBean, and insert, update and delete each take one bean.
 */
package app.category.dao

import com.gm.step.shencai.bean.NoteDetailsBean

/**
 * The queries and writes on table `note`; NoteDaoImpl carries their SQL.
 */
interface NoteDao {
    suspend fun delete(note: NoteDetailsBean)
    suspend fun getAllNotes(): List<NoteDetailsBean>
    suspend fun getStarNotes(): List<NoteDetailsBean>
    suspend fun getLockedNotes(): List<NoteDetailsBean>
    suspend fun getRecycledNotes(): List<NoteDetailsBean>
    suspend fun getNotesByCategory(categoryId: Long): List<NoteDetailsBean>
    suspend fun getNotesByDoneAndCategory(isDone: Boolean, categoryId: Long): List<NoteDetailsBean>
    suspend fun getNotesOfDay(time: Long): List<NoteDetailsBean>
    suspend fun insert(note: NoteDetailsBean)
    suspend fun getNotesBetween(startTime: Long, endTime: Long): List<NoteDetailsBean>
    /**
     * NoteRepository passes the keyword already wrapped as %key%, so the value here is used as a
     * ready LIKE pattern.
     */
    suspend fun searchNotes(query: String?): List<NoteDetailsBean>
    suspend fun update(note: NoteDetailsBean)
}
