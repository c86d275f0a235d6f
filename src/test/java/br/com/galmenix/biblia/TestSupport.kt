package br.com.galmenix.biblia

import android.app.AlertDialog
import android.content.Context
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.ui.MainActivity
import br.com.galmenix.biblia.utils.UIFeedback
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Helpers for the repositories' callbacks, which return on the main looper after IO work. */
object TestSupport {

    val context: Context get() = RuntimeEnvironment.getApplication()

    /** Runs the main looper until [done] holds, or fails after [timeoutMs]. */
    fun waitUntil(timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // idleFor advances the paused main looper's clock and runs what is due, delayed posts
            // included. The real sleep gives the IO threads time to post back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (done()) return
            // Checked after done(), so a condition that first holds at the deadline still passes.
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
        }
    }

    /** Calls [call] with a callback and returns the value it receives. */
    fun <T> await(call: ((T) -> Unit) -> Unit): T {
        // A list rather than a nullable variable, so a callback value of null still counts as
        // received.
        val box = arrayListOf<T>()
        call { box.add(it) }
        waitUntil { box.isNotEmpty() }
        // Only the first value is returned; later callbacks are ignored.
        return box[0]
    }

    /** Each test starts on a fresh database: the app keeps one instance per process. */
    fun freshState() {
        // Reaches the private static field db by reflection, so renaming that field breaks every
        // test that calls this.
        AppDatabase::class.java.getDeclaredField("db").apply {
            isAccessible = true
            (get(null) as AppDatabase?)?.close()
            set(null, null)
        }
        UIFeedback.releaseVariables()
    }

    /** Lets the callbacks and frames that are due run, for about [ms] of real time. */
    fun settle(ms: Long = 300) {
        val end = System.currentTimeMillis() + ms
        // Goes through waitUntil with its 10 second default, so settle with more than 10000 ms
        // fails with "timed out".
        waitUntil { System.currentTimeMillis() >= end }
    }

    /** Starts the app on a fresh install, answers the first-start question and waits for the index. */
    fun startApp(): MainActivity {
        freshState()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Dismisses the first-start dialog if one is showing; when none is showing, nothing
        // happens.
        ShadowDialog.getLatestDialog()?.dismiss()
        waitUntil(20000) { activity.findViewById<RecyclerView>(R.id.recyclerViewBooks)?.adapter?.itemCount == 66 }
        return activity
    }

    /** A view of the screen on top, or of the activity around it. */
    fun <T : View> MainActivity.view(id: Int): T {
        val host = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
        // Falls back to the activity for views outside the current screen's fragment. !! fails the
        // test when neither has the id.
        return host.childFragmentManager.primaryNavigationFragment?.view?.findViewById<T>(id) ?: findViewById<T>(id)!!
    }

    /** Clicks the item at [position] of the list [id], or the view [childId] inside it. */
    fun MainActivity.clickItem(id: Int, position: Int, childId: Int? = null) {
        val list = view<RecyclerView>(id)
        // Scrolling makes the list create a holder for that position; an off-screen position has
        // none.
        list.scrollToPosition(position)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        val item = list.findViewHolderForAdapterPosition(position)!!.itemView
        (if (childId == null) item else item.findViewById<View>(childId)).performClick()
        settle()
    }

    /**
     * Null while the graph has no current destination.
     */
    fun MainActivity.destination(): Int? = findNavController(R.id.nav_host_fragment).currentDestination?.id

    /** The dialog on screen, its texts, and a click on its button [which]. */
    fun dialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    fun AlertDialog.press(which: Int) {
        getButton(which).performClick()
        settle()
    }

    fun AlertDialog.title(): String = shadowOf(this).title.toString()
    /**
     * A dialog without a message reads as an empty string.
     */
    fun AlertDialog.message(): String = shadowOf(this).message?.toString() ?: ""

    /** The rows of the popup menu that is on screen. */
    fun popupList(): ListView {
        settle()
        // Reads the window manager's private list of root views and takes the last one, the most
        // recently added window.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val roots = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        return findList(roots.last() as View)!!
    }

    /** Picks [itemId] in the popup menu that is on screen, as a tap on its row. */
    fun pickPopup(itemId: Int) {
        val list = popupList()
        // first throws when no row has that item id.
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as MenuItem).itemId == itemId }
        // Goes through the list's item-click listener as a tap would, with no row view passed.
        list.performItemClick(null, position, list.adapter.getItemId(position))
        settle()
    }

    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    /** Opens the reading screen from the index and waits for its verses. */
    fun MainActivity.openReading() {
        view<View>(R.id.fab).performClick()
        // Waits for both the destination and at least one verse row, since navigation happens
        // before the verses load.
        waitUntil { destination() == R.id.nav_read && view<RecyclerView>(R.id.recyclerViewVerses).childCount > 0 }
    }

    /** Goes to a drawer destination as a person would. */
    fun MainActivity.openDrawerItem(id: Int) {
        view<NavigationView>(R.id.nav_view).menu.performIdentifierAction(id, 0)
        waitUntil { destination() == id }
        settle()
    }

    val database: AppDatabase get() = AppDatabase.getInstance(context)

    /** Taps the row labelled [label] in the dropdown of the spinner [id]. */
    fun MainActivity.pickSpinner(id: Int, label: String) {
        val spinner = view<Spinner>(id)
        // A new dropdown view is built for each row, so the click reaches only a handler the
        // adapter attaches to that view.
        val rows = (0 until spinner.adapter.count).map { spinner.adapter.getDropDownView(it, null, spinner) }
        // The label must match exactly; first throws when no row has it.
        rows.first { it.findViewById<TextView>(R.id.label_dropdown).text == label }.performClick()
        settle()
    }

    /** The row of the verse at [position] on the reading screen, once it is laid out. */
    fun MainActivity.verseRow(position: Int): View {
        val list = view<RecyclerView>(R.id.recyclerViewVerses)
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Waits for the reading screen to show [book] at [chapter]. */
    fun MainActivity.waitForReading(book: String, chapter: String) = waitUntil {
        // The book title is compared ignoring case; the chapter text must match exactly.
        destination() == R.id.nav_read && view<Button>(R.id.btn_title).text.toString().equals(book, true) &&
            view<Button>(R.id.btn_number).text == chapter
    }
}
