/*
 * Robolectric tests of the reading screen, checked through both dialogs and the database DAOs.
 * Verses are selected by clicking rows of recyclerViewVerses and then acted on through the note
 * button, the marker spinner or the verse options popup. Row positions start at 0 while verse
 * numbers start at 1, so position 1 is stored as verse 2 and titled "1:2". Each dialog step
 * presses buttons on the latest dialog, and the database is read directly to confirm writes. Where
 * the expected result is that nothing changes, a fixed settle gives a write time to happen before
 * counting.
 */
package br.com.galmenix.biblia.ui

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.TestSupport.clickItem
import br.com.galmenix.biblia.TestSupport.database
import br.com.galmenix.biblia.TestSupport.destination
import br.com.galmenix.biblia.TestSupport.dialog
import br.com.galmenix.biblia.TestSupport.message
import br.com.galmenix.biblia.TestSupport.openReading
import br.com.galmenix.biblia.TestSupport.pickPopup
import br.com.galmenix.biblia.TestSupport.pickSpinner
import br.com.galmenix.biblia.TestSupport.press
import br.com.galmenix.biblia.TestSupport.settle
import br.com.galmenix.biblia.TestSupport.startApp
import br.com.galmenix.biblia.TestSupport.title
import br.com.galmenix.biblia.TestSupport.view
import br.com.galmenix.biblia.TestSupport.verseRow
import br.com.galmenix.biblia.TestSupport.waitUntil
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Notes, marks and the verse dialogs on the reading screen. */
@RunWith(RobolectricTestRunner::class)
class VerseNotesAndMarksTest {

    /**
     * Selects the spinner entry whose label matches; the spinner acts on the verses selected at
     * that moment.
     */
    private fun MainActivity.pickMarker(label: String) = pickSpinner(R.id.spinner_mark, label)

    /**
     * Reads all marks straight from the DAO, so assertions see stored rows rather than the list on
     * screen.
     */
    private fun marks() = database.getMarkDAO().getAll()

    @Test
    fun noteIsAddedOpenedUpdatedAndRemoved() {
        val app = startApp()
        app.openReading()
        // A plain row click selects the verse; btn_note then opens the note form for that
        // selection.
        app.clickItem(R.id.recyclerViewVerses, 1)
        app.view<View>(R.id.btn_note).performClick()
        settle()
        dialog().findViewById<EditText>(R.id.tit_field).setText("Título")
        dialog().findViewById<EditText>(R.id.tit_field_content).setText("Conteúdo")
        dialog().press(BUTTON_POSITIVE)
        waitUntil { database.getNoteDAO().getAll().size == 1 }
        // Position 1 is stored as verse number 2.
        assertEquals(2, database.getNoteDAO().getAll()[0].verseNumber)

        // from the verse's options
        app.clickItem(R.id.recyclerViewVerses, 1, R.id.btn_options)
        pickPopup(R.id.action_note)
        // An existing note opens as a read dialog, with its content as the message and
        // "chapter:verse - title" as the title.
        waitUntil { dialog().isShowing && dialog().message() == "Conteúdo" }
        assertEquals("1:2 - Título", dialog().title())
        dialog().press(BUTTON_NEGATIVE)       // update
        dialog().findViewById<EditText>(R.id.tit_field_content).setText("Outro")
        dialog().press(BUTTON_POSITIVE)
        waitUntil { database.getNoteDAO().getAll()[0].content == "Outro" }
        waitUntil { dialog().message() == "Outro" }   // the updated note is shown
        // This reference lets the later wait tell a newly opened dialog apart from this one, which
        // also shows "Outro".
        val updated = dialog()
        updated.press(BUTTON_POSITIVE)

        // from the note button, with the verse selected
        app.clickItem(R.id.recyclerViewVerses, 1)
        app.view<View>(R.id.btn_note).performClick()
        waitUntil { dialog() !== updated && dialog().message() == "Outro" }
        dialog().press(BUTTON_NEUTRAL)        // remove
        // Removal asks for confirmation first; the note is deleted only after the positive button.
        assertEquals(app.getString(R.string.reallyWantRemoveNote), dialog().message())
        dialog().press(BUTTON_POSITIVE)
        waitUntil { database.getNoteDAO().getAll().isEmpty() }
        // After removal, the action toolbar hides, which shows the selection was cleared.
        waitUntil { app.view<Toolbar>(R.id.toolbaractions).visibility == View.GONE }
    }

    @Test
    fun markerSpinnerMarksAndClearsTheSelectedVerses() {
        val app = startApp()
        app.openReading()
        app.clickItem(R.id.recyclerViewVerses, 0)
        app.clickItem(R.id.recyclerViewVerses, 1)
        // Both selected verses get one mark each, with the same marker.
        app.pickMarker("Promessas")
        waitUntil { marks().size == 2 }
        val promessas = database.getMarkerDAO().getAll().first { it.label == "Promessas" }
        assertTrue(marks().all { it.markerId == promessas.id })
        // The marked row's background becomes a ColorDrawable of the expected colour.
        waitUntil { (app.verseRow(0).background as android.graphics.drawable.ColorDrawable).color == 0xFFFFEB3B.toInt() }

        // the same marker again keeps the mark
        app.clickItem(R.id.recyclerViewVerses, 1)
        app.pickMarker("Promessas")
        // A wait cannot prove that nothing was added, so a fixed settle comes before counting.
        settle(500)
        assertEquals(2, marks().size)

        // "Sem marcação" removes a mark and adds none to an unmarked verse
        app.clickItem(R.id.recyclerViewVerses, 1)
        // Verse at position 1 is marked and position 2 is not, so clearing leaves only the mark
        // starting at verse 1.
        app.clickItem(R.id.recyclerViewVerses, 2)
        app.pickMarker("Sem marcação")
        waitUntil { marks().size == 1 }
        settle(500)
        assertEquals(listOf(1), marks().map { it.verseStartNumber })

        // another marker replaces the mark
        app.clickItem(R.id.recyclerViewVerses, 0)
        app.pickMarker("Oração")
        // singleOrNull requires the old mark to be replaced, not joined by a second one.
        waitUntil { marks().singleOrNull()?.markerId == database.getMarkerDAO().getAll().first { it.label == "Oração" }.id }

        // the verse's options show the mark and remove it, with the verse selected
        app.clickItem(R.id.recyclerViewVerses, 0)
        // The verse is selected first and its options are then opened, so the toolbar state is
        // checked with a selection present.
        app.clickItem(R.id.recyclerViewVerses, 0, R.id.btn_options)
        pickPopup(R.id.action_mark)
        waitUntil { dialog().message() == "Oração" }
        // The neutral button asks to remove the mark, and the positive button confirms.
        dialog().press(BUTTON_NEUTRAL)
        dialog().press(BUTTON_POSITIVE)
        waitUntil { marks().isEmpty() }
        waitUntil { app.view<Toolbar>(R.id.toolbaractions).visibility == View.GONE }

        // the first entry opens the markers screen
        app.clickItem(R.id.recyclerViewVerses, 0)
        // The first spinner entry navigates to the markers screen instead of marking.
        app.pickMarker("CRIAR NOVO MARCADOR")
        waitUntil { app.destination() == R.id.nav_mark }
    }

    @Test
    fun interpretationAndHistoricalContextOpenFromTheVerseOptions() {
        val app = startApp()
        app.openReading()
        app.clickItem(R.id.recyclerViewVerses, 0, R.id.btn_options)
        pickPopup(R.id.action_interpretation)
        waitUntil { dialog().title() == "1:1 - O princípio" }
        // The interpretation dialog puts its text in tv_content, while the historical dialog below
        // uses the plain message.
        assertEquals("A luz é o primeiro sinal de ordem.", dialog().findViewById<android.widget.TextView>(R.id.tv_content).text.toString())
        dialog().press(BUTTON_POSITIVE)

        app.clickItem(R.id.recyclerViewVerses, 1, R.id.btn_options)
        pickPopup(R.id.action_historical)
        waitUntil { dialog().title() == "1:2 - Os primeiros dias" }
        assertEquals("O relato situa a criação no início de tudo.", dialog().message())
    }
}
