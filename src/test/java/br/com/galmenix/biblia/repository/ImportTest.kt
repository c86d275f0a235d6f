/*
 * Checks the data import that starts when MainActivity is built. The first launch must fill every
 * table with an exact number of rows, measured by counts(). The content must include specific rows
 * and orderings. A second launch on the same database must leave every count unchanged, so running
 * the import again adds no duplicates.
 */
package br.com.galmenix.biblia.repository

import br.com.galmenix.biblia.TestSupport.context
import br.com.galmenix.biblia.TestSupport.freshState
import br.com.galmenix.biblia.TestSupport.settle
import br.com.galmenix.biblia.TestSupport.waitUntil
import br.com.galmenix.biblia.database.AppDatabase
import br.com.galmenix.biblia.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The first-run import that MainActivity starts on every launch. */
@RunWith(RobolectricTestRunner::class)
class ImportTest {

    @Before
    fun setUp() = freshState()

    /**
     * Reads each table synchronously through its DAO. Verses are counted only for translation 100,
     * and the plan passages use the DAO's own count query.
     */
    private fun counts(): Map<String, Int> {
        val db = AppDatabase.getInstance(context)
        return mapOf(
            "chapters" to db.getChapterDAO().getAll().size,
            "verses" to db.getVerseDAO().getAll().count { it.translationId == 100L },
            "translations" to db.getTranslationDAO().getAll().size,
            "guides" to db.getGuideDAO().getAll().size,
            "guidePassages" to db.getGuidePassageDAO().getAll().size,
            "categories" to db.getCategoryGuideDAO().getAll().size,
            "plans" to db.getBibleYearDAO().getAll().size,
            "planPassages" to db.getChronologicalBibleYearPassageDAO().count(),
            "markers" to db.getMarkerDAO().getAll().size,
            "help" to db.getHelpDAO().getAll().size,
            "authors" to db.getAuthorDAO().getAll().size,
            "aboutAuthors" to db.getAboutAuthorDAO().getAll().size,
            "historical" to db.getHistoricalContextDAO().getAll().size,
            "literary" to db.getLiteraryStyleDAO().getAll().size,
            "textual" to db.getTextualStructureDAO().getAll().size,
            "interpretations" to db.getInterpretationDAO().getAll().size
        )
    }

    /**
     * The exact row counts one import must produce; any missing or duplicated row makes counts()
     * differ from this map.
     */
    private val expected = mapOf(
        "chapters" to 132, "verses" to 528, "translations" to 1, "guides" to 2, "guidePassages" to 5,
        "categories" to 1, "plans" to 1, "planPassages" to 5, "markers" to 3, "help" to 3, "authors" to 4,
        "aboutAuthors" to 3, "historical" to 5, "literary" to 4, "textual" to 3, "interpretations" to 3
    )

    @Test
    fun importFillsTheTablesOnceAndASecondRunKeepsThem() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // Polls the tables on the main looper until every count matches at once, for up to 20
        // seconds, because the import writes in the background.
        waitUntil(20000) { counts() == expected }

        val db = AppDatabase.getInstance(context)
        // Verses and other tables fill as well, but the 132 chapters must span all 66 books.
        assertEquals(66, db.getChapterDAO().getAll().map { it.bookNumber }.distinct().size)
        assertEquals("Apocalipse 1:1, a palavra ensina com paciência.",
            db.getVerseDAO().getAll().first { it.bookNumber == 66 && it.chapterNumber == 1 && it.number == 1 }.content)
        val guide = db.getGuideDAO().getAll().first { it.title == "Luz e paz" }
        // The guide's passages come back in order 1, 2, 3.
        assertEquals(listOf(1, 2, 3), db.getGuidePassageDAO().findForGuideId(guide.id).map { it.order })
        val genesis = db.getHistoricalContextDAO().findForBook(1).single()
        assertTrue(genesis.links.any { it.contains("https://example.org/contexto-genesis") })

        // No freshState here, so the second launch finds the filled database from the first. After
        // 1.5 s of main-looper time, every count must be as before.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        settle(1500)
        assertEquals(expected, counts())
    }
}
