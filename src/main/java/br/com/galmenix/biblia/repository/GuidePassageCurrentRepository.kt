/*
 * Keeps one current guide passage in a private SharedPreferences file, storing each field under
 * its own key, and can read it back or clear it. Each public method launches on the main-thread
 * scope and awaits a private suspend worker that switches to the IO dispatcher for the preference
 * access. The result is then passed to the caller's callback on the main thread.
 */
package br.com.galmenix.biblia.repository

import android.content.Context

import br.com.galmenix.biblia.entity.GuideCurrent
import br.com.galmenix.biblia.utils.GuideType

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GuidePassageCurrentRepository(val context: Context) {
    /**
     * The Main dispatcher makes every callback run on the UI thread, while the workers move disk
     * work onto IO.
     */
    private val scope = CoroutineScope(Dispatchers.Main)
    /**
     * All three workers use this preference file name, so a clear in removeGuidePassageSync
     * touches only this passage's keys.
     */
    private val guidePassageCurrent = "guidePassageCurrent"

    /**
     * The callback is optional and receives the worker's result, which is always true.
     */
    fun saveGuidePassage(guidePassage: GuideCurrent, onPostExecute: ((Boolean) -> Unit)? = null) {
        scope.launch {
            val save = saveGuidePassageSync(guidePassage)
            onPostExecute?.invoke(save)
        }
    }

    fun getGuidePassage(onPostExecute: (GuideCurrent?) -> Unit) {
        scope.launch {
            val guidePassage = getGuidePassageSync()
            onPostExecute.invoke(guidePassage)
        }
    }

    fun removeGuidePassage(onPostExecute: () -> Unit) {
        scope.launch {
            removeGuidePassageSync()
            onPostExecute.invoke()
        }
    }

    private suspend fun saveGuidePassageSync(guidePassage: GuideCurrent): Boolean {
        return withContext(Dispatchers.IO) {
            val sharedPreferences = context.getSharedPreferences(
                guidePassageCurrent, Context.MODE_PRIVATE
            )
            val editor = sharedPreferences.edit()
            // groupId is written under the key "guideId", and getGuidePassageSync reads that same
            // key back into groupId, so both sides must change together.
            editor.putLong("guideId", guidePassage.groupId)
            editor.putString("label", guidePassage.label)
            editor.putInt("bookNumber", guidePassage.bookNumber)
            editor.putInt("chapterNumber", guidePassage.chapterNumber)
            editor.putInt("verseStartNumber", guidePassage.verseStartNumber)
            editor.putInt("verseEndNumber", guidePassage.verseEndNumber)
            editor.putInt("order", guidePassage.order)
            // The enum is stored by its name so that valueOf can rebuild it on read.
            editor.putString("type", guidePassage.type.name)
            editor.putBoolean("status", guidePassage.status)
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a later read through this file sees the new passage.
            editor.apply()

            return@withContext true
        }
    }

    private suspend fun getGuidePassageSync(): GuideCurrent? {
        return withContext(Dispatchers.IO) {
            val sharedPreferences = context.getSharedPreferences(
                guidePassageCurrent, Context.MODE_PRIVATE
            )
            // A missing type defaults to GUIDE, and a stored name that valueOf rejects also falls
            // back to GUIDE.
            var type = sharedPreferences.getString("type", GuideType.GUIDE.name) ?: GuideType.GUIDE.name
            val guideType: GuideType = try {
                GuideType.valueOf(type)
            } catch (e: Exception) {
                GuideType.GUIDE
            }

            val guideCurrent = GuideCurrent(
                groupId = sharedPreferences.getLong("guideId", 0),
                label = sharedPreferences.getString("label", "") ?: "",
                bookNumber = sharedPreferences.getInt("bookNumber", 0),
                chapterNumber = sharedPreferences.getInt("chapterNumber", 0),
                verseStartNumber = sharedPreferences.getInt("verseStartNumber", 0),
                verseEndNumber = sharedPreferences.getInt("verseEndNumber", 0),
                order = sharedPreferences.getInt("order", 0),
                type = guideType,
                status = sharedPreferences.getBoolean("status", false)
            )

            // All defaults means nothing has been stored yet
            if (guideCurrent.groupId == 0L &&
                guideCurrent.label.isEmpty() &&
                guideCurrent.bookNumber == 0 &&
                guideCurrent.chapterNumber == 0 &&
                guideCurrent.verseStartNumber == 0 &&
                guideCurrent.verseEndNumber == 0)
                // Only these six fields are checked, so a passage saved with zero ids and numbers
                // and an empty label reads back as null whatever its order, type or status.
                return@withContext null
            else
                return@withContext guideCurrent
        }
    }

    private suspend fun removeGuidePassageSync(): Boolean {
        return withContext(Dispatchers.IO) {
            val sharedPreferences = context.getSharedPreferences(
                guidePassageCurrent, Context.MODE_PRIVATE
            )
            val editor = sharedPreferences.edit()
            // clear removes every key in the file, so the next read returns null.
            editor.clear().apply()

            return@withContext true
        }
    }
}
