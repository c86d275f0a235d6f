/*
 * Saves and restores the last passage the reader viewed (translation, book, chapter and verse) in
 * a private SharedPreferences file. The suspend methods do the work on Dispatchers.IO, and the
 * callback methods launch them on a main-thread scope so their callbacks run on the main thread.
 * Saving and reading share the same file name and key names, so the two must stay in step.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import br.com.galmenix.biblia.entity.LastChapterSeen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Repository para guardar textos da última visualização
 *
 */
class LastPassageSeenRepository(val context: Context) {

    //scope on the main thread, where the callbacks run
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * Name of the preferences file both save and read use; changing it makes earlier saved
     * positions unreadable.
     */
    private val lastView = "lastView"

    fun saveLastView(
        translationId: Long, bookNumber: Int, chapterNumber: Int, verseNumber: Int,
        onPostExecute: ((Boolean) -> Unit)? = null
    ) {
        scope.launch {
            val result = saveLastViewNow(
                translationId,
                bookNumber,
                chapterNumber,
                verseNumber
            )
            // Runs on the main thread after the IO work returns; the result is always true.
            onPostExecute?.invoke(result)
        }
    }

    fun getLastView(onPostExecute: (LastChapterSeen) -> Unit) {
        scope.launch {
            val res = getLastViewNow()
            onPostExecute(res)
        }
    }

    suspend fun saveLastViewNow(
        translationId: Long,
        bookNumber: Int,
        chapterNumber: Int,
        verseNumber: Int
    ): Boolean {
        return withContext(Dispatchers.IO) {
            val editor = context.getSharedPreferences(lastView, Context.MODE_PRIVATE).edit()

            editor.putLong("translationId", translationId)
            editor.putInt("bookNumber", bookNumber)
            editor.putInt("chapterNumber", chapterNumber)
            editor.putInt("verseNumber", verseNumber)

            // apply() queues the disk write and returns at once, so true does not confirm it
            // reached storage; a later read in this process still sees the new values.
            editor.apply()
            true
        }
    }

    suspend fun getLastViewNow(): LastChapterSeen {
        return withContext(Dispatchers.IO) {
            val preferences = context.getSharedPreferences(lastView, Context.MODE_PRIVATE)

            // With nothing saved yet, every field falls back to 0, so the first call yields
            // LastChapterSeen(0, 0, 0, 0).
            val translationId = preferences.getLong("translationId", 0L)
            val bookNumber = preferences.getInt("bookNumber", 0)
            val chapterNumber = preferences.getInt("chapterNumber", 0)
            val verseNumber = preferences.getInt("verseNumber", 0)

            LastChapterSeen(
                translationId,
                bookNumber,
                chapterNumber,
                verseNumber
            )
        }
    }
}
