/*
 * Wraps the author DAO so that callers get results through callbacks instead of blocking. Each
 * public method launches a coroutine on the main thread and awaits a private suspend helper. That
 * helper runs one DAO call on the IO dispatcher and returns the result. The result is then handed
 * to the callback back on the main thread. The DAO and the coroutine scope are created once per
 * repository and shared by every call.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.AuthorDAO
import br.com.galmenix.biblia.database.entity.AuthorEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthorRepository(val context: Context) {

    /**
     * Fetched once from the database singleton when the repository is built; every private helper
     * uses this same instance.
     */
    private val dao: AuthorDAO = AppDatabase.getInstance(context).getAuthorDAO()
    /**
     * Because this scope uses the Main dispatcher, every onPostExecute callback runs on the main
     * thread, while the helpers move the database work to IO.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Calls are not serialized against each other: two calls run their IO work independently, so
     * their callbacks can arrive in a different order than the calls were made.
     */
    fun save(authorEntity: AuthorEntity, onPostExecute: (id: Long) -> Unit) {
        scope.launch {
            val result = saveSync(authorEntity)
            onPostExecute(result)
        }
    }

    /**
     * The callback receives the ids from the DAO, or an empty list if the DAO yields null.
     */
    fun saveList(authorsEntity: List<AuthorEntity>, onPostExecute: (ids: List<Long>) -> Unit) {
        scope.launch {
            val result = saveListNow(authorsEntity)
            onPostExecute(result)
        }
    }

    fun remove(authorEntity: AuthorEntity, onPostExecute: (count: Int) -> Unit) {
        scope.launch {
            val result = removeNow(authorEntity)
            onPostExecute(result)
        }
    }

    fun delete(authorId: Long, onPostExecute: (count: Int) -> Unit) {
        scope.launch {
            val result = deleteSync(authorId)
            onPostExecute(result)
        }
    }

    fun removeList(authors: List<AuthorEntity>, onPostExecute: (count: Int) -> Unit) {
        scope.launch {
            val result = removeListSync(authors)
            onPostExecute(result)
        }
    }

    fun get(onPostExecute: (authors: List<AuthorEntity>) -> Unit) {
        scope.launch {
            val result = getNow()
            onPostExecute(result)
        }
    }

    fun find(id: Long, onPostExecute: (AuthorEntity?) -> Unit) {
        scope.launch {
            val result = findSync(id)
            onPostExecute(result)
        }
    }

    fun findForVerse(
        bookNumber: Int,
        chapterNumber: Int,
        verseNumber: Int,
        onPostExecute: (authors: List<AuthorEntity>) -> Unit,
    ) {
        scope.launch {
            val result = findForVerseSync(bookNumber, chapterNumber, verseNumber)
            onPostExecute(result)
        }
    }

    fun findForBook(bookNumber: Int, onPostExecute: (authors: List<AuthorEntity>) -> Unit) {
        scope.launch {
            val result = findForBookSync(bookNumber)
            onPostExecute(result)
        }
    }

    /**
     * A null from the DAO is turned into 0, so the callback always gets a non-null Long.
     */
    private suspend fun saveSync(authorEntity: AuthorEntity): Long {
        return withContext(Dispatchers.IO) {
            dao.save(authorEntity) ?: 0
        }
    }

    private suspend fun saveListNow(authorsEntity: List<AuthorEntity>): List<Long> {
        return withContext(Dispatchers.IO) {
            dao.saveList(authorsEntity) ?: listOf()
        }
    }

    /**
     * A null count from the DAO becomes 0, the same as when no row was removed.
     */
    private suspend fun removeNow(authorEntity: AuthorEntity): Int {
        return withContext(Dispatchers.IO) {
            dao.remove(authorEntity) ?: 0
        }
    }

    /**
     * Unlike the entity-based removals, this passes the DAO count through with no null fallback.
     */
    private suspend fun deleteSync(authorId: Long): Int {
        return withContext(Dispatchers.IO) {
            dao.delete(authorId)
        }
    }

    private suspend fun removeListSync(authors: List<AuthorEntity>): Int {
        return withContext(Dispatchers.IO) {
            dao.removeList(authors) ?: 0
        }
    }

    /**
     * Returns whatever list the DAO produces, with no fallback applied.
     */
    private suspend fun getNow(): List<AuthorEntity> {
        return withContext(Dispatchers.IO) {
            dao.getAll()
        }
    }

    /**
     * Yields null when the DAO finds no author with this id, and the callback receives that null.
     */
    private suspend fun findSync(id: Long): AuthorEntity? {
        return withContext(Dispatchers.IO) {
            dao.findForId(id)
        }
    }

    /**
     * The three numbers are passed to the DAO in book, chapter, verse order.
     */
    private suspend fun findForVerseSync(
        bookNumber: Int,
        chapterNumber: Int,
        verseNumber: Int
    ): List<AuthorEntity> {
        return withContext(Dispatchers.IO) {
            dao.findForVerse(bookNumber, chapterNumber, verseNumber)
        }
    }

    private suspend fun findForBookSync(bookNumber: Int): List<AuthorEntity> {
        return withContext(Dispatchers.IO) {
            dao.findForBook(bookNumber)
        }
    }
}
