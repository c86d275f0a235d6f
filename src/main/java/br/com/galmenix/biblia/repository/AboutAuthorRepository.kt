package br.com.galmenix.biblia.repository

import android.content.Context
import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.AboutAuthorDAO
import br.com.galmenix.biblia.database.entity.AboutAuthorEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Classe responsável por manipular instâncias do tipo AboutAuthorEntity na base de dados do
 * aplicativo
 */
class AboutAuthorRepository (val context: Context){

    /**
     * The DAO is taken from the database instance returned by getInstance for this context.
     */
    private val dao: AboutAuthorDAO = AppDatabase.getInstance(context).getAboutAuthorDAO()
    /**
     * Every launch runs on the main thread, so each onPostExecute callback is invoked on the main
     * thread and may touch views directly; the database work itself is moved to the IO dispatcher
     * in the private methods.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Método responsável por salvar um autor no banco de dados
     * @param aboutAuthorEntity instância do AboutAuthorEntity
     * @param onPostExecute bloco de códido que receberá o id do autor que foi cadastrado
     */
    fun save(aboutAuthorEntity: AboutAuthorEntity, onPostExecute:(authorId:Long)->Unit) {
        scope.launch {
            // saveSync suspends this coroutine without blocking the main thread; onPostExecute
            // runs only after the insert has returned.
            val authorId = saveSync(aboutAuthorEntity)
            onPostExecute(authorId)
        }
    }

    /**
     * Método responsável por salvar uma lista de autores no banco de dados
     * @param authorsEntity lista de instâncias do AboutAuthorEntity
     * @param onPostExecute bloco de códido que receberá a lista de ids dos autores cadastrados
     */
    fun saveList(
        authorsEntity: List<AboutAuthorEntity>,
        onPostExecute: (ids: List<Long>) -> Unit
    ) {
        scope.launch {
            val ids = saveListNow(authorsEntity)
            onPostExecute(ids)
        }
    }

    /**
     * Método responsável por remover determinado autor do banco de dados
     * @param aboutAuthorEntity instância do AboutAuthorEntity que deverá ser removida
     * @param onPostExecute bloco de códido que receberá a quantidade de registros removidos
     */
    fun remove(aboutAuthorEntity: AboutAuthorEntity, onPostExecute: (qtt: Int) -> Unit) {
        scope.launch {
            val qtt = removeNow(aboutAuthorEntity)
            onPostExecute(qtt)
        }
    }

    /**
     * Método responsável por remover determinado autor do banco de dados
     * @param authorId id do AboutAuthorEntity que deverá ser removida
     * @param onPostExecute bloco de códido que receberá a quantidade de registros removidos
     */
    fun delete(authorId: Long, onPostExecute: (qtt: Int) -> Unit) {
        scope.launch {
            val qtt = deleteSync(authorId)
            onPostExecute(qtt)
        }
    }

    /**
     * Método responsável por remover determinados autores da base
     * @param authors lista de instâncias do AboutAuthorEntity que deverão ser removidos
     * @param onPostExecute bloco de códido que receberá a quantidade de registros removidos
     */
    fun removeList(authors: List<AboutAuthorEntity>, onPostExecute: (qtt: Int) -> Unit) {
        scope.launch {
            val qtt = removeListSync(authors)
            onPostExecute(qtt)
        }
    }

    /**
     * Método responsável por listar todos os autores cadastrados no banco de dados
     * @param onPostExecute bloco de códido que receberá a lista dos autores cadastrados
     */
    fun get(onPostExecute: (authors: List<AboutAuthorEntity>) -> Unit) {
        // Callbacks for separate calls may arrive in any order, since each call starts its own
        // coroutine.
        scope.launch {
            val authors = getNow()
            onPostExecute(authors)

        }
    }

    /**
     * Método responsável por tentar localizar um autor cadastrado na base de dados
     * @param id id do autor que está sendo buscado
     * @param onPostExecute bloco de códido que receberá o autor localizado na base
     */
    fun find(id: Long, onPostExecute: (author: AboutAuthorEntity?) -> Unit) {
        scope.launch {
            val author = findSync(id)
            onPostExecute(author)
        }
    }

    /**
     * Método responsável por tentar localizar autores cadastrados na base de dados pelo nome
     * @param authorName nome do autor que está sendo buscado
     * @param onPostExecute bloco de códido que receberá a lista de autores localizados na base
     */
    fun findForName(authorName: String, onPostExecute: (author: List<AboutAuthorEntity>) -> Unit) {
        scope.launch {
            val author = findForNameSync(authorName)
            onPostExecute(author)
        }
    }

    /** ****************** MÉTODOS PRIVADOS *****************
     *  Métodos que realizam a execução síncrona de alguma
     *  tarefa no banco de dados.
     **/
    private suspend fun saveSync(aboutAuthorEntity: AboutAuthorEntity): Long {
       //lança uma thread separada da main
        return withContext(Dispatchers.IO) {
            // A null result from the DAO is reported as 0, so the callback always receives a
            // non-null Long.
            dao.save(aboutAuthorEntity) ?: 0
        }
    }

    private suspend fun saveListNow(authorsEntity: List<AboutAuthorEntity>): List<Long> {
        //lança uma thread separada da main
        return withContext(Dispatchers.IO) {
            // A null result is turned into an empty list, so onPostExecute never receives null; an
            // empty input list also yields whatever the DAO returns for it.
            dao.saveList(authorsEntity) ?: emptyList()
        }
    }

    private suspend fun removeNow(aboutAuthorEntity: AboutAuthorEntity): Int {
        //lança uma thread separada da main
        return withContext(Dispatchers.IO) {
            // A null count becomes 0, which the callback sees the same as "nothing removed".
            dao.remove(aboutAuthorEntity) ?: 0
        }
    }

    private suspend fun deleteSync(authorId: Long): Int {
        //lança uma thread separada da main
        return withContext(Dispatchers.IO) {
            // The DAO result is returned as is, with no null fallback, unlike removeNow and
            // removeListSync.
            dao.delete(authorId)
        }
    }

    private suspend fun removeListSync(authors: List<AboutAuthorEntity>): Int {
        //lança uma thread separada da main
        return withContext(Dispatchers.IO) {
            // A null count becomes 0, so the callback always receives a non-null Int.
            dao.removeList(authors) ?: 0
        }
    }

    private suspend fun getNow(): List<AboutAuthorEntity> {
        //lança uma thread separada da main
        return withContext(Dispatchers.IO) {
            // The list is returned as the DAO gives it; an empty table reaches the callback as
            // whatever the DAO returns for no rows.
            dao.getAll()
        }
    }

    private suspend fun findSync(id: Long): AboutAuthorEntity? {
        //lança uma thread separada da main
        return withContext(Dispatchers.IO) {
            // Null here means no author with this id and is passed to onPostExecute unchanged.
            dao.findForId(id)
        }
    }

    private suspend fun findForNameSync(authorName: String): List<AboutAuthorEntity> {
        //lança uma thread separada da main
        return withContext(Dispatchers.IO) {
            // The name is handed to the DAO unchanged, so any matching rules (exact or partial)
            // are those of the DAO query.
            dao.findForName(authorName)
        }
    }
}
