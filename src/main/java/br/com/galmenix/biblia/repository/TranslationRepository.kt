/*
 * Keeps Bible translation records in the app database through a DAO, using two layers. The public
 * methods launch a coroutine on the main dispatcher and pass the result to onPostExecute. The
 * internal suspend methods switch to the IO dispatcher to make the DAO call. Each callback
 * therefore runs on the main thread, after its database work has finished.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.TranslationDAO
import br.com.galmenix.biblia.database.entity.TranslationEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Cuida da integração com o banco interno para as versões da bíblia
 */
class TranslationRepository (val context: Context) {

    /**
     * Fetched once when the repository is built, so the context must already be able to open the
     * database.
     */
    private val dao: TranslationDAO = AppDatabase.getInstance(context).getTranslationDAO()
    /**
     * The main dispatcher is what puts every onPostExecute call on the main thread; the database
     * work leaves it inside the suspend methods.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    // Métodos para persistir dados no banco
    fun save(translationEntity: TranslationEntity, onPostExecute : (Long) -> Unit) {
        scope.launch {
            onPostExecute (saveNow(translationEntity))
        }
    }

    fun saveList(translations: List<TranslationEntity>, onPostExecute: (List<Long>) -> Unit) {
        scope.launch {
            onPostExecute (saveListNow(translations))
        }
    }
    // Métodos para remover os dados do banco
    fun remove(translationEntity: TranslationEntity, onPostExecute: (Int) -> Unit) {
        scope.launch {
            onPostExecute (removeNow(translationEntity))
        }
    }

    // Métodos para pesquisar dados no banco
    fun get(onPostExecute: (List<TranslationEntity>) -> Unit) {
        scope.launch {
            onPostExecute (getNow())
        }
    }
    fun find(id: Long, onPostExecute: (TranslationEntity?) -> Unit) {
        scope.launch {
            onPostExecute (findNow(id))
        }
    }

    // ==============================================================================================
    // Implementação dos métodos com suspend
    // ==============================================================================================
    internal suspend fun saveNow(translationEntity: TranslationEntity) = withContext(Dispatchers.IO){
        // A null id from the DAO is turned into 0L, so callers get a number and never null.
        return@withContext dao.save(translationEntity) ?: 0L
    }

    internal suspend fun saveListNow(translations: List<TranslationEntity>)  = withContext(Dispatchers.IO){
        // A null result becomes an empty list, so the callback always gets a list.
        return@withContext dao.saveList(translations) ?: listOf()
    }

    // Métodos para remover os dados do banco
    internal suspend fun removeNow(translationEntity: TranslationEntity) = withContext(Dispatchers.IO){
        // A null count from the DAO is passed on as 0.
        return@withContext dao.remove(translationEntity) ?: 0
    }

    // Métodos para pesquisar dados no banco
    internal suspend fun getNow() = withContext(Dispatchers.IO){ return@withContext dao.getAll() }

    /**
     * No default is applied here, so when no record matches, the DAO's result goes straight to the
     * nullable callback.
     */
    internal suspend fun findNow(id: Long) = withContext(Dispatchers.IO){ return@withContext dao.findForId(id) }

}
