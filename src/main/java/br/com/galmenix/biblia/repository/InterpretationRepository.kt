/*
 * Wraps the interpretation DAO from the app's shared database in callback-style calls. Each public
 * method launches a coroutine on the main dispatcher and calls its matching private suspend
 * helper, which switches to the IO dispatcher for the DAO call. When the helper returns, the
 * coroutine resumes on the main thread and passes the result to the caller's callback. All methods
 * share one scope and one DAO.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.InterpretationDAO
import br.com.galmenix.biblia.database.entity.InterpretationEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class InterpretationRepository(val context: Context) {

    /**
     * Fetched once, when the repository is constructed; every later call reuses this DAO.
     */
    private val dao: InterpretationDAO = AppDatabase.getInstance(context).getInterpretationDAO()
    /**
     * Coroutines start on the main thread, so every onPostExecute runs there once the IO work has
     * returned.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    fun save(interpretationEntity: InterpretationEntity,
             onPostExecute: (id: Long?) -> Unit) {
        // launch returns at once and the callback fires later, so the saved id is not known when
        // save returns.
        scope.launch {
            val id = saveNow(interpretationEntity)
            // The callback's type allows null, but saveNow never passes null; a missing id arrives
            // as 0L.
            onPostExecute(id)
        }
    }

    fun saveList(interpretationsEntity: List<InterpretationEntity>,
                 onPostExecute: (ids: List<Long>?) -> Unit) {
        scope.launch {
            val ids = saveListNow(interpretationsEntity)
            onPostExecute(ids)
        }
    }

    fun remove(interpretationEntity: InterpretationEntity,
               onPostExecute: (removed: Int?) -> Unit) {
        scope.launch {
            val removed = removeNow(interpretationEntity)
            onPostExecute(removed)
        }
    }

    fun get(onPostExecute: (interpretations: List<InterpretationEntity>) -> Unit) {
        scope.launch {
            val interpretations = getNow()
            onPostExecute(interpretations)
        }
    }

    fun find(id: Long,
             onPostExecute: (interpretation: InterpretationEntity?) -> Unit) {
        scope.launch {
            val interpretation = findNow(id)
            onPostExecute(interpretation)
        }
    }

    fun findForVerse(bookNumber: Int, chapterNumber: Int, verseNumber: Int,
                     onPostExecute: (interpretations: List<InterpretationEntity>) -> Unit) {
        scope.launch {
            val interpretations = findForVerseNow(bookNumber, chapterNumber, verseNumber)
            onPostExecute(interpretations)
        }
    }

    private suspend fun saveNow(interpretationEntity: InterpretationEntity): Long =
            withContext(Dispatchers.IO) {
                // A null id from the DAO becomes 0L.
                return@withContext dao.save(interpretationEntity) ?: 0L
            }

    private suspend fun saveListNow(interpretationsEntity: List<InterpretationEntity>): List<Long> =
            withContext(Dispatchers.IO) {
                // A null result from the DAO becomes an empty list, so the callback never receives
                // null.
                return@withContext dao.saveList(interpretationsEntity) ?: listOf()
            }

    private suspend fun removeNow(interpretationEntity: InterpretationEntity): Int =
            withContext(Dispatchers.IO) {
                // A null count from the DAO becomes 0, the same value as nothing removed.
                return@withContext dao.remove(interpretationEntity) ?: 0
            }

    private suspend fun getNow(): List<InterpretationEntity> =
            withContext(Dispatchers.IO) {
                return@withContext dao.getAll()
            }

    private suspend fun findNow(id: Long): InterpretationEntity? =
            withContext(Dispatchers.IO) {
                // The DAO result is passed through without a default, so the callback may receive
                // null.
                return@withContext dao.findForId(id)
            }

    private suspend fun findForVerseNow(bookNumber: Int, chapterNumber: Int,
                                        verseNumber: Int): List<InterpretationEntity> =
            withContext(Dispatchers.IO) {
                return@withContext dao.findForVerse(bookNumber, chapterNumber, verseNumber)
            }
}
