/*
 * Wraps the mark DAO in callback-style methods that run each query off the main thread and deliver
 * the result on it. Each public method launches a coroutine in a scope bound to Dispatchers.Main.
 * It calls a suspend helper that moves the DAO call onto Dispatchers.IO with withContext, then
 * invokes the callback back on the main dispatcher. Two helpers, saveSync and deleteSync, are
 * public so code already inside a coroutine can await the result without a callback.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import android.util.Log

import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.database.dao.MarkDAO
import br.com.galmenix.biblia.database.entity.MarkEntity
import br.com.galmenix.biblia.entity.MarkerMarkText
import br.com.galmenix.biblia.entity.MarkerMarkVerse
import br.com.galmenix.biblia.entity.Resource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MarkRepository(val context: Context) {
    private val dao: MarkDAO
    /**
     * Main-dispatcher scope, so every onPostExecute callback runs on the main thread after the IO
     * work finishes.
     */
    private val scope: CoroutineScope

    init {
        // The DAO comes from the shared database instance for this context.
        val db = AppDatabase.getInstance(context)
        dao = db.getMarkDAO()
        scope = CoroutineScope(Dispatchers.Main)
    }

    fun save(markEntity: MarkEntity, onPostExecute: (id: Long) -> Unit) {
        scope.launch {
            val id = saveSync(markEntity)
            onPostExecute(id)
        }
    }

    suspend fun saveSync(markEntity: MarkEntity) = withContext(Dispatchers.IO) {
        // A null result from the DAO is reported as id 0, so the callback always receives a
        // non-null Long.
        dao.save(markEntity) ?: 0
    }

    fun saveList(marksEntity: List<MarkEntity>, onPostExecute: (ids: List<Long>) -> Unit) {
        scope.launch {
            val ids = saveListNow(marksEntity)
            onPostExecute(ids)
        }
    }

    private suspend fun saveListNow(marksEntity: List<MarkEntity>) = withContext(Dispatchers.IO) {
        // A null result becomes an empty list, so the callback can iterate without a null check.
        dao.saveList(marksEntity) ?: listOf()
    }

    fun remove(markEntity: MarkEntity, onPostExecute: (qtdRemoved: Int) -> Unit) {
        scope.launch {
            val removed = removeNow(markEntity)
            onPostExecute(removed)
        }
    }

    private suspend fun removeNow(markEntity: MarkEntity) = withContext(Dispatchers.IO) {
        // A null count from the DAO is reported as 0 rows removed.
        dao.remove(markEntity) ?: 0
    }

    fun delete(markId: Long, onPostExecute: (qtdRemoved: Int) -> Unit) {
        scope.launch {
            val removed = deleteSync(markId)
            onPostExecute(removed)
        }
    }

    suspend fun deleteSync(markId: Long) = withContext(Dispatchers.IO) {
        // Unlike the remove paths, there is no null fallback here, so the result is whatever
        // dao.delete returns.
        dao.delete(markId)
    }

    fun removeList(marks: List<MarkEntity>, onPostExecute: (qtdRemoved: Int) -> Unit) {
        scope.launch {
            val qtdRemoved = removeListSync(marks)
            onPostExecute(qtdRemoved)
        }
    }

    private suspend fun removeListSync(marks: List<MarkEntity>) = withContext(Dispatchers.IO) {
        // As in removeNow, a null count is turned into 0.
        dao.removeList(marks) ?: 0
    }

    fun get(onPostExecute: (List<MarkEntity>) -> Unit) {
        scope.launch {
            val marks = getNow()
            onPostExecute(marks)
        }
    }

    private suspend fun getNow() = withContext(Dispatchers.IO) {
        dao.getAll()
    }

    fun getMarkerMarksText(onPostExecute: (Resource<List<MarkerMarkText>>) -> Unit) {
        Log.i("listagem", "pegando markers e marks")

        // Only this method converts failures into a value. In the other methods an exception
        // thrown by the DAO is not caught here.
        scope.launch {
            try {
                val marks = getMarkerMarksTextSync()
                // On success the message is an empty string and the flag is true.
                onPostExecute(Resource(marks, "", true))
            } catch (e: Exception) {
                // On failure the data is null. The message falls back to toString() when the
                // exception has no message, so the text is never null.
                onPostExecute(Resource(null, e.message ?: e.toString(), false))
            }
        }
    }

    private suspend fun getMarkerMarksTextSync() = withContext(Dispatchers.IO) {
        dao.getMarkerMarksTextAll()
    }

    fun find(id: Long, onPostExecute: (MarkEntity) -> Unit) {
        scope.launch {
            val mark = findNow(id)
            onPostExecute(mark)
        }
    }

    private suspend fun findNow(id: Long) = withContext(Dispatchers.IO) {
        dao.findForId(id)
    }

    fun findMarker(id: Long, onPostExecute: (MarkerMarkVerse?) -> Unit) {
        scope.launch {
            val mark = findMarkerSync(id)
            onPostExecute(mark)
        }
    }

    private suspend fun findMarkerSync(id: Long) = withContext(Dispatchers.IO) {
        // The DAO result is copied field by field into a MarkerMarkVerse. The final constructor
        // argument is always null here.
        val markerMark = dao.findMarker(id)
        if (markerMark != null) {
            MarkerMarkVerse(
                markerMark.markerId,
                markerMark.markerColor,
                markerMark.markerLabel,
                markerMark.markId,
                markerMark.bookNumber,
                markerMark.chapterNumber,
                markerMark.verseStartNumber,
                markerMark.verseEndNumber,
                markerMark.date,
                null
            )
        } else {
            // When no row matches the id, the callback receives null rather than an empty object.
            null
        }
    }


    fun findForVerse(
        bookNumber: Int,
        chapterNumber: Int,
        verseNumber: Int,
        onPostExecute: (List<MarkEntity>?) -> Unit
    ) {
        scope.launch {
            val marks = findForVerseNow(bookNumber, chapterNumber, verseNumber)
            onPostExecute(marks)
        }
    }

    private suspend fun findForVerseNow(bookNumber: Int, chapterNumber: Int, verseNumber: Int) =
        withContext(Dispatchers.IO) {
            dao.findForVerse(bookNumber, chapterNumber, verseNumber)
        }

    /**
     * Returns the marks linked to one marker. The list is nullable, passed through as the DAO
     * returns it.
     */
    fun findForMarkerId(markerId: Long, onPostExecute: (List<MarkEntity>?) -> Unit) {
        scope.launch {
            val ref = findForMarkerIdSync(markerId)
            onPostExecute(ref)
        }
    }

    private suspend fun findForMarkerIdSync(markerId: Long) = withContext(Dispatchers.IO) {
        dao.findForMarkerId(markerId)
    }
}
