/*
 * Drives the guide and year-plan screens through MainActivity the way a user would: drawer items,
 * list rows, popup menus, dialogs and the follow toolbar on the reading screen. The helpers find a
 * list row by text, wait until a bound row shows a given value, and wait until the reading screen
 * is following a given passage. After each action, the effect is checked both on screen and in the
 * database through the DAOs. Each test starts the app on a fresh database holding the imported
 * guides and plan.
 */
package br.com.galmenix.biblia.ui

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_NEUTRAL
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.TestSupport.clickItem
import br.com.galmenix.biblia.TestSupport.database
import br.com.galmenix.biblia.TestSupport.destination
import br.com.galmenix.biblia.TestSupport.dialog
import br.com.galmenix.biblia.TestSupport.message
import br.com.galmenix.biblia.TestSupport.openDrawerItem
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
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GuidesAndYearPlanTest {

    /**
     * Looks on the screen on top first, then on the activity around it, as TestSupport.view does.
     */
    private fun MainActivity.list(id: Int) = view<RecyclerView>(id)

    /**
     * A row has a view holder only once the RecyclerView has bound it, so this waits for the
     * holder before reading the text view inside it.
     */
    private fun MainActivity.rowText(list: Int, position: Int, text: Int): String {
        waitUntil { list(list).findViewHolderForAdapterPosition(position) != null }
        return list(list).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(text).text.toString()
    }

    /**
     * Scans the guide rows in adapter order and returns the first position whose title matches; it
     * throws if no row matches.
     */
    private fun MainActivity.guidePosition(title: String): Int {
        waitUntil { (list(R.id.recyclerViewHelps).adapter?.itemCount ?: 0) > 0 }
        return (0 until list(R.id.recyclerViewHelps).adapter!!.itemCount).first { rowText(R.id.recyclerViewHelps, it, R.id.tv_title) == title }
    }

    /**
     * The reading screen counts as following only when the follow toolbar is visible and shows the
     * passage label. The book is compared ignoring case; the chapter must match exactly.
     */
    private fun MainActivity.following(label: String, book: String, chapter: String) = waitUntil {
        destination() == R.id.nav_read && view<Toolbar>(R.id.toolbarfollow).visibility == View.VISIBLE &&
            view<Button>(R.id.btn_title_follow).text == label &&
            view<Button>(R.id.btn_title).text.toString().equals(book, true) && view<Button>(R.id.btn_number).text == chapter
    }

    /**
     * The guide spinner on the reading screen, picked by the label of its dropdown row.
     */
    private fun MainActivity.pickGuide(title: String) = pickSpinner(R.id.spinner_guide, title)

    @Test
    fun guidesAreCreatedDescribedEditedAndDeleted() {
        val app = startApp()
        app.openDrawerItem(R.id.nav_guide)
        // The import provides two guides.
        waitUntil { app.list(R.id.recyclerViewHelps).adapter?.itemCount == 2 }

        // The fab opens the create dialog, with title and description fields.
        app.view<View>(R.id.fab).performClick()
        settle()
        dialog().findViewById<EditText>(R.id.tit_field).setText("Salmos da manhã")
        dialog().findViewById<EditText>(R.id.tit_field_content).setText("Leituras curtas")
        dialog().press(BUTTON_POSITIVE)
        waitUntil { app.list(R.id.recyclerViewHelps).adapter?.itemCount == 3 }

        app.clickItem(R.id.recyclerViewHelps, app.guidePosition("Salmos da manhã"))
        // Tapping a row shows the guide's title and description; the neutral button turns the
        // dialog into the edit form.
        assertEquals("Salmos da manhã", dialog().title())
        assertEquals("Leituras curtas", dialog().message())
        dialog().press(BUTTON_NEUTRAL)          // edit
        assertEquals("Título", dialog().findViewById<TextInputLayout>(R.id.til_field).hint)
        assertEquals("Descrição", dialog().findViewById<TextInputLayout>(R.id.til_field_content).hint)
        dialog().findViewById<EditText>(R.id.tit_field).setText("Salmos da noite")
        dialog().press(BUTTON_POSITIVE)
        waitUntil { database.getGuideDAO().getAll().any { it.title == "Salmos da noite" } }

        val light = database.getGuideDAO().getAll().first { it.title == "Luz e paz" }
        // The options button on the row opens the popup that holds delete.
        app.clickItem(R.id.recyclerViewHelps, app.guidePosition("Luz e paz"), R.id.btn_options)
        pickPopup(R.id.action_delete)
        dialog().press(BUTTON_POSITIVE)
        waitUntil { database.getGuideDAO().getAll().size == 2 }
        // Deleting a guide also removes its passages.
        waitUntil { database.getGuidePassageDAO().findForGuideId(light.id).isEmpty() }
        assertEquals(2, app.list(R.id.recyclerViewHelps).adapter?.itemCount)
    }

    @Test
    fun followingAGuideStepsThroughItsPassagesAndReturnsToTheList() {
        val app = startApp()
        app.openDrawerItem(R.id.nav_guide)
        app.clickItem(R.id.recyclerViewHelps, app.guidePosition("Luz e paz"), R.id.btn_options)
        // Follow opens the reading screen at the guide's first passage, Gênesis 1.
        pickPopup(R.id.action_follow)
        app.following("O começo", "Gênesis", "1")
        // On the first passage the back button is hidden.
        assertEquals(View.INVISIBLE, app.view<View>(R.id.btn_back_follow).visibility)
        // verses 1 to 3 carry the border
        waitUntil { app.verseRow(2).findViewById<View>(R.id.border_follow_left).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, app.verseRow(2).findViewById<View>(R.id.border_follow_bottom).visibility)
        assertTrue(app.verseRow(3).findViewById<View>(R.id.border_follow_left).visibility != View.VISIBLE)

        app.view<View>(R.id.btn_next_follow).performClick()
        app.following("O caminho", "Salmos", "1")
        app.view<View>(R.id.btn_next_follow).performClick()
        app.following("A palavra viva", "João", "1")
        // On the last passage the next button is hidden.
        assertEquals(View.INVISIBLE, app.view<View>(R.id.btn_next_follow).visibility)
        app.view<View>(R.id.btn_back_follow).performClick()
        app.following("O caminho", "Salmos", "1")
        // reading on leaves the passage; its button brings it back
        app.view<View>(R.id.btn_next).performClick()
        app.following("O caminho", "Salmos", "2")
        app.view<View>(R.id.btn_title_follow).performClick()
        app.following("O caminho", "Salmos", "1")

        // back on the list, the reading does not start again by itself
        app.onBackPressed()
        waitUntil { app.destination() == R.id.nav_guide }
        settle(500)
        assertEquals(R.id.nav_guide, app.destination())

        // Reopening the reading screen from the drawer resumes the same passage. Close hides the
        // follow toolbar entirely (GONE).
        app.openDrawerItem(R.id.nav_read)
        app.following("O caminho", "Salmos", "1")
        app.view<View>(R.id.btn_close_follow).performClick()
        waitUntil { app.view<Toolbar>(R.id.toolbarfollow).visibility == View.GONE }
    }

    @Test
    fun passagesOfAGuideAreRenamedDeletedSharedAndOpened() {
        val app = startApp()
        app.openDrawerItem(R.id.nav_guide)
        app.clickItem(R.id.recyclerViewHelps, app.guidePosition("Luz e paz"), R.id.btn_options)
        pickPopup(R.id.action_viewpassages)
        waitUntil { app.destination() == R.id.nav_passage && app.list(R.id.recyclerViewGuidePassages).adapter?.itemCount == 3 }
        // Each row label is the passage order, a dash, and the label.
        assertEquals(listOf("1 - O começo", "2 - O caminho", "3 - A palavra viva"), (0..2).map { app.rowText(R.id.recyclerViewGuidePassages, it, R.id.tv_label) })

        // Position 1 is renamed and position 2 deleted, which leaves two passages for the share
        // text below.
        app.clickItem(R.id.recyclerViewGuidePassages, 1, R.id.btn_options)
        pickPopup(R.id.action_update)
        dialog().findViewById<EditText>(R.id.tit_field).setText("Salmo")
        dialog().press(BUTTON_POSITIVE)
        waitUntil { database.getGuidePassageDAO().getAll().any { it.label == "Salmo" } }

        app.clickItem(R.id.recyclerViewGuidePassages, 2, R.id.btn_options)
        pickPopup(R.id.action_delete)
        dialog().press(BUTTON_POSITIVE)
        waitUntil { app.list(R.id.recyclerViewGuidePassages).adapter?.itemCount == 2 }

        app.view<View>(R.id.fab).performClick()
        // The fab starts a chooser; the shared text is read from the intent the chooser wraps in
        // EXTRA_INTENT.
        val text = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text is the title, then the description, then each passage's label over its
        // reference, with blocks separated by blank lines.
        assertTrue(text, text.startsWith("Luz e paz\n\nPassagens que falam de luz e de paz.\n\nO começo\nGênesis 1:1-3\n\nSalmo\nSalmos 1:1-2\n\n"))

        // Tapping the passage text opens the reading screen following it, under its new label.
        app.clickItem(R.id.recyclerViewGuidePassages, 1, R.id.tv_passage)
        app.following("Salmo", "Salmos", "1")
    }

    @Test
    fun selectedVersesAreSavedAsAPassageOfAGuide() {
        val app = startApp()
        app.openReading()
        val faith = database.getGuideDAO().getAll().first { it.title == "Fé e esperança" }

        // Rows 1 and 3 are verses 2 and 4. They are not consecutive, so saving them is refused
        // with an error dialog and no passage is added.
        app.clickItem(R.id.recyclerViewVerses, 1)
        app.clickItem(R.id.recyclerViewVerses, 3)
        app.pickGuide("Fé e esperança")
        dialog().findViewById<EditText>(R.id.tit_field).setText("Salto")
        dialog().press(BUTTON_POSITIVE)
        waitUntil { dialog().message().startsWith("Os versos devem estar na sequencia") }
        dialog().dismiss()
        assertEquals(2, database.getGuidePassageDAO().findForGuideId(faith.id).size)

        // Adding row 2 to the selection that is still held gives verses 2 to 4.
        app.clickItem(R.id.recyclerViewVerses, 2)
        app.pickGuide("Fé e esperança")
        assertEquals("Nome da passagem", dialog().findViewById<TextInputLayout>(R.id.til_field).hint)
        // A passage dialog asks only for the name; the description field is gone.
        assertEquals(View.GONE, dialog().findViewById<View>(R.id.til_field_content).visibility)
        dialog().findViewById<EditText>(R.id.tit_field).setText("Começo")
        dialog().press(BUTTON_POSITIVE)
        waitUntil { database.getGuidePassageDAO().findForGuideId(faith.id).size == 3 }
        val saved = database.getGuidePassageDAO().findForGuideId(faith.id).last()
        // The new passage takes order 3 because the imported guide already had two passages.
        assertEquals(listOf("Começo", 1, 1, 2, 4, 3), listOf(saved.label, saved.bookNumber, saved.chapterNumber, saved.verseStartNumber, saved.verseEndNumber, saved.order))

        app.clickItem(R.id.recyclerViewVerses, 0)
        // The last spinner row does not add a passage; it goes to the guide list.
        app.pickGuide("CRIAR NOVO TEMA")
        waitUntil { app.destination() == R.id.nav_guide }
    }

    @Test
    fun yearPlanPassageIsReadThroughTheFooterAndStaysRead() {
        val app = startApp()
        app.openDrawerItem(R.id.nav_chronological_bible_year)
        waitUntil { app.list(R.id.recyclerViewPassages).adapter?.itemCount == 5 }
        assertEquals(listOf("Dia 1", "Dia 2", "Dia 3"), (0..2).map { app.rowText(R.id.recyclerViewPassages, it, R.id.tv_label) })
        // The passage button shows the book, the chapter and the verse range.
        assertEquals("Gênesis 1:1-5", app.rowText(R.id.recyclerViewPassages, 0, R.id.bt_passage))

        app.clickItem(R.id.recyclerViewPassages, 0, R.id.bt_passage)
        app.following("Dia 1", "Gênesis", "1")
        // Row 4 is verse 5, the last of Dia 1's range, and it holds the footer with the read
        // checkbox.
        val last = app.verseRow(4)
        waitUntil { last.findViewById<CheckBox>(R.id.cb_read) != null }
        // rebinding the last verse keeps a single footer
        repeat(3) { app.list(R.id.recyclerViewVerses).adapter!!.notifyItemChanged(4); settle(100) }
        val container = app.verseRow(4).findViewById<android.view.ViewGroup>(R.id.container)
        assertEquals(1, (0 until container.childCount).count { container.getChildAt(it).id == R.id.ct_container_footer })

        // Checking the box stores the passage as read: countRead becomes 1.
        app.verseRow(4).findViewById<CheckBox>(R.id.cb_read).performClick()
        waitUntil { database.getChronologicalBibleYearPassageDAO().countRead() == 1 }
        app.list(R.id.recyclerViewVerses).adapter!!.notifyItemChanged(4)
        settle()
        assertTrue(app.verseRow(4).findViewById<CheckBox>(R.id.cb_read).isChecked)
        // Leaving to the notes screen and coming back must still show the box checked, so the box
        // reflects the stored status.
        app.openDrawerItem(R.id.nav_note)
        app.openDrawerItem(R.id.nav_read)
        app.following("Dia 1", "Gênesis", "1")
        waitUntil { app.verseRow(4).findViewById<CheckBox>(R.id.cb_read)?.isChecked == true }

        // Moving to Dia 2 and back must also keep the box checked.
        app.view<View>(R.id.btn_next_follow).performClick()
        app.following("Dia 2", "Gênesis", "2")
        app.view<View>(R.id.btn_back_follow).performClick()
        app.following("Dia 1", "Gênesis", "1")
        waitUntil { app.verseRow(4).findViewById<CheckBox>(R.id.cb_read)?.isChecked == true }

        app.openDrawerItem(R.id.nav_chronological_bible_year)
        // The plan list shows the same read status on its first row.
        waitUntil { app.list(R.id.recyclerViewPassages).findViewHolderForAdapterPosition(0)?.itemView?.findViewById<CheckBox>(R.id.cb_read)?.isChecked == true }
    }
}
