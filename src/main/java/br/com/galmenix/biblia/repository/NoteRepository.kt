/*
 * Gives callers callback-style access to the note DAO of the shared app database. Each public
 * method launches a coroutine in a main-dispatcher scope and awaits its private suspend
 * counterpart, which switches to the IO dispatcher for the single DAO call. The result is then
 * handed to the callback on the main thread. Null results from saving or removing become 0 or an
 * empty list.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.NoteDAO
import br.com.galmenix.biblia.database.entity.NoteEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NoteRepository(val context: Context) {

    private val dao: NoteDAO = AppDatabase.getInstance(context).getNoteDAO()
    /**
     * Callbacks resume here on the main thread, while the blocking DAO work runs on IO inside each
     * private helper.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    fun save(noteEntity: NoteEntity, onPostExecute: (id: Long) -> Unit) {
        scope.launch {
            val id = saveNow(noteEntity)
            // Runs only after saveNow returns, so the callback always sees the finished insert.
            onPostExecute(id)
        }
    }

    fun saveList(notesEntity: List<NoteEntity>, onPostExecute: (ids: List<Long>) -> Unit) {
        scope.launch {
            val ids = saveListNow(notesEntity)
            onPostExecute(ids)
        }
    }

    fun remove(noteEntity: NoteEntity, onPostExecute: (qtt: Int) -> Unit) {
        scope.launch {
            val qtt = removeNow(noteEntity)
            onPostExecute(qtt)
        }
    }

    fun get(onPostExecute: (notes: List<NoteEntity>) -> Unit) {
        scope.launch {
            val notes = getNow()
            onPostExecute(notes)
        }
    }

    fun find(id: Long, onPostExecute: (notes: NoteEntity?) -> Unit) {
        scope.launch {
            val notes = findNow(id)
            onPostExecute(notes)
        }
    }

    fun findForVerse(bookNumber: Int, chapterNumber: Int, verseNumber: Int, onPostExecute: (notes: List<NoteEntity>) -> Unit) {
        scope.launch {
            val notes = findForVerseNow(bookNumber, chapterNumber, verseNumber)
            onPostExecute(notes)
        }
    }

    private suspend fun saveNow(noteEntity: NoteEntity): Long {
        return withContext(Dispatchers.IO) {
            // A null id from the DAO is reported to the callback as 0.
            dao.save(noteEntity) ?: 0
        }
    }

    private suspend fun saveListNow(notesEntity: List<NoteEntity>): List<Long> {
        return withContext(Dispatchers.IO) {
            // A null result becomes an empty list, so the callback never receives null.
            dao.saveList(notesEntity) ?: emptyList()
        }
    }

    private suspend fun removeNow(noteEntity: NoteEntity): Int {
        return withContext(Dispatchers.IO) {
            // A null count is reported as 0 rows removed.
            dao.remove(noteEntity) ?: 0
        }
    }

    private suspend fun getNow(): List<NoteEntity> {
        return withContext(Dispatchers.IO) {
            dao.getAll()
        }
    }

    private suspend fun findNow(id: Long): NoteEntity? {
        return withContext(Dispatchers.IO) {
            // The nullable result is passed through to the callback unchanged.
            dao.findForId(id)
        }
    }

    private suspend fun findForVerseNow(bookNumber: Int, chapterNumber: Int, verseNumber: Int): List<NoteEntity> {
        return withContext(Dispatchers.IO) {
            dao.findForVerse(bookNumber, chapterNumber, verseNumber)
        }
    }

}
