/*
 * Robolectric UI tests that drive MainActivity through the TestSupport helpers. They cover the
 * book study pages, the help topics, the stored configuration, and the first-start question with
 * the about screen. Each test starts the app and navigates through the drawer, a book's options
 * popup or the options menu. It then waits with waitUntil for the destination and the loaded text
 * before asserting, because screens change before their content is filled. The configuration test
 * writes through ConfigurationRepository and then builds a second activity, so the stored values
 * are checked both in the repository and in the new UI.
 */
package br.com.galmenix.biblia.ui

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.TestSupport.await
import br.com.galmenix.biblia.TestSupport.clickItem
import br.com.galmenix.biblia.TestSupport.context
import br.com.galmenix.biblia.TestSupport.destination
import br.com.galmenix.biblia.TestSupport.dialog
import br.com.galmenix.biblia.TestSupport.freshState
import br.com.galmenix.biblia.TestSupport.message
import br.com.galmenix.biblia.TestSupport.openDrawerItem
import br.com.galmenix.biblia.TestSupport.pickPopup
import br.com.galmenix.biblia.TestSupport.popupList
import br.com.galmenix.biblia.TestSupport.press
import br.com.galmenix.biblia.TestSupport.settle
import br.com.galmenix.biblia.TestSupport.startApp
import br.com.galmenix.biblia.TestSupport.view
import br.com.galmenix.biblia.TestSupport.waitUntil
import br.com.galmenix.biblia.repository.ConfigurationRepository
import br.com.galmenix.biblia.utils.Color
import br.com.galmenix.biblia.utils.Frame
import com.google.android.material.navigation.NavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StudyHelpConfigurationAboutTest {

    /**
     * Returns a String rather than the CharSequence, so assertEquals against string literals
     * compares content and not object types.
     */
    private fun MainActivity.text(id: Int) = view<TextView>(id).text.toString()

    /** Opens [action] from the options of the book at [position] of the index. */
    private fun MainActivity.study(position: Int, action: Int, destination: Int) {
        // Only one back press is used, so this assumes the previous study page was opened from the
        // summary. The wait also requires all 66 book rows before clicking, so the row at position
        // is bound.
        if (destination() != R.id.nav_summary) {
            onBackPressed()
            waitUntil { destination() == R.id.nav_summary && view<RecyclerView>(R.id.recyclerViewBooks).adapter?.itemCount == 66 }
        }
        // Both the row and the options button are needed: the popup belongs to the row's
        // btn_options view.
        clickItem(R.id.recyclerViewBooks, position, R.id.btn_options)
        pickPopup(action)
        waitUntil { destination() == destination }
    }

    @Test
    fun bookStudyPagesShowTheirRowsOrTheEmptyLabel() {
        // Gênesis is at position 0 of the index and Êxodo at position 1; the test relies on that
        // order.
        val app = startApp()
        app.study(0, R.id.action_author, R.id.nav_author)
        waitUntil { app.text(R.id.tv_label) == "Autoria de Gênesis" }
        assertEquals("Atribuída a Moisés pela tradição.", app.text(R.id.tv_context))
        assertEquals("Introdução ao Pentateuco", app.text(R.id.tv_font))
        assertEquals("example.org/genesis", app.text(R.id.tv_links))
        // The visible text lacks a scheme, but the span carries the https URL, so the link is made
        // clickable from the stored address.
        val links = app.view<TextView>(R.id.tv_links).text as Spanned
        assertEquals(listOf("https://example.org/genesis"), links.getSpans(0, links.length, URLSpan::class.java).map { it.url })
        // With an author row present, the empty label stays hidden.
        assertEquals(View.GONE, app.view<View>(R.id.empty_label).visibility)
        app.view<Button>(R.id.btn_author).performClick()
        // Both conditions are needed, because the destination changes before the author's name is
        // loaded.
        waitUntil { app.destination() == R.id.nav_about_author && app.text(R.id.tv_name) == "Moisés" }
        assertEquals("Líder do povo na saída do Egito.", app.text(R.id.tv_context))
        // Back returns to the author page, not the summary, so the next study call presses back
        // once more.
        app.onBackPressed()

        app.study(0, R.id.action_historic, R.id.nav_historical_context)
        waitUntil { app.text(R.id.tv_label) == "Contexto de Gênesis" }
        assertEquals("Narra as origens do mundo e dos patriarcas.", app.text(R.id.tv_context))
        app.study(0, R.id.action_literary_style, R.id.nav_literary_style)
        // The literary-style page labels itself with the style name rather than the book name.
        waitUntil { app.text(R.id.tv_label) == "Narrativa" }
        app.study(0, R.id.action_textual_structure, R.id.nav_textual_structure)
        waitUntil { app.text(R.id.tv_label) == "Estrutura de Gênesis" }

        // Êxodo has no historical context nor structure in the menu, and no author row
        app.onBackPressed()
        waitUntil { app.destination() == R.id.nav_summary && app.view<RecyclerView>(R.id.recyclerViewBooks).adapter?.itemCount == 66 }
        app.clickItem(R.id.recyclerViewBooks, 1, R.id.btn_options)
        // Item ids come back in popup order, so the assertion also checks that author comes before
        // literary style.
        val menu = popupItems()
        assertEquals(listOf(R.id.action_author, R.id.action_literary_style), menu)
        pickPopup(R.id.action_author)
        waitUntil { app.destination() == R.id.nav_author && app.view<View>(R.id.empty_label).visibility == View.VISIBLE }
        // Collecting the visible ids, instead of asserting each one, makes a failure list exactly
        // which fields were left showing on the empty page.
        val shown = listOf(R.id.tv_label_passage, R.id.btn_passage, R.id.tv_label_content, R.id.tv_label_font, R.id.tv_label_links)
            .filter { app.view<View>(it).visibility == View.VISIBLE }
        assertEquals(emptyList<Int>(), shown)
    }

    /**
     * Reads the currently shown popup's adapter row by row; each row item is the MenuItem, whose
     * itemId is kept.
     */
    private fun popupItems(): List<Int> =
        popupList().adapter.let { rows -> (0 until rows.count).map { (rows.getItem(it) as android.view.MenuItem).itemId } }

    @Test
    fun helpTopicsOpenFromTheDrawerAndTheGuides() {
        val app = startApp()
        app.openDrawerItem(R.id.nav_guide)
        // Fires the toolbar's help action through the Robolectric shadow rather than tapping a
        // view.
        shadowOf(app).clickMenuItem(R.id.action_help)
        waitUntil { app.destination() == R.id.nav_help && app.view<RecyclerView>(R.id.recyclerViewHelps).adapter?.itemCount == 3 }

        val list = app.view<RecyclerView>(R.id.recyclerViewHelps)
        // The topic is found by title instead of a fixed position. The !! requires all three
        // holders to be bound, so all three rows must be laid out.
        val position = (0..2).first { list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tv_title).text == "Roteiros" }
        app.clickItem(R.id.recyclerViewHelps, position)
        waitUntil { app.destination() == R.id.nav_help_specific && app.text(R.id.tv_label) == "Roteiros" }
        assertEquals("Salve passagens em roteiros e siga-os na leitura.", app.text(R.id.tv_context))
        assertEquals("example.org/roteiros", app.text(R.id.tv_links))
        // The help topic page also puts its topic in the action bar title.
        assertEquals("Roteiros", app.supportActionBar!!.title)
    }

    @Test
    fun configurationIsSavedAndUsedAtTheNextStart() {
        val app = startApp()
        val repository = ConfigurationRepository(context)
        // a stored size between two steps of the bar is shown and kept as it is
        await<Boolean> { repository.saveTextSize(20f, it) }
        app.openDrawerItem(R.id.nav_configuration)
        val seek = app.view<SeekBar>(R.id.option_size_seekBar)
        // A stored 20f is shown as progress 28 and must not be snapped to a neighbouring step:
        // after settling, the repository still holds 20f.
        waitUntil { seek.progress == 28 }
        settle()
        assertEquals(20f, await<Float> { repository.getTextSize(it) })

        // Choosing the reading screen here is what the second start checks later.
        app.view<RadioButton>(R.id.radio_button_read).performClick()
        // a tap on the middle of the bar
        val middle = seek.paddingLeft + (seek.width - seek.paddingLeft - seek.paddingRight) / 2f
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            // DOWN then UP at the same point form a tap; both events use time 0.
            seek.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, middle, seek.height / 2f, 0))
        settle()
        assertEquals(50, seek.progress)
        // The example text gets 23 sp, converted to pixels with scaledDensity, within 0.01.
        assertEquals(23f * app.resources.displayMetrics.scaledDensity, app.view<TextView>(R.id.text_example).textSize, 0.01f)

        app.view<RadioButton>(R.id.radio_color_green).performClick()
        // A colour change asks a question about resetting. The wait matches its message, so an
        // older dialog cannot satisfy it.
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && dialog().message() == app.getString(R.string.label_reset_for_theme) }
        // Even with the negative answer, green stays checked and violet unchecked.
        dialog().press(BUTTON_NEGATIVE)
        assertTrue(app.view<RadioButton>(R.id.radio_color_green).isChecked)
        assertFalse(app.view<RadioButton>(R.id.radio_color_violet).isChecked)

        waitUntil { repository.getThemeColorSync() == Color.GREEN && repository.getInitialFrameSync() == Frame.READ }
        var size = 0f
        // getTextSize answers through a callback, so the value is captured in a var and polled
        // until it equals 23f.
        repository.getTextSize { size = it }
        waitUntil { size == 23f }

        // the next start: reading first, in green, with no initial-screen question
        val nextStart = Robolectric.buildActivity(MainActivity::class.java).setup()
        val next = nextStart.get()
        waitUntil { next.destination() == R.id.nav_read }
        // The initial-screen question is recognised by its radio_button_read view. It must not be
        // showing, because a frame is already stored.
        assertFalse(ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.radio_button_read) != null } ?: false)
        val green = ContextCompat.getColor(next, R.color.green)
        // Both the toolbar and the drawer header take the stored green: one as a ColorDrawable,
        // the other as a GradientDrawable.
        assertEquals(green, (next.findViewById<Toolbar>(R.id.toolbar).background as ColorDrawable).color)
        val header = next.view<NavigationView>(R.id.nav_view).getHeaderView(0).findViewById<LinearLayout>(R.id.nav_header_main)
        assertEquals(green, (header.background as GradientDrawable).color!!.defaultColor)

        // leaving the app and coming back keeps the screen that was open
        next.openDrawerItem(R.id.nav_note)
        // Pausing and resuming the same activity must not send it back to the stored initial
        // screen.
        nextStart.pause().resume()
        settle()
        assertEquals(R.id.nav_note, next.destination())
    }

    @Test
    fun firstStartAsksForTheInitialScreenAndAboutShowsTheVersion() {
        // Clears stored state, so this start has no initial frame and shows the question dialog.
        freshState()
        val app = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The choice is stored on selection, before the dialog is dismissed.
        dialog().findViewById<RadioButton>(R.id.radio_button_read).performClick()
        waitUntil { ConfigurationRepository(context).getInitialFrameSync() == Frame.READ }

        dialog().dismiss()
        app.openDrawerItem(R.id.nav_about)
        waitUntil { app.text(R.id.content_version_name) == "1.0" }
    }
}
