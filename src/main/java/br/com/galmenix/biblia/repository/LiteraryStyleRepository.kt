/*
 * Gives access to stored literary style entities through a DAO taken once from the shared database
 * instance. Each operation exists twice: an internal suspend function that runs the DAO call on
 * the IO dispatcher, and a public function that launches that suspend function on a
 * Main-dispatcher scope and passes its result to a callback. Callbacks therefore run on the main
 * thread after the database work finishes. Where the DAO may return null for save or remove, the
 * suspend layer substitutes 0, 0L or an empty list.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.LiteraryStyleDAO
import br.com.galmenix.biblia.database.entity.LiteraryStyleEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LiteraryStyleRepository(val context: Context) {

    /**
     * Resolved once at construction, so building a repository already touches the database
     * singleton.
     */
    private val dao: LiteraryStyleDAO = AppDatabase.getInstance(context).getLiteraryStyleDAO()
    /**
     * Main dispatcher means every onPostExecute callback runs on the main thread; the blocking DAO
     * work is moved off it only by the withContext calls in the suspend helpers.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * The callback gets the id from the DAO, or 0 when the DAO returned null.
     */
    fun save(literaryStyleEntity: LiteraryStyleEntity, onPostExecute: (Long) -> Unit) {
        scope.launch {
            val id = saveSync(literaryStyleEntity)
            onPostExecute(id)
        }
    }

    fun saveList(
        literaryStylesEntity: List<LiteraryStyleEntity>,
        onPostExecute: (List<Long>) -> Unit
    ) {
        scope.launch {
            val ids = saveListNow(literaryStylesEntity)
            onPostExecute(ids)
        }
    }

    fun remove(literaryStyleEntity: LiteraryStyleEntity, onPostExecute: (Int) -> Unit) {
        scope.launch {
            val count = removeNow(literaryStyleEntity)
            onPostExecute(count)
        }
    }

    /**
     * Unlike remove, this works from an id and passes the DAO count through with no null fallback.
     */
    fun delete(literaryStyleId: Long, onPostExecute: (Int) -> Unit) {
        scope.launch {
            val count = deleteSync(literaryStyleId)
            onPostExecute(count)
        }
    }

    fun removeList(literaryStyles: List<LiteraryStyleEntity>, onPostExecute: (Int) -> Unit) {
        scope.launch {
            val count = removeListSync(literaryStyles)
            onPostExecute(count)
        }
    }

    fun get(onPostExecute: (List<LiteraryStyleEntity>) -> Unit) {
        scope.launch {
            val all = getNow()
            onPostExecute(all)
        }
    }

    fun find(id: Long, onPostExecute: (LiteraryStyleEntity?) -> Unit) {
        scope.launch {
            val literaryStyleEntity = findSync(id)
            onPostExecute(literaryStyleEntity)
        }
    }

    fun findForVerse(
        bookNumber: Int,
        chapterNumber: Int,
        verseNumber: Int,
        onPostExecute: (List<LiteraryStyleEntity>) -> Unit
    ) {
        scope.launch {
            val literaryStylesEntity = findForVerseSync(bookNumber, chapterNumber, verseNumber)
            onPostExecute(literaryStylesEntity)
        }
    }

    fun findForBook(bookNumber: Int, onPostExecute: (List<LiteraryStyleEntity>) -> Unit) {
        scope.launch {
            val literaryStylesEntity = findForBookSync(bookNumber)
            onPostExecute(literaryStylesEntity)
        }
    }

    /**
     * Callable directly from other coroutines in the module to get the value without a callback.
     */
    internal suspend fun saveSync(literaryStyleEntity: LiteraryStyleEntity): Long {
        return withContext(Dispatchers.IO) {
            // The Elvis operator turns a null id into 0L, so the callback type can stay non-null
            // Long.
            dao.save(literaryStyleEntity) ?: 0L
        }
    }

    internal suspend fun saveListNow(literaryStylesEntity: List<LiteraryStyleEntity>): List<Long> {
        return withContext(Dispatchers.IO) {
            // A null result becomes an empty list rather than reaching the callback as null.
            dao.saveList(literaryStylesEntity) ?: emptyList()
        }
    }

    internal suspend fun removeNow(literaryStyleEntity: LiteraryStyleEntity): Int {
        return withContext(Dispatchers.IO) {
            dao.remove(literaryStyleEntity) ?: 0
        }
    }

    internal suspend fun deleteSync(literaryStyleId: Long): Int {
        return withContext(Dispatchers.IO) {
            // No fallback here, so the DAO result is returned exactly as given.
            dao.delete(literaryStyleId)
        }
    }

    internal suspend fun removeListSync(literaryStyles: List<LiteraryStyleEntity>): Int {
        return withContext(Dispatchers.IO) {
            dao.removeList(literaryStyles) ?: 0
        }
    }

    internal suspend fun getNow(): List<LiteraryStyleEntity> {
        return withContext(Dispatchers.IO) {
            dao.getAll()
        }
    }

    internal suspend fun findSync(id: Long): LiteraryStyleEntity? {
        return withContext(Dispatchers.IO) {
            dao.findForId(id)
        }
    }

    internal suspend fun findForVerseSync(
        bookNumber: Int,
        chapterNumber: Int,
        verseNumber: Int
    ): List<LiteraryStyleEntity> {
        return withContext(Dispatchers.IO) {
            // Arguments go to the DAO in book, chapter, verse order; swapping them would query a
            // different verse.
            dao.findForVerse(bookNumber, chapterNumber, verseNumber)
        }
    }

    internal suspend fun findForBookSync(bookNumber: Int): List<LiteraryStyleEntity> {
        return withContext(Dispatchers.IO) {
            dao.findForBook(bookNumber)
        }
    }
}
