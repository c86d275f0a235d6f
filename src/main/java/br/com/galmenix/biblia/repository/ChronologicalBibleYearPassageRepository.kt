/*
 * Wraps a chronological reading-plan passage DAO in two layers: callback methods for UI code and
 * suspend methods for coroutine callers. Each callback method launches on a main-thread scope and
 * calls its suspend helper. The helper switches to Dispatchers.IO for a single DAO call, then the
 * callback runs back on the main thread. Read methods catch exceptions and wrap the outcome in a
 * Resource with a success flag. Write methods pass the raw DAO result straight to the callback.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import android.util.Log

import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.ChronologicalBibleYearPassageDAO
import br.com.galmenix.biblia.database.entity.ChronologicalBibleYearPassageEntity
import br.com.galmenix.biblia.entity.BibleYearPassage
import br.com.galmenix.biblia.entity.Resource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ChronologicalBibleYearPassageRepository(val context: Context) {

    /**
     * Fetched once at construction through AppDatabase.getInstance(context), and every method
     * below uses this same DAO.
     */
    private val dao: ChronologicalBibleYearPassageDAO = AppDatabase.getInstance(context).getChronologicalBibleYearPassageDAO()
    /**
     * Bound to Dispatchers.Main, so each launch starts and resumes on the main thread and
     * callbacks may touch UI. DAO work leaves the main thread only because each helper wraps it in
     * withContext(Dispatchers.IO).
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * The callback receives the DAO's id, or 0L when the DAO returns null.
     */
    fun save(chronologicalBibleYearPassageEntity: ChronologicalBibleYearPassageEntity, onPostExecute: (chronologicalBibleYearPassageId: Long) -> Unit) {
        scope.launch {
            val id = saveSync(chronologicalBibleYearPassageEntity)
            onPostExecute(id)
        }
    }

    /**
     * The callback receives the DAO's id list, or an empty list when the DAO returns null.
     */
    fun saveList(passagesEntity: List<ChronologicalBibleYearPassageEntity>, onPostExecute: (ids: List<Long>) -> Unit) {
        scope.launch {
            val list = saveListNow(passagesEntity)
            onPostExecute(list)
        }
    }

    /**
     * The callback receives the DAO's count, or 0 when the DAO returns null.
     */
    fun remove(chronologicalBibleYearPassageEntity: ChronologicalBibleYearPassageEntity, onPostExecute: (result: Int) -> Unit) {
        scope.launch {
            val intValue = removeNow(chronologicalBibleYearPassageEntity)
            onPostExecute(intValue)
        }
    }

    /**
     * Deletes by id rather than by entity, and the DAO's result reaches the callback without any
     * null fallback.
     */
    fun delete(passageId: Long, onPostExecute: (result: Int) -> Unit) {
        scope.launch {
            val int = deleteSync(passageId)
            onPostExecute(int)
        }
    }

    /**
     * Unlike the write methods, this catches failures. On success the callback gets the mapped
     * list, an empty message and true. On failure it gets null data, the exception text and false.
     */
    fun get(onPostExecute: (resource: Resource<List<BibleYearPassage>>) -> Unit) {
        scope.launch {
            try {
                val listEntity = getNow()

                // Maps each row field by field. The entity's ordination becomes order,
                // so a field added to the entity must also be added here to reach the UI.
                val list = listEntity.map {
                    BibleYearPassage(
                        id = it.id,
                        label = it.label,
                        bookNumber = it.bookNumber,
                        chapterNumber = it.chapterNumber,
                        verseStartNumber = it.verseStartNumber,
                        verseEndNumber = it.verseEndNumber,
                        order = it.ordination,
                        date = it.date,
                        updateDate = it.updateDate,
                        read = it.read,
                    )
                }

                onPostExecute(Resource(list, "", true))

            } catch (e: Exception) {
                // Falls back to toString() when the exception has no message, so the error text is
                // never null.
                onPostExecute(Resource(null, e.message?: e.toString(), false))
            }
        }
    }

    /**
     * A null entity from the DAO is still reported with true, so callers must check the data for
     * null themselves.
     */
    fun findForPassageId(
        passageId: Long, onPostExecute: (resource: Resource<ChronologicalBibleYearPassageEntity?>) -> Unit
    ) {
        scope.launch {
            try {
                val entity = findForPassageIdSync(passageId)
                onPostExecute(Resource(entity, "", true))
            } catch (e: Exception) {
                onPostExecute(Resource(null, e.message?: e.toString(), false))
            }
        }
    }

    /**
     * The order is handed to the DAO unchanged, and a null result is handled as in
     * findForPassageId.
     */
    fun findNext(
        order: Int, onPostExecute: (resource: Resource<ChronologicalBibleYearPassageEntity?>) -> Unit
    ) {
        scope.launch {
            try {
                val entity = findNextSync(order)
                onPostExecute(Resource(entity, "", true))
            } catch (e: Exception) {
                onPostExecute(Resource(null, e.message?: e.toString(), false))
            }
        }
    }

    fun findPrev(
        order: Int, onPostExecute: (resource: Resource<ChronologicalBibleYearPassageEntity?>) -> Unit
    ) {
        scope.launch {
            try {
                val entity = findPrevSync(order)
                onPostExecute(Resource(entity, "", true))
            } catch (e: Exception) {
                onPostExecute(Resource(null, e.message?: e.toString(), false))
            }
        }
    }

    /**
     * The count is logged under the tag "guiado" before it is delivered.
     */
    fun count(onPostExecute: (resource: Resource<Int>) -> Unit) {
        scope.launch {
            try {
                val count = countSync()
                Log.i("guiado", "contagem no banco - ${count} - ")
                onPostExecute(Resource(count, "", true))
            } catch (e: Exception) {
                onPostExecute(Resource(null, e.message?: e.toString(), false))
            }
        }
    }

    /**
     * Same flow as count, but it queries countRead.
     */
    fun countRead(onPostExecute: (resource: Resource<Int>) -> Unit) {
        scope.launch {
            try {
                val count = countReadSync()
                Log.i("guiado", "contagem no banco - ${count} - ")
                onPostExecute(Resource(count, "", true))
            } catch (e: Exception) {
                onPostExecute(Resource(null, e.message?: e.toString(), false))
            }
        }
    }

    /**
     * The id is forwarded as id to dao.updateStatus, and its result goes unwrapped to the
     * callback.
     */
    fun updateStatus(chronologicalBibleYearId: Long, read: Boolean, onPostExecute: (result: Int) -> Unit) {
        scope.launch {
            val int = updateStatusSync(chronologicalBibleYearId = chronologicalBibleYearId, read = read)
            onPostExecute(int)
        }
    }


    /**
     * withContext returns the block's last expression, so the return type is Long, coming from the
     * DAO call plus the elvis fallback.
     */
    suspend fun saveSync(chronologicalBibleYearPassageEntity: ChronologicalBibleYearPassageEntity) = withContext(Dispatchers.IO) {
        dao.save(chronologicalBibleYearPassageEntity) ?: 0L
    }

    /**
     * Internal visibility, so it can only be called from inside this module.
     */
    internal suspend fun saveListNow(passagesEntity: List<ChronologicalBibleYearPassageEntity>) = withContext(Dispatchers.IO) {
        dao.saveList(passagesEntity) ?: emptyList()
    }

    internal suspend fun removeNow(chronologicalBibleYearPassageEntity: ChronologicalBibleYearPassageEntity) = withContext(Dispatchers.IO) {
        dao.remove(chronologicalBibleYearPassageEntity) ?: 0
    }

    /**
     * Has no null fallback, unlike removeNow, so its type is whatever dao.delete returns.
     */
    internal suspend fun deleteSync(passageId: Long) = withContext(Dispatchers.IO) {
        dao.delete(passageId)
    }

    /**
     * Returns the raw entities; mapping to BibleYearPassage happens only in get.
     */
    internal suspend fun getNow() = withContext(Dispatchers.IO) {
        dao.getAll()
    }

    internal suspend fun findForPassageIdSync(passageId: Long) = withContext(Dispatchers.IO) {
        dao.findForId(passageId)
    }

    internal suspend fun findNextSync(order: Int) = withContext(Dispatchers.IO) {
        dao.findNext(order)
    }

    internal suspend fun findPrevSync(order: Int) = withContext(Dispatchers.IO) {
        dao.findPrev(order)
    }

    /**
     * Has no try block, so when it is awaited directly, any exception from dao.count propagates to
     * the caller.
     */
    suspend fun countSync() = withContext(Dispatchers.IO) {
        dao.count()
    }

    suspend fun countReadSync() = withContext(Dispatchers.IO) {
        dao.countRead()
    }

    /**
     * Has no null fallback or try block, so the DAO's result or exception passes through as is.
     */
    suspend fun updateStatusSync(chronologicalBibleYearId: Long, read: Boolean) = withContext(Dispatchers.IO) {
        dao.updateStatus(id = chronologicalBibleYearId, read = read)
    }
}
