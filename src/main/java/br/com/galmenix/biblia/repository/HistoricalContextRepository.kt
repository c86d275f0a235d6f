/*
 * Lets callers read and write historical-context records through a DAO without blocking the main
 * thread. Each public method launches a coroutine in the shared scope and calls a private suspend
 * helper. That helper moves the single DAO call to the IO dispatcher. The result is then handed to
 * the caller's onPostExecute callback on the main thread. The DAO and the scope are created once
 * per repository and shared by every call.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.HistoricalContextDAO
import br.com.galmenix.biblia.database.entity.HistoricalContextEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HistoricalContextRepository(val context: Context) {

    /**
     * Fetched from the AppDatabase instance for the given context when the repository is
     * constructed, so every method works on the same DAO.
     */
    private val dao: HistoricalContextDAO = AppDatabase.getInstance(context).getHistoricalContextDAO()
    /**
     * Because the scope uses the Main dispatcher, every onPostExecute callback runs on the main
     * thread, while the database work itself is moved off it inside the helpers.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    fun save(historicalContextEntity: HistoricalContextEntity, onPostExecute: (Long) -> Unit) {
        // The method returns at once and the id arrives later, so callers must act on the result
        // only inside the callback.
        scope.launch {
            val id = saveSync(historicalContextEntity)
            onPostExecute(id)
        }
    }

    fun saveList(
        historicalContextsEntity: List<HistoricalContextEntity>,
        onPostExecute: (List<Long>) -> Unit
    ) {
        scope.launch {
            val ids = saveListNow(historicalContextsEntity)
            onPostExecute(ids)
        }
    }

    fun remove(historicalContextEntity: HistoricalContextEntity, onPostExecute: (Int) -> Unit) {
        scope.launch {
            val output = removeNow(historicalContextEntity)
            onPostExecute(output)
        }
    }

    fun delete(historicalContextId: Long, onPostExecute: (Int) -> Unit) {
        scope.launch {
            val output = deleteSync(historicalContextId)
            onPostExecute(output)
        }
    }

    fun removeList(
        historicalContexts: List<HistoricalContextEntity>,
        onPostExecute: (Int) -> Unit
    ) {
        scope.launch {
            val output = removeListSync(historicalContexts)
            onPostExecute(output)
        }
    }

    fun get(onPostExecute: (List<HistoricalContextEntity>) -> Unit) {
        scope.launch {
            val output = getNow()
            onPostExecute(output)
        }
    }

    fun find(id: Long, onPostExecute: (HistoricalContextEntity?) -> Unit) {
        scope.launch {
            val output = findSync(id)
            onPostExecute(output)
        }
    }

    fun findForVerse(
        bookNumber: Int,
        chapterNumber: Int,
        verseNumber: Int,
        onPostExecute: (List<HistoricalContextEntity>?) -> Unit
    ) {
        scope.launch {
            val output = findForVerseSync(bookNumber, chapterNumber, verseNumber)
            onPostExecute(output)
        }
    }

    fun findForBook(bookNumber: Int, onPostExecute: (List<HistoricalContextEntity>?) -> Unit) {
        scope.launch {
            val output = findForBookSync(bookNumber)
            onPostExecute(output)
        }
    }


    //region PRIVATE FUNCTIONS

    private suspend fun saveSync(historicalContextEntity: HistoricalContextEntity): Long {
        // withContext suspends the launched coroutine until the IO work finishes, then resumes on
        // Main. If the DAO returns null, the callback receives 0L instead.
        return withContext(Dispatchers.IO) {
            dao.save(historicalContextEntity) ?: 0L
        }
    }

    private suspend fun saveListNow(historicalContextsEntity: List<HistoricalContextEntity>): List<Long> {
        return withContext(Dispatchers.IO) {
            // If the DAO returns null, the callback receives an empty list rather than null, so
            // callers can iterate the result without a null check.
            dao.saveList(historicalContextsEntity) ?: emptyList()
        }
    }

    private suspend fun removeNow(historicalContextEntity: HistoricalContextEntity): Int {
        return withContext(Dispatchers.IO) {
            // A null DAO result is reported as 0 affected rows.
            dao.remove(historicalContextEntity) ?: 0
        }
    }

    private suspend fun deleteSync(historicalContextId: Long): Int {
        return withContext(Dispatchers.IO) {
            // Unlike the other removal helpers, no null fallback is applied here; the DAO value is
            // passed through as returned.
            dao.delete(historicalContextId)
        }
    }

    private suspend fun removeListSync(historicalContexts: List<HistoricalContextEntity>): Int {
        return withContext(Dispatchers.IO) {
            dao.removeList(historicalContexts) ?: 0
        }
    }

    private suspend fun getNow(): List<HistoricalContextEntity> {
        return withContext(Dispatchers.IO) {
            dao.getAll()
        }
    }

    private suspend fun findSync(id: Long): HistoricalContextEntity? {
        return withContext(Dispatchers.IO) {
            // Any null from the DAO goes straight to the find callback, so callers must handle a
            // missing record.
            dao.findForId(id)
        }
    }

    private suspend fun findForVerseSync(
        bookNumber: Int,
        chapterNumber: Int,
        verseNumber: Int
    ): List<HistoricalContextEntity>? {
        return withContext(Dispatchers.IO) {
            // The list is passed through unchanged and may be null, so the findForVerse callback
            // has to handle both null and empty results.
            dao.findForVerse(bookNumber, chapterNumber, verseNumber)
        }
    }

    private suspend fun findForBookSync(bookNumber: Int): List<HistoricalContextEntity>? {
        return withContext(Dispatchers.IO) {
            // As with findForVerseSync, the nullable list goes directly to the findForBook
            // callback.
            dao.findForBook(bookNumber)
        }
    }

    //endregion
}
