/*
 * Runs marker database work off the main thread and hands results back on it. Each callback method
 * launches a coroutine on the main dispatcher and calls the matching suspend Now method. That
 * method switches to the IO dispatcher for the DAO call and returns, and the callback then
 * receives the result on the main thread. The Now methods can also be awaited directly from other
 * coroutines in the module.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.MarkerDAO
import br.com.galmenix.biblia.database.entity.MarkerEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarkerRepository(val context: Context) {
    private val dao: MarkerDAO = AppDatabase.getInstance(context).getMarkerDAO()
    /**
     * The Main dispatcher makes every onPostExecute callback run on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    fun save(markerEntity: MarkerEntity, onPostExecute: (id: Long) -> Unit) {
        scope.launch {
            val id = saveNow(markerEntity)
            onPostExecute(id)
        }
    }

    fun saveList(markersEntity: List<MarkerEntity>, onPostExecute: (ids: List<Long>) -> Unit) {
        scope.launch {
            val ids = saveListNow(markersEntity)
            onPostExecute(ids)
        }
    }

    fun remove(markerEntity: MarkerEntity, onPostExecute: (Int) -> Unit) {
        scope.launch {
            val num = removeNow(markerEntity)
            onPostExecute(num)
        }
    }

    fun get(onPostExecute: (list: List<MarkerEntity>) -> Unit) {
        scope.launch {
            val list = getNow()
            onPostExecute(list)
        }
    }

    fun find(id: Long, onPostExecute: (MarkerEntity?) -> Unit) {
        scope.launch {
            val markerEntity = findNow(id)
            onPostExecute(markerEntity)
        }
    }

    internal suspend fun saveNow(markerEntity: MarkerEntity): Long {
        return withContext(Dispatchers.IO) {
            // A null result from the DAO is reported to the caller as 0L.
            dao.save(markerEntity) ?: 0L
        }
    }

    internal suspend fun saveListNow(markersEntity: List<MarkerEntity>): List<Long> {
        return withContext(Dispatchers.IO) {
            // A null result becomes an empty list, so callers never receive null.
            dao.saveList(markersEntity) ?: listOf()
        }
    }

    internal suspend fun removeNow(markerEntity: MarkerEntity): Int {
        return withContext(Dispatchers.IO) {
            // This is the removal count from the DAO, and null is reported as 0.
            dao.remove(markerEntity) ?: 0
        }
    }

    internal suspend fun getNow(): List<MarkerEntity> {
        return withContext(Dispatchers.IO) {
            dao.getAll()
        }
    }

    internal suspend fun findNow(id: Long): MarkerEntity? {
        return withContext(Dispatchers.IO) {
            // A null from the DAO reaches the find callback unchanged.
            dao.findForId(id = id)
        }
    }
}
