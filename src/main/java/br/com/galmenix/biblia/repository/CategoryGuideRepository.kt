/*
 * Gives callers callback-based access to category guide records through a database DAO. Each
 * public method launches a coroutine in a main-dispatcher scope. A private suspend helper then
 * switches to the IO dispatcher for the DAO call. The result is handed to the callback back on the
 * main thread.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.CategoryGuideDAO
import br.com.galmenix.biblia.database.entity.CategoryGuideEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryGuideRepository(val context: Context) {

    private val dao: CategoryGuideDAO = AppDatabase.getInstance(context).getCategoryGuideDAO()
    /**
     * Because of the Main dispatcher, every onPostExecute callback runs on the main thread while
     * the DAO work stays off it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    fun save(categoryGuideEntity: CategoryGuideEntity, onPostExecute: (Long) -> Unit) {
        scope.launch {
            val saved = saveSync(categoryGuideEntity)
            onPostExecute(saved)
        }
    }

    fun saveList(categoriesGuideEntity: List<CategoryGuideEntity>, onPostExecute: (List<Long>) -> Unit) {
        scope.launch {
            val saved = saveListNow(categoriesGuideEntity)
            onPostExecute(saved)
        }
    }

    fun remove(categoryGuideEntity: CategoryGuideEntity, onPostExecute: (Int) -> Unit) {
        scope.launch {
            val removed = removeNow(categoryGuideEntity)
            onPostExecute(removed)
        }
    }

    fun get(onPostExecute: (List<CategoryGuideEntity>) -> Unit) {
        scope.launch {
            val entities = getNow()
            onPostExecute(entities)
        }
    }

    fun find(id: Long, onPostExecute: (CategoryGuideEntity) -> Unit) {
        scope.launch {
            val entity = findNow(id)
            onPostExecute(entity)
        }
    }

    /**
     * A null id from the DAO becomes 0, so the callback always receives a Long.
     */
    private suspend fun saveSync(categoryGuideEntity: CategoryGuideEntity): Long = withContext(Dispatchers.IO) {
        dao.save(categoryGuideEntity) ?: 0
    }

    /**
     * A null result becomes an empty list, so callers can iterate without a null check.
     */
    private suspend fun saveListNow(categoriesGuideEntity: List<CategoryGuideEntity>): List<Long> = withContext(Dispatchers.IO) {
        dao.saveList(categoriesGuideEntity) ?: listOf()
    }

    /**
     * A null affected-row count is reported as 0.
     */
    private suspend fun removeNow(categoryGuideEntity: CategoryGuideEntity): Int = withContext(Dispatchers.IO) {
        dao.remove(categoryGuideEntity) ?: 0
    }

    private suspend fun getNow(): List<CategoryGuideEntity> = withContext(Dispatchers.IO) {
        dao.getAll()
    }

    private suspend fun findNow(id: Long): CategoryGuideEntity = withContext(Dispatchers.IO) {
        dao.findForId(id)
    }
}
