/*
 * Lets main-thread callers save, remove and query textual-structure records without blocking. Each
 * public method launches a coroutine on a Main-dispatched scope. It then calls a private suspend
 * helper that moves the DAO call onto Dispatchers.IO, and passes the result to the caller's
 * callback back on the main thread. Save and remove helpers turn a null DAO result into 0 or an
 * empty list. Query helpers pass null through unchanged.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.TextualStructureDAO
import br.com.galmenix.biblia.database.entity.TextualStructureEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TextualStructureRepository(val context: Context) {

    /**
     * The DAO is fetched once, at construction, from the shared AppDatabase instance, and every
     * helper below uses this same object.
     */
    private val dao: TextualStructureDAO = AppDatabase.getInstance(context).getTextualStructureDAO()

    /**
     * Because this scope uses the Main dispatcher, every onPostExecute callback runs on the main
     * thread. Only the withContext blocks in the helpers leave it.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * The callback receives the id returned by dao.save, or 0 when the DAO returns null.
     */
    fun save(
        textualStructureEntity: TextualStructureEntity,
        onPostExecute: (Long) -> Unit
    ) {
        scope.launch {
            val savedId = saveSync(textualStructureEntity)
            onPostExecute(savedId)
        }
    }

    /**
     * The callback receives one id per saved entity, or an empty list when the DAO returns null.
     */
    fun saveList(
        textualStructuresEntity: List<TextualStructureEntity>,
        onPostExecute: (List<Long>) -> Unit
    ) {
        scope.launch {
            val ids = saveListNow(textualStructuresEntity)
            onPostExecute(ids)
        }
    }

    /**
     * Removes by entity, unlike delete, which removes by id. Both report a count of removed rows,
     * with 0 when the DAO returns null.
     */
    fun remove(
        textualStructureEntity: TextualStructureEntity,
        onPostExecute: (Int) -> Unit
    ) {
        scope.launch {
            val countRemoved = removeNow(textualStructureEntity)
            onPostExecute(countRemoved)
        }
    }

    fun delete(
        textualStructureId: Long,
        onPostExecute: (Int) -> Unit
    ) {
        scope.launch {
            val countRemoved = deleteSync(textualStructureId)
            onPostExecute(countRemoved)
        }
    }

    fun removeList(
        textualStructures: List<TextualStructureEntity>,
        onPostExecute: (Int) -> Unit
    ) {
        scope.launch {
            val countRemoved = removeListSync(textualStructures)
            onPostExecute(countRemoved)
        }
    }

    /**
     * The callback receives every stored record from dao.getAll.
     */
    fun get(
        onPostExecute: (List<TextualStructureEntity>) -> Unit
    ) {
        scope.launch {
            val textualStructure = getNow()
            onPostExecute(textualStructure)
        }
    }

    /**
     * The callback receives null when findForId returns nothing, so callers must handle the
     * missing case.
     */
    fun find(
        id: Long,
        onPostExecute: (TextualStructureEntity?) -> Unit
    ) {
        scope.launch {
            val textualStructure = findSync(id)
            onPostExecute(textualStructure)
        }
    }

    /**
     * The list is passed to the callback as the DAO returns it, so it may be null rather than
     * empty.
     */
    fun findForVerse(
        bookNumber: Int,
        chapterNumber: Int,
        verseNumber: Int,
        onPostExecute: (List<TextualStructureEntity>?) -> Unit
    ) {
        scope.launch {
            val textualStructure = findForVerseSync(bookNumber, chapterNumber, verseNumber)
            onPostExecute(textualStructure)
        }
    }

    fun findForBook(
        bookNumber: Int,
        onPostExecute: (List<TextualStructureEntity>?) -> Unit
    ) {
        scope.launch {
            val textualStructure = findForBookSync(bookNumber)
            onPostExecute(textualStructure)
        }
    }

    private suspend fun saveSync(
        textualStructureEntity: TextualStructureEntity
    ): Long {
        // withContext suspends the launched coroutine until the IO work finishes. This ordering
        // makes sure the callback in save always sees the finished result.
        return withContext(Dispatchers.IO) {
            dao.save(textualStructureEntity) ?: 0L
        }
    }

    private suspend fun saveListNow(
        textualStructuresEntity: List<TextualStructureEntity>
    ): List<Long> {
        return withContext(Dispatchers.IO) {
            dao.saveList(textualStructuresEntity) ?: listOf()
        }
    }

    private suspend fun removeNow(
        textualStructureEntity: TextualStructureEntity
    ): Int {
        return withContext(Dispatchers.IO) {
            dao.remove(textualStructureEntity) ?: 0
        }
    }

    private suspend fun deleteSync(
        textualStructureId: Long
    ): Int {
        return withContext(Dispatchers.IO) {
            // Unlike the other write helpers, there is no fallback here. The DAO's Int is returned
            // as is.
            dao.delete(textualStructureId)
        }
    }

    private suspend fun removeListSync(
        textualStructures: List<TextualStructureEntity>
    ): Int {
        return withContext(Dispatchers.IO) {
            dao.removeList(textualStructures) ?: 0
        }
    }

    private suspend fun getNow(): List<TextualStructureEntity> {
        return withContext(Dispatchers.IO) {
            dao.getAll()
        }
    }

    private suspend fun findSync(
        id: Long
    ): TextualStructureEntity? {
        return withContext(Dispatchers.IO) {
            dao.findForId(id)
        }
    }

    private suspend fun findForVerseSync(
        bookNumber: Int,
        chapterNumber: Int,
        verseNumber: Int
    ): List<TextualStructureEntity>? {
        return withContext(Dispatchers.IO) {
            dao.findForVerse(bookNumber, chapterNumber, verseNumber)
        }
    }

    private suspend fun findForBookSync(
        bookNumber: Int
    ): List<TextualStructureEntity>? {
        return withContext(Dispatchers.IO) {
            dao.findForBook(bookNumber)
        }
    }

}
