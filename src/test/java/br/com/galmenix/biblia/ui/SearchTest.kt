/*
 * Robolectric tests of the search form, its results screen and VerseRepository's scope rules. The
 * search helper types a term without submitting it and presses the search button, which leads to
 * the results destination; the label there reports the number of results. The form restores the
 * last search's options when it is opened again. The last test calls the repository directly after
 * loading the XML data, and checks which books each testament scope returns.
 */
package br.com.galmenix.biblia.ui

import android.content.Intent
import android.widget.Button
import android.widget.RadioButton
import android.widget.SearchView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.TestSupport.await
import br.com.galmenix.biblia.TestSupport.clickItem
import br.com.galmenix.biblia.TestSupport.context
import br.com.galmenix.biblia.TestSupport.database
import br.com.galmenix.biblia.TestSupport.destination
import br.com.galmenix.biblia.TestSupport.dialog
import br.com.galmenix.biblia.TestSupport.freshState
import br.com.galmenix.biblia.TestSupport.message
import br.com.galmenix.biblia.TestSupport.openDrawerItem
import br.com.galmenix.biblia.TestSupport.pickPopup
import br.com.galmenix.biblia.TestSupport.settle
import br.com.galmenix.biblia.TestSupport.startApp
import br.com.galmenix.biblia.TestSupport.view
import br.com.galmenix.biblia.TestSupport.waitUntil
import br.com.galmenix.biblia.database.entity.TranslationEntity
import br.com.galmenix.biblia.database.entity.VerseEntity
import br.com.galmenix.biblia.entity.LastSearchExecuted
import br.com.galmenix.biblia.entity.SearchedVerseRoot
import br.com.galmenix.biblia.repository.VerseRepository
import br.com.galmenix.biblia.repository.XmlRepository
import br.com.galmenix.biblia.utils.Expression
import br.com.galmenix.biblia.utils.Testament
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private fun MainActivity.search(term: String) {
        // The query is not submitted, so only the button starts the search.
        view<SearchView>(R.id.search_field).setQuery(term, false)
        view<Button>(R.id.btn_search).performClick()
        settle()
    }

    private fun MainActivity.results() = view<RecyclerView>(R.id.recyclerView)

    @Test
    fun newTestamentSearchListsHighlightedVersesThatOpenAndShare() {
        val app = startApp()
        app.openDrawerItem(R.id.nav_search)
        app.view<RadioButton>(R.id.radio_button_new).performClick()
        app.search("paz")
        // With the new-testament scope, "paz" is expected to give 25 results.
        waitUntil { app.destination() == R.id.nav_search_result && app.results().adapter?.itemCount == 25 }
        assertEquals("25 resultados para \"paz\"", app.view<TextView>(R.id.label).text)

        waitUntil { app.results().findViewHolderForAdapterPosition(0) != null }
        val first = app.results().findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Marcos 3:5", first.findViewById<TextView>(R.id.tv_passage).text)
        // In the verse text the matched term is shown in upper case.
        assertEquals("Marcos 3:5, a PAZ guarda o coração.", first.findViewById<TextView>(R.id.tv_content).text.toString())

        app.clickItem(R.id.recyclerView, 0, R.id.btn_options)
        pickPopup(R.id.action_shared)
        val text = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared text is the verse text, followed by the passage on the next line.
        assertTrue(text, text.startsWith("Marcos 3:5, a PAZ guarda o coração.\nMarcos 3:5"))

        app.clickItem(R.id.recyclerView, 0, R.id.tv_passage)
        // The book title is compared ignoring case, because the button may show it in a different
        // case.
        waitUntil { app.destination() == R.id.nav_read && app.view<Button>(R.id.btn_title).text.toString().equals("Marcos", true) }
        assertEquals("3", app.view<Button>(R.id.btn_number).text)
    }

    @Test
    fun blankTermIsRefusedAndTheLastSearchComesBack() {
        val app = startApp()
        app.openDrawerItem(R.id.nav_search)
        app.search(" ")
        // A blank term shows the "falha" dialog and leaves the app on the search screen.
        assertEquals("falha", dialog().message())
        assertEquals(R.id.nav_search, app.destination())
        dialog().dismiss()

        app.view<RadioButton>(R.id.radio_button_book).performClick()
        assertEquals(android.view.View.VISIBLE, app.view<Spinner>(R.id.spinner_book).visibility)
        app.view<Spinner>(R.id.spinner_book).setSelection(19)      // Salmos, after "Todos"
        app.view<RadioButton>(R.id.radio_button_anyone).performClick()
        settle()
        app.search("paz")
        // Limited to one book with "anyone" matching, "paz" is expected to match a single verse.
        waitUntil { app.destination() == R.id.nav_search_result && app.view<TextView>(R.id.label).text == "1 resultado para \"paz\"" }

        database.getTranslationDAO().save(TranslationEntity(200, "Outra"))
        // A second translation with one verse containing "princípio" is added, so the search below
        // has a verse in that translation to find.
        database.getVerseDAO().save(VerseEntity(translationId = 200, bookNumber = 1, chapterNumber = 1, number = 1, content = "No princípio era a luz."))
        app.openDrawerItem(R.id.nav_search)
        // Reopening the search screen restores the book scope, the matching mode and the chosen
        // book from the last search.
        waitUntil { app.view<RadioButton>(R.id.radio_button_book).isChecked }
        assertTrue(app.view<RadioButton>(R.id.radio_button_anyone).isChecked)
        waitUntil { app.view<Spinner>(R.id.spinner_book).selectedItemPosition == 19 }

        // the translation chosen is the one searched
        val translations = app.view<Spinner>(R.id.spinner_translation)
        val names = (0 until translations.adapter.count).map { (translations.adapter.getItem(it) as TranslationEntity).name }
        // "Todas" is expected first; the order of the other translations is not checked, so they
        // are sorted before comparing.
        assertEquals(listOf("Todas", "Almeida Recebida (Bíblia em Português)", "Outra"), names.take(1) + names.drop(1).sorted())
        translations.setSelection(names.indexOf("Outra"))
        app.view<RadioButton>(R.id.radio_button_all).performClick()
        settle()
        app.search("princípio")
        waitUntil { app.destination() == R.id.nav_search_result && app.view<TextView>(R.id.label).text == "1 resultado para \"princípio\"" }
    }

    @Test
    fun scopeRulesSelectTheBooksSearched() {
        freshState()
        XmlRepository(context).popula()
        val verses = VerseRepository(context)
        // Loads the results for a scope into a list and keeps only their book numbers. The wait
        // makes sure all 528 fixture verses are stored before each query.
        fun books(testament: Testament, book: Int = 0) = await<List<SearchedVerseRoot>> {
            waitUntil(20000) { verses.run { var n = 0; get { n = it.size }; settle(50); n == 528 } }
            verses.findForExpression("paz", LastSearchExecuted(100, book, testament, Expression.EXACT), it)
        }.map { it.bookNumber }

        assertEquals(65, books(Testament.ALL).size)
        // The new-testament scope keeps only books 40 and above, the old-testament scope only
        // books below 40, and together they give the 65 books found by ALL.
        assertTrue(books(Testament.NEW).let { it.size == 25 && it.all { b -> b >= 40 } })
        assertTrue(books(Testament.OLD).let { it.size == 40 && it.all { b -> b < 40 } })
        assertEquals(listOf(19), books(Testament.BOOK, 19))
        assertEquals(65, books(Testament.BOOK, 0).size)     // no book chosen: the whole Bible
    }
}
