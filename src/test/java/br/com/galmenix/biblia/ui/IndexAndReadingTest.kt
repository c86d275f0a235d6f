/*
 * Robolectric tests of the index and the reading screen, run against the app's fixture Bible. The
 * index is a ViewPager with pages for books (0), chapters (1) and verses (2), and a tap on each
 * list moves the pager forward until a verse opens the reading destination. Most steps wait on a
 * condition because list content and navigation change after the tap returns. The tests cover
 * highlighting of the current passage, filtering and sorting of books, moving between chapters and
 * books, sharing a multi-verse selection, and the text-size dialog, whose value is read back
 * through ConfigurationRepository.
 */
package br.com.galmenix.biblia.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.widget.Button
import android.widget.SearchView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.TestSupport.clickItem
import br.com.galmenix.biblia.TestSupport.destination
import br.com.galmenix.biblia.TestSupport.dialog
import br.com.galmenix.biblia.TestSupport.openReading
import br.com.galmenix.biblia.TestSupport.settle
import br.com.galmenix.biblia.TestSupport.startApp
import br.com.galmenix.biblia.TestSupport.view
import br.com.galmenix.biblia.TestSupport.waitForReading
import br.com.galmenix.biblia.TestSupport.waitUntil
import br.com.galmenix.biblia.repository.ConfigurationRepository
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IndexAndReadingTest {

    /**
     * Reads the verse texts from the verse list's attached child views, in display order.
     * childCount counts only laid-out children, not adapter items, so callers wait for the size
     * they expect before comparing.
     */
    private fun MainActivity.verseTexts(): List<String> {
        val list = view<RecyclerView>(R.id.recyclerViewVerses)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_content).text.toString() }
    }

    @Test
    fun indexLeadsFromBookToChapterToVerseToReading() {
        val app = startApp()
        val pager = app.view<ViewPager>(R.id.view_pager)
        // the book of the last reading is highlighted
        val first = app.view<RecyclerView>(R.id.recyclerViewBooks).findViewHolderForAdapterPosition(0)!!.itemView
        // The expected ARGB value is the same color as the "#FFBF00" filter used for the current
        // chapter and verse below.
        assertEquals(0xFFFFBF00.toInt(), (first.background as ColorDrawable).color)

        app.clickItem(R.id.recyclerViewBooks, 1)               // Êxodo
        // Page 1 holds the chapters, and the fixture is expected to give Êxodo three of them. Both
        // conditions are needed because the page can change before the adapter is filled.
        waitUntil { pager.currentItem == 1 && app.view<RecyclerView>(R.id.recyclerViewChapters).adapter?.itemCount == 3 }
        app.clickItem(R.id.recyclerViewChapters, 1, R.id.btn_number)   // chapter 2
        // Chapter 2 of Êxodo is expected to have four verses, so position 2 below is verse 3.
        waitUntil { pager.currentItem == 2 && app.view<RecyclerView>(R.id.recyclerViewVerses).adapter?.itemCount == 4 }
        app.clickItem(R.id.recyclerViewVerses, 2, R.id.btn_number)     // verse 3
        waitUntil { app.destination() == R.id.nav_read }
        app.waitForReading("Êxodo", "2")
        // The list starts at verse 1 even though verse 3 was chosen.
        waitUntil { app.verseTexts().firstOrNull() == "Êxodo 2:1, a esperança não se apaga." }

        // back on the index, chapter 2 and verse 3 stand out
        app.view<Button>(R.id.btn_number).performClick()
        // The number button leads back to the summary with the chapters page (1) open, not the
        // books page.
        waitUntil { app.destination() == R.id.nav_summary && app.view<ViewPager>(R.id.view_pager).currentItem == 1 }
        // Waits until the row at this position is bound, then returns the color filter on its
        // number button's background. It would fail with a NullPointerException if the row were
        // never laid out.
        fun tint(list: Int, position: Int): ColorFilter? {
            waitUntil { app.view<RecyclerView>(list).findViewHolderForAdapterPosition(position) != null }
            return app.view<RecyclerView>(list).findViewHolderForAdapterPosition(position)!!.itemView.findViewById<Button>(R.id.btn_number).background.colorFilter
        }
        // The expected filters are built with the same colors and MULTIPLY mode as the rows, so
        // assertEquals compares them directly with the filters read from the buttons.
        val current = PorterDuffColorFilter(Color.parseColor("#FFBF00"), PorterDuff.Mode.MULTIPLY)
        val other = PorterDuffColorFilter(Color.parseColor("#CCCCCC"), PorterDuff.Mode.MULTIPLY)
        // Chapter 2 sits at position 1, so only the middle of the three chapters carries the
        // current color.
        assertEquals(listOf(other, current, other), (0..2).map { tint(R.id.recyclerViewChapters, it) })
        // Verse 3 sits at position 2 of the four verses.
        assertEquals(listOf(other, other, current, other), (0..3).map { tint(R.id.recyclerViewVerses, it) })
    }

    @Test
    fun filterSortAndFabOnTheIndex() {
        val app = startApp()
        val books = app.view<RecyclerView>(R.id.recyclerViewBooks)
        val filter = app.view<SearchView>(R.id.search_filter)
        // Submits "João" straight away; the filter is expected to match every book name that
        // contains it.
        filter.setQuery("João", true)
        settle()
        assertEquals(4, books.adapter!!.itemCount)   // João, 1, 2 e 3 João

        // The filter is cleared before sorting so the sort is checked against the full list of
        // books.
        filter.setQuery("", true)
        settle()
        shadowOf(app).clickMenuItem(R.id.action_sort_alphabetical)
        settle()
        waitUntil { books.findViewHolderForAdapterPosition(0) != null }
        // Sorted by name, the first book expected is "Ageu".
        assertEquals("Ageu", books.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_content).text)
        shadowOf(app).clickMenuItem(R.id.action_sort_number)
        settle()
        // Sorting by number brings back the canonical order, with Gênesis first.
        assertEquals("Gênesis", books.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_content).text)

        app.openReading()
        // On a fresh start, reading opens at Gênesis 1.
        app.waitForReading("Gênesis", "1")
    }

    @Test
    fun readingStepsThroughChaptersAndBooks() {
        val app = startApp()
        app.openReading()
        app.waitForReading("Gênesis", "1")
        // Gênesis 1 is expected to have five verses in the fixture.
        waitUntil { app.verseTexts().size == 5 }

        app.view<View>(R.id.btn_next).performClick()
        app.waitForReading("Gênesis", "2")
        // Gênesis 2 is expected to be the last chapter of Gênesis, so "next" crosses to the first
        // chapter of Êxodo.
        app.view<View>(R.id.btn_next).performClick()
        app.waitForReading("Êxodo", "1")
        // "Back" from the first chapter of a book goes to the last chapter of the previous book.
        app.view<View>(R.id.btn_back).performClick()
        app.waitForReading("Gênesis", "2")
        waitUntil { app.verseTexts().firstOrNull() == "Gênesis 2:1, a palavra ensina com paciência." }

        // The number button opens the summary on the chapters page (1). The title button below
        // opens it on the books page (0).
        app.view<Button>(R.id.btn_number).performClick()
        waitUntil { app.destination() == R.id.nav_summary }
        waitUntil { app.view<ViewPager>(R.id.view_pager).currentItem == 1 }
        app.openReading()
        app.view<Button>(R.id.btn_title).performClick()
        waitUntil { app.destination() == R.id.nav_summary }
        assertEquals(0, app.view<ViewPager>(R.id.view_pager).currentItem)
    }

    @Test
    fun selectedVersesAreCountedSharedAndCleared() {
        val app = startApp()
        app.openReading()
        waitUntil { app.verseTexts().size == 5 }
        // Verses are tapped out of order (5, 3, 4, 1) to check that counting and sharing do not
        // depend on tap order.
        for (position in listOf(4, 2, 3, 0)) app.clickItem(R.id.recyclerViewVerses, position)

        assertEquals(View.VISIBLE, app.view<Toolbar>(R.id.toolbaractions).visibility)
        assertEquals("4", app.view<TextView>(R.id.tv_selected_size).text)

        app.view<View>(R.id.btn_shared).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The shared passage groups the sorted verses into ranges: verse 1 stands alone, and 3, 4
        // and 5 become "3 - 5".
        assertTrue(text, text.contains("Gênesis 1:1, 3 - 5"))
        // The text starts with a newline and lists the verses in ascending order, one per line.
        assertTrue(text, text.startsWith("\nGênesis 1:1, a fé sustenta o caminho.\nGênesis 1:3,"))

        // Leaving selection mode hides the action toolbar and shows the main toolbar again.
        app.view<View>(R.id.btn_goback).performClick()
        settle()
        assertEquals(View.GONE, app.view<Toolbar>(R.id.toolbaractions).visibility)
        assertEquals(View.VISIBLE, app.view<Toolbar>(R.id.toolbar).visibility)
    }

    @Test
    fun textSizeDialogChangesAndKeepsTheSize() {
        val app = startApp()
        app.openReading()
        waitUntil { app.verseTexts().size == 5 }
        shadowOf(app).clickMenuItem(R.id.action_text_size)
        settle()
        val seek = dialog().findViewById<SeekBar>(R.id.option_text_size_seekBar)
        // Setting progress in code does not fire onStopTrackingTouch, so the next line calls the
        // listener itself to make the dialog store the size.
        seek.progress = 50
        shadowOf(seek).onSeekBarChangeListener.onStopTrackingTouch(seek)
        settle()
        // The repository returns the size through a callback, so settle(50) runs inside the
        // condition before s is compared. The test expects progress 50 to be stored as 23f.
        waitUntil { ConfigurationRepository(app).let { repo -> var s = 0f; repo.getTextSize { s = it }; settle(50); s == 23f } }

        dialog().dismiss()
        shadowOf(app).clickMenuItem(R.id.action_text_size)
        settle()
        // Reopening the dialog shows 50 again, so the seek bar is set back from the stored size.
        assertEquals(50, dialog().findViewById<SeekBar>(R.id.option_text_size_seekBar).progress)
    }
}
