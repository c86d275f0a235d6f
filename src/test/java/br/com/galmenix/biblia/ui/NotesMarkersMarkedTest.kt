/*
 * Robolectric tests that write rows directly through the DAOs and then drive the list screens,
 * popups and dialogs. Each test checks the effect of a UI action both on the screen and in the
 * database. The flows covered are a note's full life cycle, creating, renaming and deleting a
 * marker together with its marks, and the marked list, which groups marks under their markers.
 */
package br.com.galmenix.biblia.ui

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.TestSupport.clickItem
import br.com.galmenix.biblia.TestSupport.database
import br.com.galmenix.biblia.TestSupport.destination
import br.com.galmenix.biblia.TestSupport.dialog
import br.com.galmenix.biblia.TestSupport.message
import br.com.galmenix.biblia.TestSupport.openDrawerItem
import br.com.galmenix.biblia.TestSupport.pickPopup
import br.com.galmenix.biblia.TestSupport.press
import br.com.galmenix.biblia.TestSupport.settle
import br.com.galmenix.biblia.TestSupport.startApp
import br.com.galmenix.biblia.TestSupport.title
import br.com.galmenix.biblia.TestSupport.view
import br.com.galmenix.biblia.TestSupport.waitForReading
import br.com.galmenix.biblia.TestSupport.waitUntil
import br.com.galmenix.biblia.database.entity.MarkEntity
import br.com.galmenix.biblia.database.entity.NoteEntity
import android.view.View
import android.view.ViewGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

/** The notes, markers and marked-passages screens. */
@RunWith(RobolectricTestRunner::class)
class NotesMarkersMarkedTest {

    /**
     * Returns the bound item view at this position. It throws if the row is not laid out, so
     * callers first wait for the adapter count.
     */
    private fun MainActivity.row(list: Int, position: Int): View =
        view<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView

    @Test
    fun notesAreListedViewedUpdatedSharedOpenedAndDeleted() {
        val app = startApp()
        // The passage numbers 2, 1, 3 are expected to appear as "Êxodo 1:3" in the row.
        database.getNoteDAO().save(NoteEntity(0, 2, 1, 3, "Minha nota", "Texto da nota", Date()))
        app.openDrawerItem(R.id.nav_note)
        waitUntil { app.view<RecyclerView>(R.id.recyclerViewNotes).adapter?.itemCount == 1 }
        val row = app.row(R.id.recyclerViewNotes, 0)
        assertEquals("Minha nota", row.findViewById<TextView>(R.id.tv_label).text)
        assertEquals("Texto da nota", row.findViewById<TextView>(R.id.tv_content).text)
        assertEquals("Êxodo 1:3", row.findViewById<TextView>(R.id.tv_passage).text)

        // Tapping a row shows the note in a dialog, with the label as the title and the content as
        // the message.
        row.performClick()
        settle()
        assertEquals("Minha nota", dialog().title())
        assertEquals("Texto da nota", dialog().message())
        // the note alone, not the view of an earlier dialog
        assertEquals(0, dialog().findViewById<ViewGroup>(android.R.id.custom)?.childCount ?: 0)
        dialog().dismiss()

        app.clickItem(R.id.recyclerViewNotes, 0, R.id.btn_options)
        pickPopup(R.id.action_update)
        dialog().findViewById<EditText>(R.id.tit_field).setText("Nota nova")
        dialog().press(BUTTON_POSITIVE)
        // The rename is saved asynchronously, so the test waits on the database; single() also
        // checks that no second note was created.
        waitUntil { database.getNoteDAO().getAll().single().label == "Nota nova" }

        app.clickItem(R.id.recyclerViewNotes, 0, R.id.btn_options)
        pickPopup(R.id.action_shared)
        val chooser = shadowOf(app).nextStartedActivity
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text starts with the label and the content, each on its own line.
        assertTrue(text, text.startsWith("Nota nova\nTexto da nota\n"))

        // Tapping the passage opens reading at the note's chapter.
        app.clickItem(R.id.recyclerViewNotes, 0, R.id.tv_passage)
        app.waitForReading("Êxodo", "1")

        // The notes screen is opened again because the previous step left it for the reading
        // screen.
        app.openDrawerItem(R.id.nav_note)
        waitUntil { app.view<RecyclerView>(R.id.recyclerViewNotes).adapter?.itemCount == 1 }
        app.clickItem(R.id.recyclerViewNotes, 0, R.id.btn_options)
        pickPopup(R.id.action_delete)
        dialog().press(BUTTON_POSITIVE)
        // Both the database and the adapter must become empty, so the list has to refresh after
        // the delete.
        waitUntil { database.getNoteDAO().getAll().isEmpty() && app.view<RecyclerView>(R.id.recyclerViewNotes).adapter!!.itemCount == 0 }
    }

    @Test
    fun markersAreCreatedEditedAndDeletedWithTheirMarks() {
        val app = startApp()
        app.openDrawerItem(R.id.nav_mark)
        // The fixture starts with three markers, so the new marker lands at position 3.
        waitUntil { app.view<RecyclerView>(R.id.recyclerViewMarks).adapter?.itemCount == 3 }

        app.view<View>(R.id.fab).performClick()
        settle()
        val colors = dialog().findViewById<Spinner>(R.id.spinner_field)
        colors.setSelection(2)
        settle()
        dialog().findViewById<EditText>(R.id.tit_field).setText("Família")
        dialog().press(BUTTON_POSITIVE)
        waitUntil { app.view<RecyclerView>(R.id.recyclerViewMarks).adapter?.itemCount == 4 }
        val created = database.getMarkerDAO().getAll().single { it.label == "Família" }
        // The stored color is the colorHex of the spinner item at position 2, which checks that
        // the chosen item, not the default, is saved.
        assertEquals(colors.adapter.let { (it.getItem(2) as br.com.galmenix.biblia.ui.marker.ColorHexLabel).colorHex }, created.color)

        app.clickItem(R.id.recyclerViewMarks, 3, R.id.btn_options)
        pickPopup(R.id.action_update)
        // The edit dialog is pre-filled with the current label.
        assertEquals("Família", dialog().findViewById<EditText>(R.id.tit_field).text.toString())
        dialog().findViewById<EditText>(R.id.tit_field).setText("Casa")
        dialog().press(BUTTON_POSITIVE)
        waitUntil { database.getMarkerDAO().findForId(created.id).label == "Casa" }

        // Gives the marker one mark so the delete dialog has a passage to list. Book 43, chapter
        // 1, verse 2 is expected to appear as "João 1:2".
        database.getMarkDAO().save(MarkEntity(0, created.id, 43, 1, 2, 2, Date()))
        app.clickItem(R.id.recyclerViewMarks, 3, R.id.btn_options)
        pickPopup(R.id.action_delete)
        // The delete confirmation ends with the passages marked by this marker, one per line.
        waitUntil { dialog().message().endsWith("\nJoão 1:2") }
        dialog().press(BUTTON_POSITIVE)
        waitUntil { database.getMarkerDAO().findForId(created.id) == null }
        // Deleting the marker also removes its marks; this was the only mark, so the table ends up
        // empty.
        assertTrue(database.getMarkDAO().getAll().isEmpty())

        // a color with no title is a marker too
        app.view<View>(R.id.fab).performClick()
        settle()
        dialog().press(BUTTON_POSITIVE)
        waitUntil { app.view<RecyclerView>(R.id.recyclerViewMarks).adapter?.itemCount == 4 }
        // A marker confirmed with an empty title is saved with an empty label and is read as the
        // last row.
        assertEquals("", database.getMarkerDAO().getAll().last().label)
    }

    @Test
    fun markedPassagesAreGroupedDeletedAndOpened() {
        val app = startApp()
        val markers = database.getMarkerDAO().getAll()   // by id, as the marked list groups them
        // Marks are saved out of passage order: Gênesis 2:1 before Gênesis 1:3, both under the
        // first marker.
        database.getMarkDAO().save(MarkEntity(0, markers[0].id, 1, 2, 1, 1, Date()))
        database.getMarkDAO().save(MarkEntity(0, markers[1].id, 40, 1, 2, 2, Date()))
        database.getMarkDAO().save(MarkEntity(0, markers[0].id, 1, 1, 3, 3, Date()))

        app.openDrawerItem(R.id.nav_marked)
        // Five rows are expected: a header for each of the two markers plus the three passages.
        waitUntil { app.view<RecyclerView>(R.id.recyclerViewMarks).adapter?.itemCount == 5 }
        fun label(position: Int) = app.row(R.id.recyclerViewMarks, position).findViewById<TextView>(R.id.tv_label).text.toString()
        // Each marker's header comes first, then its passages sorted by book, chapter and verse,
        // not by the order they were saved.
        assertEquals(listOf(markers[0].label, "Gênesis 1:3, a esperança não se apaga.", "Gênesis 2:1, a palavra ensina com paciência.", markers[1].label),
            (0..3).map { label(it) })

        // Position 1 is Gênesis 1:3; deleting it leaves four rows and two marks in the database.
        app.clickItem(R.id.recyclerViewMarks, 1, R.id.btn_options)
        pickPopup(R.id.action_delete)
        dialog().press(BUTTON_POSITIVE)
        waitUntil { app.view<RecyclerView>(R.id.recyclerViewMarks).adapter?.itemCount == 4 }
        assertEquals(2, database.getMarkDAO().getAll().size)

        // After the delete, position 3 is the passage under the second marker, book 40, which
        // opens as Mateus 1.
        app.clickItem(R.id.recyclerViewMarks, 3, R.id.tv_passage)
        app.waitForReading("Mateus", "1")
    }
}
