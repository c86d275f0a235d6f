/*
 * Runs guide database operations off the main thread and hands results back through callbacks.
 * Each public method launches a coroutine in the main-thread scope and calls its suspend
 * counterpart. That counterpart switches to the IO dispatcher for the DAO call, and the callback
 * then runs back on the main thread. The suspend methods are internal, so code in the same module
 * can await results directly.
 */
package br.com.galmenix.biblia.repository

import android.content.Context

import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.GuideDAO
import br.com.galmenix.biblia.database.entity.GuideEntity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GuideRepository(val context: Context) {

    /**
     * Taken once per repository from the database instance returned by getInstance.
     */
    private val dao: GuideDAO = AppDatabase.getInstance(context).getGuideDAO()
    /**
     * Every launch in this class uses this scope, so each callback runs on Main; only the DAO
     * calls move to IO.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    fun save(guideEntity: GuideEntity, onPostExecute: (id: Long) -> Unit) {
        scope.launch {
            val id = saveSync(guideEntity)
            onPostExecute(id)
        }
    }

    fun saveList(guidesEntity: List<GuideEntity>, onPostExecute: (ids: List<Long>) -> Unit) {
        scope.launch {
            val ids: List<Long> = saveListNow(guidesEntity)
            onPostExecute(ids)
        }
    }

    fun remove(guideEntity: GuideEntity, onPostExecute: (rowsDeleted: Int) -> Unit) {
        scope.launch {
            val rowsDeleted = removeNow(guideEntity)
            onPostExecute(rowsDeleted)
        }
    }

    fun get(onPostExecute: (guidesList: List<GuideEntity>) -> Unit) {
        scope.launch {
            val guidesList: List<GuideEntity> = getNow()
            onPostExecute(guidesList)
        }
    }

    internal suspend fun saveSync(guideEntity: GuideEntity): Long {
        return withContext(Dispatchers.IO) {
            // A null id from the DAO becomes 0L, so callers get a plain Long.
            dao.save(guideEntity) ?: 0L
        }
    }

    internal suspend fun saveListNow(guidesEntity: List<GuideEntity>): List<Long> {
        return withContext(Dispatchers.IO) {
            // A null result becomes an empty list, while saving two guides normally yields two
            // ids.
            dao.saveList(guidesEntity) ?: listOf()
        }
    }

    internal suspend fun removeNow(guideEntity: GuideEntity): Int {
        return withContext(Dispatchers.IO) {
            // A null count maps to 0 rows deleted.
            dao.remove(guideEntity) ?: 0
        }
    }

    internal suspend fun getNow(): List<GuideEntity> {
        return withContext(Dispatchers.IO) {
            dao.getAll()
        }
    }

    /**
     * The callback may receive null, passed through unchanged from the DAO lookup.
     */
    fun find(id: Long, onPostExecute: (guideEntity: GuideEntity?) -> Unit) {
        scope.launch {
            val guideEntity = findNow(id)
            onPostExecute(guideEntity)
        }
    }

    internal suspend fun findNow(id: Long): GuideEntity? {
        return withContext(Dispatchers.IO) {
            dao.findForId(id)
        }
    }
}
