/*
 * Supplies the reading screen's data work: the last viewed chapter and its neighbours, the set of
 * verses the user has selected, and the notes, marks and guide passages made from them. Most
 * public methods do little themselves. They ask lastViewRepository for the last viewed passage and
 * give it a handler built from this instance and the caller's callback, so results arrive later
 * through callbacks. versesSelected is shared state: setSelected, clearSelected and the delete
 * callbacks change it, while saveNote and saveGuidePassage check it before doing anything. The
 * suspend saves run repository calls on Dispatchers.Default and report failures as message text.
 */
package br.com.galmenix.biblia.ui.read

import android.util.Log

import br.com.galmenix.biblia.database.entity.GuideEntity
import br.com.galmenix.biblia.database.entity.GuidePassageEntity
import br.com.galmenix.biblia.database.entity.HistoricalContextEntity
import br.com.galmenix.biblia.database.entity.InterpretationEntity
import br.com.galmenix.biblia.database.entity.MarkEntity
import br.com.galmenix.biblia.database.entity.MarkerEntity
import br.com.galmenix.biblia.database.entity.NoteEntity
import br.com.galmenix.biblia.entity.Chapter
import br.com.galmenix.biblia.entity.CurrentReading
import br.com.galmenix.biblia.entity.GuideCurrent
import br.com.galmenix.biblia.entity.LastChapterSeen
import br.com.galmenix.biblia.entity.MarkerMarkVerse
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.entity.Verse
import br.com.galmenix.biblia.repository.BookRepository
import br.com.galmenix.biblia.repository.ChapterRepository
import br.com.galmenix.biblia.repository.ChronologicalBibleYearPassageRepository
import br.com.galmenix.biblia.repository.FollowType
import br.com.galmenix.biblia.repository.GuidePassageCurrentRepository
import br.com.galmenix.biblia.repository.GuidePassageRepository
import br.com.galmenix.biblia.repository.GuideRepository
import br.com.galmenix.biblia.repository.HistoricalContextRepository
import br.com.galmenix.biblia.repository.InterpretationRepository
import br.com.galmenix.biblia.repository.LastPassageSeenRepository
import br.com.galmenix.biblia.repository.MarkRepository
import br.com.galmenix.biblia.repository.MarkerRepository
import br.com.galmenix.biblia.repository.NoteRepository
import br.com.galmenix.biblia.repository.VerseRepository
import br.com.galmenix.biblia.utils.GuideType

import java.util.Date
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each handler built below is given this instance, so any member a handler needs must stay
 * internal or public; a private member cannot be reached from those separate classes.
 */
class ReadUseCase(
    internal val verseRepository: VerseRepository,
    internal val bookRepository: BookRepository,
    internal val chapterRepository: ChapterRepository,
    internal val lastViewRepository: LastPassageSeenRepository,
    internal val guidePassageCurrentRepository: GuidePassageCurrentRepository,
    internal val noteRepository: NoteRepository,
    private val interpretationRepository: InterpretationRepository,
    private val historicalRepository: HistoricalContextRepository,
    private val markerRepository: MarkerRepository,
    internal val markRepository: MarkRepository,
    private val guideRepository: GuideRepository,
    internal val chronologicalBibleYearRepository: ChronologicalBibleYearPassageRepository,
    internal val guidePassageRepository: GuidePassageRepository
) : ReadContract.UseCaseImpl {

    /**
     * Only attemptGetLastViewChapter changes this, and nothing here resets it, so the count grows
     * over the whole life of this instance.
     */
    internal var attempts = 0
    /**
     * Keeps insertion order until saveGuidePassage sorts it. getSelected and setSelected hand out
     * this same mutable list, not a copy, so callers see every later change.
     */
    internal val versesSelected: MutableList<Verse> = mutableListOf()
    /**
     * Coroutines launched from this scope start on the main thread; saveMarkSync and saveGuideSync
     * switch to Dispatchers.Default on their own.
     */
    internal val scope = CoroutineScope(Dispatchers.Main)
    /**
     * With the two-second delay per retry, 20 retries add up to about 40 seconds of waiting.
     */
    internal val attemptMax = 20

    /**
     * The result reaches onPostExecute only through the handler, and attemptGetLastViewChapter
     * calls this method again with the same callback.
     */
    override fun getLastReading(onPostExecute: (currentReading: CurrentReading) -> Unit) {
        lastViewRepository.getLastView(LastReadingSeenHandler(this, onPostExecute))

    }

    // Tries again to read the last viewed chapter after two seconds
    internal fun attemptGetLastViewChapter(onPostExecute: (currentReading: CurrentReading) -> Unit) {
        // Each retry bumps attempts, which lives on the use case and is compared with attemptMax
        // elsewhere. Each retry also creates its own Timer, so getLastReading runs on that timer's
        // thread, not on the main thread; the task cancels its timer so the thread ends.
        attempts++
        val timer = Timer()
        val task = object : TimerTask() {
            override fun run() {
                timer.cancel()
                getLastReading(onPostExecute)
            }
        }
        timer.schedule(task, 2 * 1000.toLong())
    }

    /**
     * Like getLastReading, this starts from the last viewed passage, and only the handler type
     * differs; the same holds for getNextChapter and getGuideChapter.
     */
    override fun getPrevChapter(onPostExecute: (currentReading: CurrentReading) -> Unit) {
        lastViewRepository.getLastView(PrevChapterSeenHandler(this, onPostExecute))
    }

    override fun getNextChapter(onPostExecute: (currentReading: CurrentReading) -> Unit) {
        lastViewRepository.getLastView(NextChapterSeenHandler(this, onPostExecute))
    }

    override fun getGuideChapter(onPostExecute: (currentReading: CurrentReading) -> Unit) {
        lastViewRepository.getLastView(GuideChapterLastCallback(this, onPostExecute))
    }

    /**
     * The caller must set verse.selected before calling. Selecting an equal verse twice adds it
     * twice, and deselecting removes only the first equal entry.
     */
    override fun setSelected(verse: Verse, onPostExecute: (verses: List<Verse>) -> Unit) {
        if (verse.selected) {
            versesSelected.add(verse)
        } else {
            versesSelected.remove(verse)
        }
        onPostExecute.invoke(versesSelected)
    }

    override fun getSelected(): List<Verse> {
        return versesSelected
    }

    /**
     * Each flag is reset before the list is emptied, so Verse objects still held by the screen do
     * not stay marked. The list returned is the same one, now empty.
     */
    override fun clearSelected(): List<Verse> {
        for (verse: Verse in versesSelected) {
            verse.selected = false
        }
        versesSelected.clear()
        return versesSelected
    }

    /**
     * The repository is called only when exactly one verse is selected. With zero or several
     * verses, the callback gets a failed Resource at once.
     */
    override fun saveNote(title: String, text: String, onPostExecute: (resource: Resource<List<Verse>>) -> Unit) {
        if (versesSelected.size == 1) {
            lastViewRepository.getLastView(SaveNoteHandler(this, onPostExecute, title, text))
        } else {
            onPostExecute.invoke(Resource(null, "A nota deve ser gravada para apenas um único verso.", false))
        }

    }

    override fun getNote(id: Long, onPostExecute: (resource: Resource<NoteEntity>) -> Unit) {
        noteRepository.find(id, NoteHandler(onPostExecute))
    }

    override fun updateNote(note: NoteEntity, onPostExecute: (resource: Resource<NoteEntity>) -> Unit) {
        noteRepository.save(note, UpdateNoteHandler(onPostExecute, note))
    }

    /**
     * The position is saved before the book lookup, so it is stored even if the lookup never calls
     * back. Every number is passed on to ChapterBookCallback.
     */
    internal fun getChapter(
        translationId: Long,
        bookNumber: Int,
        chapterNumber: Int,
        verseNumber: Int,
        onPostExecute: (verses: Chapter) -> Unit
    ) {
        lastViewRepository.saveLastView(translationId, bookNumber, chapterNumber, verseNumber)
        bookRepository.findForNumber(bookNumber, translationId, ChapterBookCallback(
            this, translationId, bookNumber, chapterNumber, onPostExecute, verseNumber
        ))
    }

    override fun getMarkers(markers: (markers: List<MarkerEntity>) -> Unit) {
        markerRepository.get(MarkersHandler(markers))
    }

    /**
     * Unlike saveNote, this makes no check on how many verses are selected before it reaches the
     * repository.
     */
    override fun saveMark(marker: MarkerEntity, onPostExecute: (resource: Resource<List<Verse>>) -> Unit) {
        lastViewRepository.getLastView(SaveMarkHandler(this, onPostExecute, marker))
    }

    override fun getMarkerMark(id: Long, onPostExecute: (resource: Resource<MarkerMarkVerse>) -> Unit) {
        markRepository.findMarker(id, MarkerMarkHandler(onPostExecute))
    }

    override fun getInterpretation(id: Long, onPostExecute: (resource: Resource<InterpretationEntity>) -> Unit) {
        interpretationRepository.find(id, InterpretationCallback(onPostExecute))
    }

    override fun getHistorical(id: Long, onPostExecute: (resource: Resource<HistoricalContextEntity>) -> Unit) {
        historicalRepository.find(id, HistoricalCallback(onPostExecute))
    }

    /**
     * Rebuilds a MarkEntity from the MarkerMarkVerse fields so the repository can remove the row.
     * The lambda receives the number of rows deleted.
     */
    override fun deleteMark(markerMarkVerse: MarkerMarkVerse, onPostExecute: (resource: Resource<Int>) -> Unit) {
        markRepository.remove(
            MarkEntity(
                markerMarkVerse.markId,
                markerMarkVerse.markerId,
                markerMarkVerse.bookNumber,
                markerMarkVerse.chapterNumber,
                markerMarkVerse.verseStartNumber,
                markerMarkVerse.verseEndNumber,
                markerMarkVerse.date
            )
        ) { deleted ->
            if (deleted > 0) {
                // Only the first selected verse inside the range is deselected and removed. The
                // break right after removeAt stops the for-each before its iterator advances over
                // the changed list. Example: range 3 to 5 with selected verses 2, 4 and 5 removes
                // 4 only, and 5 stays selected.
                var verseIndex = 0
                for (verse in versesSelected) {
                    if (verse.number >= markerMarkVerse.verseStartNumber &&
                        verse.number <= markerMarkVerse.verseEndNumber
                    ) {
                        versesSelected.get(verseIndex).selected = false
                        versesSelected.removeAt(verseIndex)
                        break
                    }
                    verseIndex++
                }
                // On success the Resource carries the deleted row count and an empty message.
                onPostExecute.invoke(Resource(deleted, "", true))
            } else {
                onPostExecute.invoke(Resource(null, "Nenhum item foi deletado", false))
            }
        }
    }

    /**
     * On success, clears noteId on the given verse, then drops from the selection only the first
     * verse whose number matches note.verseNumber.
     */
    fun deleteNote(note: NoteEntity, verse: Verse, onPostExecute: (resource: Resource<Verse>) -> Unit) {
        noteRepository.remove(note) { deleted ->
            if (deleted > 0) {
                verse.noteId = null
                var verseIndex = 0
                for (verseSelected in versesSelected) {
                    Log.i("nota", "testando - ${verseSelected.number} - ${note.verseNumber}")
                    if (verseSelected.number == note.verseNumber) {
                        versesSelected.get(verseIndex).selected = false
                        versesSelected.removeAt(verseIndex)
                        break
                    }
                    verseIndex++
                }
                Log.i("nota", "conferindo verso encontrado - $verse")
                onPostExecute.invoke(Resource(verse, "Nenhum verso encontrado", true))
            } else {
                onPostExecute.invoke(Resource(null, "Nenhum item foi deletado", false))
            }
        }
    }

    /**
     * The list reaches the caller only through GuidesListCallback.
     */
    fun getGuides(guides: (guides: List<GuideEntity>) -> Unit) {
        guideRepository.get(GuidesListCallback(guides))
    }

    /**
     * A guide passage is saved only when the selected verses form one unbroken run of numbers.
     */
    fun saveGuidePassage(
        guide: GuideEntity,
        orientation: String,
        onPostExecute: (resource: Resource<Pair<List<Verse>, GuideCurrent?>>) -> Unit
    ) {
        var rangeVerse = true
        if (versesSelected.size > 1) {
            // The gap check below compares each verse with the next one in list order, so it finds
            // contiguous runs only if this comparator orders verses by ascending number.
            versesSelected.sortWith(SaveGuideVerseComparator())
        }
        var sequenceVerse = 0
        for (verse: Verse in versesSelected) {
            // The index guard skips the last verse, which has no successor. Example: numbers 4, 5,
            // 7 pass at 4 (4+1 is 5) but fail at 5, because 6 is not 7. An empty or single-verse
            // selection leaves rangeVerse true.
            if (sequenceVerse < versesSelected.size - 1 && verse.number + 1 != versesSelected[sequenceVerse + 1].number) {
                rangeVerse = false
                break
            }
            ++sequenceVerse
        }
        if (rangeVerse) {
            lastViewRepository.getLastView(SaveGuidePassageHandler(this, onPostExecute, guide, orientation))
        } else {
            onPostExecute.invoke(
                Resource(
                    null,
                    "Os versos devem estar na sequencia, sem intervalos entre os versos selecionados.",
                    false
                )
            )
        }
    }

    fun followGuidePassage(follow: FollowType, onPostExecute: (resource: Resource<CurrentReading>) -> Unit) {
        lastViewRepository.getLastView(FollowLastChapterCallback(this, follow, onPostExecute))
    }

    /**
     * A chronological guide is looked up by order alone, while any other guide is looked up by
     * groupId plus order.
     */
    internal fun nextGuide(guideCurrent: GuideCurrent, onPostExecute: (resource: Resource<Pair<GuideCurrent, Int>>) -> Unit) {
        if (guideCurrent.type === GuideType.CHRONOLOGICAL_BIBLE_YEAR) {
            chronologicalBibleYearRepository.findNext(guideCurrent.order, NextGuideChronologicalHandler(this, onPostExecute))
        } else {
            guidePassageRepository.findForGuideIdNext(guideCurrent.groupId, guideCurrent.order, NextGuideHandler(this, onPostExecute))
        }
    }

    internal fun prevGuide(guideCurrent: GuideCurrent, onPostExecute: (resource: Resource<Pair<GuideCurrent, Int>>) -> Unit) {
        if (guideCurrent.type === GuideType.CHRONOLOGICAL_BIBLE_YEAR) {
            chronologicalBibleYearRepository.findPrev(guideCurrent.order, PrevGuideChronologicalHandler(this, onPostExecute))
        } else {
            guidePassageRepository.findForGuideIdPrev(guideCurrent.groupId, guideCurrent.order, PrevGuideHandler(this, onPostExecute))
        }
    }

    fun removeGuidePassage() {
        guidePassageCurrentRepository.removeGuidePassage(RemoveGuidePassageCallback)
    }

    /**
     * Acts only when a current guide exists and its type is CHRONOLOGICAL_BIBLE_YEAR; other types
     * and null are ignored. The status is written to the chronological repository and then to the
     * stored current guide.
     */
    fun guideRead(read: Boolean) {
        guidePassageCurrentRepository.getGuidePassage { guideCurrent ->
            if (guideCurrent != null && guideCurrent.type === GuideType.CHRONOLOGICAL_BIBLE_YEAR) {
                chronologicalBibleYearRepository.updateStatus(guideCurrent.groupId, read, GuideReadHandler)
                guideCurrent.status = read
                guidePassageCurrentRepository.saveGuidePassage(guideCurrent)
            }
        }
    }

    /**
     * Each mark covers a single verse, so start and end are both verse.number. If the verse
     * already has this marker, nothing is saved and an empty string comes back. Failures return
     * one line each, so callers can join the messages of several verses.
     */
    internal suspend fun saveMarkSync(verse: Verse, marker: MarkerEntity, lastSeenChapter: LastChapterSeen): String {
        return withContext(Dispatchers.Default) {
            var message = ""
            if (verse.markerId == null || verse.markerId != marker.id) {
                val markVerse =
                    markRepository.saveSync(
                        MarkEntity(
                            markerId = marker.id,
                            bookNumber = lastSeenChapter.bookNumber,
                            chapterNumber = lastSeenChapter.chapterNumber,
                            verseStartNumber = verse.number,
                            verseEndNumber = verse.number,
                            date = Date()
                        )
                    )
                Log.i("marca", "terminou de salvar a marca - $markVerse")
                // On success the verse's mark fields are filled in and its flag cleared, but it is
                // not removed from versesSelected here.
                if (markVerse > 0) {
                    verse.markId = markVerse
                    verse.markerId = marker.id
                    verse.markerColor = marker.color
                    verse.selected = false
                } else {
                    message += "Falha no verso ${verse.number}\n"
                }
            }
            message
        }
    }

    /**
     * The new passage goes at the end of the guide: order is the current count plus one, so a
     * guide with 3 passages gets order 4. The count and the save are separate repository calls.
     */
    internal suspend fun saveGuideSync(
        guide: GuideEntity,
        orientation: String,
        verseFirst: Verse,
        verseEnd: Verse,
        lastSeenChapter: LastChapterSeen
    ): Resource<GuidePassageEntity> {
        return withContext(Dispatchers.Default) {
            var message = ""
            val guideCount = guidePassageRepository.countForGuideIdSync(guide.id)
            val date = Date()
            val guidePassageCreated = GuidePassageEntity(
                guideId = guide.id,
                label = orientation,
                bookNumber = lastSeenChapter.bookNumber,
                chapterNumber = lastSeenChapter.chapterNumber,
                verseStartNumber = verseFirst.number,
                verseEndNumber = verseEnd.number,
                order = guideCount + 1,
                date = date,
                updateDate = date
            )
            val passageId = guidePassageRepository.saveSync(guidePassageCreated)
            Log.i("marca", "terminou de salvar a marca - $passageId")
            // Example: verses 3 to 5 give a message ending "do verso 3 ao 5", while a single verse
            // 3 ends at "3".
            if (passageId <= 0) {
                message += "Falha ao gravar a passagem do verso ${verseFirst.number}${if (verseFirst.number == verseEnd.number) "" else " ao ${verseEnd.number}"}"
            }
            // Returns a copy of the created entity carrying passageId. Success is defined as an
            // empty message, and the entity is returned even when the id is not positive.
            Resource(
                GuidePassageEntity(
                    passageId,
                    guidePassageCreated.guideId,
                    guidePassageCreated.label,
                    guidePassageCreated.bookNumber,
                    guidePassageCreated.chapterNumber,
                    guidePassageCreated.verseStartNumber,
                    guidePassageCreated.verseEndNumber,
                    guidePassageCreated.order,
                    guidePassageCreated.date,
                    guidePassageCreated.updateDate
                ),
                message,
                message == ""
            )
        }
    }
}
