/*
 * Gives callers callback-based access to the BibleYearDAO taken from AppDatabase. Each public
 * method launches a coroutine on the main dispatcher, runs its private suspend counterpart on the
 * IO dispatcher, and passes the result to the caller's callback back on the main thread. All calls
 * share one DAO and one scope per repository instance.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.BibleYearDAO
import br.com.galmenix.biblia.database.entity.BibleYearEntity
import br.com.galmenix.biblia.entity.BibleYear
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BibleYearRepository(val context: Context) {
    private val dao: BibleYearDAO = AppDatabase.getInstance(context).getBibleYearDAO()
    /**
     * Callbacks run on Dispatchers.Main, so they may update the UI. Each call is launched
     * separately and its DAO work runs on IO, so back-to-back calls may finish in any order.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    fun save(bibleYearEntity: BibleYearEntity, onPostExecute: (Long) -> Unit) {
        scope.launch {
            val id = saveSync(bibleYearEntity)
            onPostExecute(id)
        }
    }

    fun saveList(bibleYearsEntity: List<BibleYearEntity>, onPostExecute: (List<Long>) -> Unit) {
        scope.launch {
            val list = saveListNow(bibleYearsEntity)
            onPostExecute(list)
        }
    }

    fun remove(bibleYearEntity: BibleYearEntity, onPostExecute: (Int) -> Unit) {
        scope.launch {
            val count = removeNow(bibleYearEntity)
            onPostExecute(count)
        }
    }

    fun get(onPostExecute: (List<BibleYearEntity>) -> Unit) {
        scope.launch {
            val list = getNow()
            onPostExecute(list)
        }
    }

    /**
     * Returns BibleYear values rather than entities, in whatever order the DAO's
     * getAllChronological query defines.
     */
    fun getChronological(onPostExecute: (List<BibleYear>) -> Unit) {
        scope.launch {
            val list = getAllChronologicalSync()
            onPostExecute(list)
        }
    }

    /**
     * A nullable result from findForId reaches the callback unchanged.
     */
    fun find(id: Long, onPostExecute: (BibleYearEntity?) -> Unit) {
        scope.launch {
            val entity = findNow(id)
            onPostExecute(entity)
        }
    }

    private suspend fun saveSync(bibleYearEntity: BibleYearEntity): Long = withContext(Dispatchers.IO) {
        // If the DAO returns null, the callback receives 0L instead.
        dao.save(bibleYearEntity) ?: 0L
    }

    private suspend fun saveListNow(bibleYearsEntity: List<BibleYearEntity>): List<Long> = withContext(Dispatchers.IO) {
        // If the DAO returns null, the callback receives an empty list.
        dao.saveList(bibleYearsEntity) ?: emptyList()
    }

    private suspend fun removeNow(bibleYearEntity: BibleYearEntity): Int = withContext(Dispatchers.IO) {
        // If the DAO returns null, the reported count is 0.
        dao.remove(bibleYearEntity) ?: 0
    }

    private suspend fun getNow(): List<BibleYearEntity> = withContext(Dispatchers.IO) {
        dao.getAll()
    }

    private suspend fun getAllChronologicalSync(): List<BibleYear> = withContext(Dispatchers.IO) {
        dao.getAllChronological()
    }

    private suspend fun findNow(id: Long): BibleYearEntity? = withContext(Dispatchers.IO) {
        dao.findForId(id)
    }
}
