package br.com.galmenix.biblia

import android.os.Looper
import android.content.Context
import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.utils.UIFeedback
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Helpers for the repositories' callbacks, which return on the main looper after IO work. */
object TestSupport {

    val context: Context get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [done] holds, or fails after [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Calls [call] with a callback and returns the value it receives. */
    fun <T> await(call: ((T) -> Unit) -> Unit): T {
        val box = arrayListOf<T>()
        call { box.add(it) }
        waitUntil { box.isNotEmpty() }
        return box[0]
    }

    /** Each test starts on a fresh database: the app keeps one instance per process. */
    fun freshState() {
        AppDatabase::class.java.getDeclaredField("db").apply {
            isAccessible = true
            (get(null) as AppDatabase?)?.close()
            set(null, null)
        }
        UIFeedback.releaseVariables()
    }
}
