/*
 * Exercises the repositories over Room the way the screens call them, each through its callback.
 * TestSupport.await blocks on the main looper until that callback fires. Every test starts on a
 * reset database, so ids and counts start from nothing. The tests pin down the rules the screens
 * rely on: what save returns on insert and on update, the orderings each listing applies, the
 * null-data answer at the end of a sequence, and how a list insert with a clashing key behaves.
 */
package br.com.galmenix.biblia.database

import android.database.sqlite.SQLiteConstraintException
import br.com.galmenix.biblia.TestSupport.await
import br.com.galmenix.biblia.TestSupport.context
import br.com.galmenix.biblia.TestSupport.database
import br.com.galmenix.biblia.TestSupport.freshState
import br.com.galmenix.biblia.database.entity.AuthorEntity
import br.com.galmenix.biblia.database.entity.ChronologicalBibleYearPassageEntity
import br.com.galmenix.biblia.database.entity.GuideEntity
import br.com.galmenix.biblia.database.entity.GuidePassageEntity
import br.com.galmenix.biblia.database.entity.HelpEntity
import br.com.galmenix.biblia.database.entity.InterpretationEntity
import br.com.galmenix.biblia.database.entity.MarkerEntity
import br.com.galmenix.biblia.database.entity.NoteEntity
import br.com.galmenix.biblia.database.entity.TranslationEntity
import br.com.galmenix.biblia.entity.BibleYearPassage
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.repository.AuthorRepository
import br.com.galmenix.biblia.repository.ChronologicalBibleYearPassageRepository
import br.com.galmenix.biblia.repository.GuidePassageRepository
import br.com.galmenix.biblia.repository.GuideRepository
import br.com.galmenix.biblia.repository.HelpRepository
import br.com.galmenix.biblia.repository.InterpretationRepository
import br.com.galmenix.biblia.repository.NoteRepository
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** Room's generated classes, through the repositories as the screens call them. */
@RunWith(RobolectricTestRunner::class)
class RoomRepositoriesTest {

    /**
     * A fixed date makes date comparisons exact. The guide test adds 5000 ms to it to give one
     * guide a later date.
     */
    private val date = Date(1_600_000_000_000)

    /**
     * Closes and clears the process-wide database instance so rows saved in one test never appear
     * in the next.
     */
    @Before
    fun setUp() = freshState()

    @Test
    fun notesAreSavedListedUpdatedAndRemoved() {
        val notes = NoteRepository(context)
        // Id 0 means a new row, and save answers with the generated id, which must be positive.
        val id = await<Long> { notes.save(NoteEntity(0, 1, 1, 2, "título", "conteúdo", date), it) }
        assertTrue(id > 0)
        assertEquals(listOf("título"), await<List<NoteEntity>> { notes.get(it) }.map { it.label })
        assertEquals(id, await<List<NoteEntity>> { notes.findForVerse(1, 1, 2, it) }.single().id)
        // The same note is not found one verse further on, so findForVerse matches all three
        // numbers.
        assertTrue(await<List<NoteEntity>> { notes.findForVerse(1, 1, 3, it) }.isEmpty())

        val note = await<NoteEntity?> { notes.find(id, it) }!!
        note.content = "novo"
        // Saving an entity that already has an id updates that row and answers with the same id
        // rather than inserting a copy.
        assertEquals(id, await<Long> { notes.save(note, it) })
        assertEquals("novo", await<NoteEntity?> { notes.find(id, it) }!!.content)
        assertEquals(date, note.date)

        // remove answers with the number of rows deleted, 1 here; afterwards find returns null
        // instead of failing.
        assertEquals(1, await<Int> { notes.remove(note, it) })
        assertNull(await<NoteEntity?> { notes.find(id, it) })
    }

    @Test
    fun guidesKeepTheirPassagesInOrder() {
        val guides = GuideRepository(context)
        val passages = GuidePassageRepository(context)
        val older = await<Long> { guides.save(GuideEntity(0, "Antigo", "", 0, date, date), it) }
        // The second guide gets the later date (date + 5000 ms) in its fifth argument, and get
        // lists it first.
        val guideId = await<Long> { guides.save(GuideEntity(0, "Novo", "d", 0, Date(date.time + 5000), date), it) }
        // newest first
        assertEquals(listOf(guideId, older), await<List<GuideEntity>> { guides.get(it) }.map { it.id })

        // Passages are saved out of order (2, 1, 3) so that the listing's ordering, not the
        // insertion order, is what the assertions check.
        for (order in listOf(2, 1, 3))
            await<Long> { passages.save(GuidePassageEntity(0, guideId, "p$order", 1, 1, order, order, order, date, date), it) }
        // A passage on the other guide checks that the lookups filter by guide id: the count below
        // stays 3, not 4.
        await<Long> { passages.save(GuidePassageEntity(0, older, "outro", 1, 1, 1, 1, 1, date, date), it) }

        val list = await<Resource<List<GuidePassageEntity>>> { passages.findForGuideId(guideId, it) }.data!!
        assertEquals(listOf("p1", "p2", "p3"), list.map { it.label })
        assertEquals(3, await<Resource<Int>> { passages.countForGuideId(guideId, it) }.data)
        // From order 2, next gives order 3 and prev gives order 1.
        assertEquals("p3", await<Resource<GuidePassageEntity?>> { passages.findForGuideIdNext(guideId, 2, it) }.data!!.label)
        assertEquals("p1", await<Resource<GuidePassageEntity?>> { passages.findForGuideIdPrev(guideId, 2, it) }.data!!.label)
        // Past the last passage, the answer is still a success, with null data; callers treat this
        // as the end of the guide rather than as an error.
        val end = await<Resource<GuidePassageEntity?>> { passages.findForGuideIdNext(guideId, 3, it) }
        assertTrue(end.response)
        assertNull(end.data)

        assertEquals(3, await<Int> { passages.deleteForGuideId(guideId, it) })
        // The entity passed carries different dates from the stored row, yet one row is deleted,
        // so removal matches on the id alone.
        assertEquals(1, await<Int> { guides.remove(GuideEntity(guideId, "Novo", "d", 0, date, date), it) })
        assertEquals(listOf(older), await<List<GuideEntity>> { guides.get(it) }.map { it.id })
    }

    @Test
    fun yearPlanPassagesKeepTheirReadStatus() {
        val plan = ChronologicalBibleYearPassageRepository(context)
        // Days are saved as 2, 3, 1, and each day is also the seventh argument. The map keeps each
        // day's generated id, so the listing can be checked against saving order.
        val ids = listOf(2, 3, 1).associateWith { day ->
            await<Long> { plan.save(ChronologicalBibleYearPassageEntity(0, "Dia $day", 1, day, 1, 3, day, date, date, false), it) }
        }
        // Only day 2 is marked read; the answer is the number of rows changed.
        assertEquals(1, await<Int> { plan.updateStatus(ids.getValue(2), true, it) })

        // listed in plan order, whatever order they were saved in
        val list = await<Resource<List<BibleYearPassage>>> { plan.get(it) }.data!!
        assertEquals(listOf(1, 2, 3), list.map { it.order })
        assertEquals(listOf(false, true, false), list.map { it.read })
        assertEquals(listOf(1, 2, 3).map { ids.getValue(it) }, list.map { it.id })
        assertEquals(3, await<Resource<Int>> { plan.count(it) }.data)
        assertEquals(1, await<Resource<Int>> { plan.countRead(it) }.data)
        assertEquals("Dia 3", await<Resource<ChronologicalBibleYearPassageEntity?>> { plan.findNext(2, it) }.data!!.label)
        assertEquals("Dia 1", await<Resource<ChronologicalBibleYearPassageEntity?>> { plan.findPrev(2, it) }.data!!.label)
        // Before the first passage, findPrev gives null data.
        assertNull(await<Resource<ChronologicalBibleYearPassageEntity?>> { plan.findPrev(1, it) }.data)
    }

    @Test
    fun aListWithAnIdAlreadyStoredIsRefusedWhole() {
        val markers = database.getMarkerDAO()
        // The marker DAO is called directly, synchronously, with no callback.
        val id = markers.save(MarkerEntity(0, "FF0000", "Casa"))!!
        // The first entry is new and the second reuses a stored id. The exception and the
        // unchanged list show that the whole list insert fails, so the new entry is not kept
        // either.
        assertThrows(SQLiteConstraintException::class.java) {
            markers.saveList(listOf(MarkerEntity(0, "00FF00", "Nova"), MarkerEntity(id, "0000FF", "Outra")))
        }
        assertEquals(listOf("Casa"), markers.getAll().map { it.label })

        val translations = database.getTranslationDAO()
        // Translations carry their own ids, so the clash is on the explicit id 100.
        translations.save(TranslationEntity(100, "Almeida"))
        assertThrows(SQLiteConstraintException::class.java) {
            translations.saveList(listOf(TranslationEntity(200, "Outra"), TranslationEntity(100, "Trocada")))
        }
        assertEquals(listOf("Almeida"), translations.getAll().map { it.name })
    }

    @Test
    fun helpAndStudyRowsAreFoundByBookAndVerse() {
        val help = HelpRepository(context)
        await<Long> { help.save(HelpEntity(0, "Leitura", "c", listOf("a", "b"), date), it) }
        await<Long> { help.save(HelpEntity(0, "Marcadores", "c", listOf(), date), it) }
        // findForLabel takes a LIKE pattern: "Marc%" matches labels beginning with Marc and leaves
        // Leitura out.
        assertEquals(listOf("Marcadores"), await<List<HelpEntity>> { help.findForLabel("Marc%", it) }.map { it.label })
        assertEquals(2, await<List<HelpEntity>> { help.get(it) }.size)
        // a list of texts comes back as it was saved
        assertEquals(listOf(listOf("a", "b"), listOf()), await<List<HelpEntity>> { help.get(it) }.sortedBy { it.label }.map { it.links })

        val authors = AuthorRepository(context)
        await<Long> { authors.save(AuthorEntity(0, "livro", "c", "f", "Moisés", mutableListOf("u"), 1, 0, 0, date), it) }
        await<Long> { authors.save(AuthorEntity(0, "verso", "c", "f", "Moisés", mutableListOf(), 1, 1, 1, date), it) }
        // Both authors name book 1, but only the one whose next two numbers are 0 is returned for
        // the book.
        assertEquals(listOf("livro"), await<List<AuthorEntity>> { authors.findForBook(1, it) }.map { it.label })
        assertTrue(await<List<AuthorEntity>> { authors.findForBook(2, it) }.isEmpty())

        val interpretations = InterpretationRepository(context)
        await<Long?> { interpretations.save(InterpretationEntity(0, "b", "c", "f", listOf(), 43, 1, 1, date), it) }
        await<Long?> { interpretations.save(InterpretationEntity(0, "a", "c", "f", listOf(), 43, 1, 1, date), it) }
        // Saved as b then a, read back as a then b, so findForVerse orders by label.
        assertEquals(listOf("a", "b"), await<List<InterpretationEntity>> { interpretations.findForVerse(43, 1, 1, it) }.map { it.label })
    }
}
