/*
 * Loads and saves chapter rows through the database's chapter DAO. Each public method launches a
 * coroutine on the main dispatcher, runs the DAO call on the IO dispatcher, and then passes the
 * result to the callback.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.ChapterDAO
import br.com.galmenix.biblia.database.entity.ChapterEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChapterRepository(val context: Context) {

    private val dao: ChapterDAO = AppDatabase.getInstance(context).getChapterDAO()

    /**
     * Because this scope uses the main dispatcher, each callback runs on the main thread once
     * withContext returns.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    fun saveList(booksEntity: List<ChapterEntity>, onPostExecute: (List<Long>) -> Unit) {
        scope.launch {
            val list = saveListNow(booksEntity)
            onPostExecute(list)
        }
    }

    fun findForBook(bookNumber: Int, onPostExecute: (List<ChapterEntity>) -> Unit) {
        scope.launch {
            val list = findForBookNow(bookNumber)
            onPostExecute(list)
        }
    }

    private suspend fun saveListNow(booksEntity: List<ChapterEntity>): List<Long> {
        return withContext(Dispatchers.IO) {
            // A null result from the DAO becomes an empty list, so the callback never receives
            // null.
            dao.saveList(booksEntity)?: emptyList<Long>()
        }
    }

    private suspend fun findForBookNow(bookNumber: Int): List<ChapterEntity> {
        return withContext(Dispatchers.IO) {
            dao.getForBook(bookNumber)
        }
    }
}
