/*
 * Stores three display settings (text size, initial frame and theme color) in a private
 * SharedPreferences file and reads them back. Each public callback method launches a coroutine on
 * the main dispatcher. It does the preference access on the IO dispatcher and then calls the
 * callback back on the main thread. Frame and Color values are stored as strings through
 * EnumConverter. Two non-suspending getters read the enum settings directly on the caller's
 * thread.
 */
package br.com.galmenix.biblia.repository

import android.content.Context
import android.content.SharedPreferences
import br.com.galmenix.biblia.utils.Color
import br.com.galmenix.biblia.utils.EnumConverter
import br.com.galmenix.biblia.utils.Frame
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConfigurationRepository(val context: Context) {

    /**
     * Because coroutines start on Main, the callbacks run on the main thread. Only the preference
     * access inside the helpers moves to IO.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main)
    /**
     * Name of the single preferences file that holds every key used here: textSize, initialFrame
     * and themeColor.
     */
    private val configuration = "configuration"

    /**
     * The callback is optional. When it is given, it receives the helper's result after the edit
     * has been queued.
     */
    fun saveTextSize(size: Float, onPostExecute: ((Boolean) -> Unit)? = null) {
        scope.launch {
            val result = saveTextSizeSync(size)
            onPostExecute?.let { it(result) }
        }
    }

    fun getTextSize(onPostExecute: (Float) -> Unit) {
        scope.launch {
            val size = getTextSizeSync()
            onPostExecute(size)
        }
    }

    fun saveInitialFrame(frame: Frame, onPostExecute: ((Boolean) -> Unit)? = null) {
        scope.launch {
            val result = saveInitialFrameSync(frame)
            onPostExecute?.let { it(result) }
        }
    }

    fun getInitialFrame(onPostExecute: (Frame) -> Unit) {
        scope.launch {
            val frame = getInitialFrameAsync()
            onPostExecute(frame)
        }
    }

    fun saveThemeColor(color: Color, onPostExecute: ((Boolean) -> Unit)? = null) {
        scope.launch {
            val result = saveThemeColorSync(color)
            onPostExecute?.let { it(result) }
        }
    }

    fun getThemeColor(onPostExecute: (Color) -> Unit) {
        scope.launch {
            val color = getThemeColorAsync()
            onPostExecute(color)
        }
    }

    /**
     * Always yields true. apply() updates the in-memory values at once and writes to disk in the
     * background, so a disk failure never reaches the caller.
     */
    private suspend fun saveTextSizeSync(textSize: Float): Boolean =
        withContext(Dispatchers.IO) {
            val preferences = context.getSharedPreferences(configuration, Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putFloat("textSize", textSize)
            editor.apply()
            true
        }

    private suspend fun getTextSizeSync(): Float =
        withContext(Dispatchers.IO) {
            val preferences: SharedPreferences = context.getSharedPreferences(configuration, Context.MODE_PRIVATE)
            // Returns 16f when no size has ever been saved.
            preferences.getFloat("textSize", 16f)
        }

    private suspend fun saveInitialFrameSync(frame: Frame): Boolean =
        withContext(Dispatchers.IO) {
            val preferences = context.getSharedPreferences(configuration, Context.MODE_PRIVATE)
            val editor = preferences.edit()
            // The enum is saved as text. The readers below must use the matching EnumConverter
            // method so that the value round-trips.
            editor.putString("initialFrame", EnumConverter().toString(frame))
            editor.apply()
            true
        }

    private suspend fun getInitialFrameAsync(): Frame =
        withContext(Dispatchers.IO) {
            val preferences = context.getSharedPreferences(configuration, Context.MODE_PRIVATE)
            // An unset key passes an empty string to the converter, which decides which Frame is
            // returned.
            EnumConverter().frameFromString(preferences.getString("initialFrame", ""))
        }

    /**
     * Same result as getInitialFrameAsync, but it blocks the calling thread instead of delivering
     * the value through a callback.
     */
    fun getInitialFrameSync(): Frame {
        val preferences = context.getSharedPreferences(configuration, Context.MODE_PRIVATE)
        return EnumConverter().frameFromString(preferences.getString("initialFrame", ""))
    }

    private suspend fun saveThemeColorSync(color: Color): Boolean =
        withContext(Dispatchers.IO) {
            val preferences = context.getSharedPreferences(configuration, Context.MODE_PRIVATE)
            val editor = preferences.edit()
            editor.putString("themeColor", EnumConverter().toString(color))
            editor.apply()
            true
        }

    private suspend fun getThemeColorAsync(): Color =
        withContext(Dispatchers.IO) {
            val preferences = context.getSharedPreferences(configuration, Context.MODE_PRIVATE)
            EnumConverter().colorFromString(preferences.getString("themeColor", ""))
        }

    /**
     * Same lookup as getThemeColorAsync, run on the calling thread without a coroutine.
     */
    fun getThemeColorSync(): Color {
            val preferences = context.getSharedPreferences(configuration, Context.MODE_PRIVATE)
            return EnumConverter().colorFromString(preferences.getString("themeColor", ""))
    }

}
