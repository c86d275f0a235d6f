/*
 * Wraps the verse database calls in callback-style methods. Each public method launches a
 * coroutine on the main dispatcher and calls a private suspend helper, which switches to the IO
 * dispatcher for a single DAO call; the result then goes to the caller's callback on the main
 * thread. Null results from saving or removing are replaced with 0 or an empty list. Text searches
 * pick a DAO query from the configured testament and surround the expression with percent signs.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.VerseDAO
import br.com.galmenix.biblia.database.entity.VerseEntity
import br.com.galmenix.biblia.entity.LastSearchExecuted
import br.com.galmenix.biblia.entity.SearchedVerseRoot
import br.com.galmenix.biblia.entity.Verse
import br.com.galmenix.biblia.utils.Testament
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VerseRepository(val context: Context) {

    /**
     * The DAO is taken once, when the repository is built, from the database instance for the
     * given context.
     */
    private val dao: VerseDAO = AppDatabase.getInstance(context).getVerseDAO()

    /**
     * Because the scope uses the main dispatcher, every onPostExecute callback runs on the main
     * thread, while the DAO work itself runs on IO inside the helpers.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)

    fun save(verseEntity: VerseEntity, onPostExecute : (Long) -> Unit) {
        scope.launch {
            val id = saveNow(verseEntity)
            onPostExecute(id)
        }
    }

    private suspend fun saveNow(verseEntity: VerseEntity) : Long {
        return withContext(Dispatchers.IO) {
            // A null id from the DAO becomes 0L, so the callback always receives a non-null Long.
            dao.save(verseEntity) ?: 0L
        }
    }

    fun saveList(versesEntity: List<VerseEntity>, onPostExecute : (List<Long>) -> Unit) {
        scope.launch {
            val list = saveListNow(versesEntity)
            onPostExecute(list)
        }
    }

    private suspend fun saveListNow(versesEntity: List<VerseEntity>) : List<Long> {
        return withContext(Dispatchers.IO) {
            // A null result from the DAO becomes an empty list, so the callback never receives
            // null.
            dao.saveList(versesEntity) ?: listOf()
        }
    }

    fun remove(verseEntity: VerseEntity, onPostExecute : (Int) -> Unit) {
        scope.launch {
            val count = removeNow(verseEntity)
            onPostExecute(count)
        }
    }

    private suspend fun removeNow(verseEntity: VerseEntity) : Int {
        return withContext(Dispatchers.IO) {
            // A null count becomes 0, so the callback sees no rows removed.
            dao.remove(verseEntity) ?: 0
        }
    }

    fun get(onPostExecute : (List<VerseEntity>) -> Unit) {
        scope.launch {
            val list = getNow()
            onPostExecute(list)
        }
    }

    private suspend fun getNow() : List<VerseEntity> {
        return withContext(Dispatchers.IO) {
            dao.getAll()
        }
    }

    fun find(id: Long, onPostExecute : (VerseEntity) -> Unit) {
        scope.launch {
            val entity = findNow(id)
            onPostExecute(entity)
        }
    }
    
    private suspend fun findNow(id: Long) : VerseEntity {
        return withContext(Dispatchers.IO) {
            dao.findForId(id)
        }
    }

    /**
     * Loads the verses of one chapter of one book in the given translation and passes them to the
     * callback.
     */
    fun findForNumber(translationId: Long, bookNumber: Int, chapterNumber: Int, onPostExecute: (List<Verse>) -> Unit) {
        scope.launch {
            val list = findForNumberSync(translationId, bookNumber, chapterNumber)
            onPostExecute(list)
        }
    }

    private suspend fun findForNumberSync(translationId: Long, bookNumber: Int, chapterNumber: Int) : List<Verse> {
        return withContext(Dispatchers.IO) {
            dao.findForChapter(translationId, bookNumber, chapterNumber)
        }
    }

    fun findForExpression(expression: String, configuration: LastSearchExecuted, onPostExecute: (List<SearchedVerseRoot>) -> Unit) {
        scope.launch {
            // For example, testament BOOK with bookNumber 0 falls back to the search over the
            // whole translation, as does any testament value other than OLD, NEW or BOOK.
            val result = when (configuration.testament) {
                Testament.OLD -> findForExpressionOldTestamentSync(expression, configuration)
                Testament.NEW -> findForExpressionNewTestamentSync(expression, configuration)
                Testament.BOOK -> if (configuration.bookNumber > 0) findForExpressionBookSync(expression, configuration) else findForExpressionSync(expression, configuration)
                else -> findForExpressionSync(expression, configuration)
            }
            onPostExecute(result)
        }
    }

    private suspend fun findForExpressionSync(expression: String, configuration: LastSearchExecuted) : List<SearchedVerseRoot> {
        return withContext(Dispatchers.IO) {
            // An expression such as "amor" is sent as "%amor%", so it can match anywhere in the
            // text.
            dao.findForExpression(configuration.translationId, "%$expression%")
        }
    }

    private suspend fun findForExpressionNewTestamentSync(expression: String, configuration: LastSearchExecuted) : List<SearchedVerseRoot>  {
        return withContext(Dispatchers.IO) {
            dao.findForExpressionNewTestament(configuration.translationId, "%$expression%")
        }
    }

    private suspend fun findForExpressionOldTestamentSync(expression: String, configuration: LastSearchExecuted) : List<SearchedVerseRoot>  {
        return withContext(Dispatchers.IO) {
            dao.findForExpressionOldTestament(configuration.translationId, "%$expression%")
        }
    }

    private suspend fun findForExpressionBookSync(expression: String, configuration: LastSearchExecuted) : List<SearchedVerseRoot>  {
        return withContext(Dispatchers.IO) {
            // Only this query receives the book number, passed before the translation id.
            dao.findForExpressionBook(configuration.bookNumber, configuration.translationId, "%$expression%")
        }
    }

}
