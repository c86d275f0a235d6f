/*
 * Runs help-record database operations off the main thread and reports each result through a
 * callback. Every public method launches a coroutine in a scope bound to Dispatchers.Main, calls a
 * private suspend helper that switches to Dispatchers.IO for the DAO call, and then invokes the
 * caller's onPostExecute back on the main thread. The only shared state is one DAO and one
 * coroutine scope, both created when the repository is built. No call order is required between
 * methods.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.HelpDAO
import br.com.galmenix.biblia.database.entity.HelpEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HelpRepository (val context: Context) {

    /**
     * The DAO is fetched once at construction, so every operation on this repository goes through
     * the same instance.
     */
    private val dao: HelpDAO = AppDatabase.getInstance(context).getHelpDAO()

    // Usar uma coroutine escopo para executar operações de banco de dados
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * The callback receives the saved row id, or 0 if the DAO returns null, and is invoked on the
     * main thread.
     */
    fun save(helpEntity: HelpEntity, onPostExecute: (Long) -> Unit) {
        scope.launch {
            val id = saveSync(helpEntity)
            onPostExecute(id)
        }
    }

    /**
     * If the DAO returns null, the callback receives an empty list instead of null.
     */
    fun saveList(helpsEntity: List<HelpEntity>, onPostExecute: (List<Long>) -> Unit) {
        scope.launch {
            val ids = saveListNow(helpsEntity)
            onPostExecute(ids)
        }
    }

    fun remove(helpEntity: HelpEntity, onPostExecute: (Int) -> Unit) {
        scope.launch {
            val rowsDeleted = removeNow(helpEntity)
            onPostExecute(rowsDeleted)
        }
    }

    /**
     * Unlike remove, this passes the DAO's count through with no null fallback.
     */
    fun delete(helpId: Long, onPostExecute: (Int) -> Unit) {
        scope.launch {
            val rowsDeleted = deleteSync(helpId)
            onPostExecute(rowsDeleted)
        }
    }

    fun removeList(helps: List<HelpEntity>, onPostExecute: (Int) -> Unit) {
        scope.launch {
            val rowsDeleted = removeListSync(helps)
            onPostExecute(rowsDeleted)
        }
    }

    fun get(onPostExecute: (List<HelpEntity>) -> Unit) {
        scope.launch {
            val helps = getNow()
            onPostExecute(helps)
        }
    }

    /**
     * The callback receives null when findForId finds no matching row.
     */
    fun find(id: Long, onPostExecute: (HelpEntity?) -> Unit) {
        scope.launch {
            val help = findSync(id)
            onPostExecute(help)
        }
    }

    fun findForLabel(label: String, onPostExecute: (List<HelpEntity>) -> Unit) {
        scope.launch {
            val helps = findForLabelSync(label)
            onPostExecute(helps)
        }
    }

    //Métodos privados para chamada síncronas do banco em Dispatchers.IO
    private suspend fun saveSync(helpEntity: HelpEntity): Long {
        // withContext(Dispatchers.IO) suspends the Main-dispatched coroutine while the DAO runs on
        // an IO thread, then resumes on Main with the value.
        return withContext(Dispatchers.IO) {
            dao.save(helpEntity) ?: 0L
        }
    }

    private suspend fun saveListNow(helpsEntity: List<HelpEntity>): List<Long> {
        return withContext(Dispatchers.IO) {
            dao.saveList(helpsEntity) ?: emptyList()
        }
    }

    private suspend fun removeNow(helpEntity: HelpEntity): Int {
        return withContext(Dispatchers.IO) {
            dao.remove(helpEntity) ?: 0
        }
    }

    private suspend fun deleteSync(helpId: Long): Int {
        return withContext(Dispatchers.IO) {
            dao.delete(helpId)
        }
    }

    private suspend fun removeListSync(helps: List<HelpEntity>): Int {
        return withContext(Dispatchers.IO) {
            dao.removeList(helps) ?: 0
        }
    }

    private suspend fun getNow(): List<HelpEntity> {
        return withContext(Dispatchers.IO) {
            dao.getAll()
        }
    }

    private suspend fun findSync(id: Long): HelpEntity? {
        return withContext(Dispatchers.IO) {
            dao.findForId(id)
        }
    }

    private suspend fun findForLabelSync(label: String): List<HelpEntity> {
        return withContext(Dispatchers.IO) {
            dao.findForLabel(label)
        }
    }

}
