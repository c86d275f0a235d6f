/*
 * Turns a last-seen reading position into a CurrentReading for the read screen. It first replaces
 * zero fields with defaults, loads that chapter through ReadUseCase, and then asks for the current
 * guide passage to decide how the result is delivered. An empty chapter starts another attempt
 * while the use case's attempt counter is below its maximum. When a guide is current, the matching
 * repository counts the guide's entries, and a callback class builds the final result. All of this
 * runs inside nested callbacks.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.entity.CurrentReading
import br.com.galmenix.biblia.entity.LastChapterSeen
import br.com.galmenix.biblia.utils.GuideType

internal class LastReadingSeenHandler(
    private val ruc: ReadUseCase,
    private val onPostExecute: (value: CurrentReading) -> Unit
) : (LastChapterSeen) -> Unit {

    override fun invoke(it: LastChapterSeen) {
        // Zero values mean "not set" and fall back to the default translation and the first position
        val lastReading = it.let {
            LastChapterSeen(
                translationId = if (it.translationId == 0L) 100L else it.translationId,
                bookNumber = if (it.bookNumber == 0) 1 else it.bookNumber,
                chapterNumber = if (it.chapterNumber == 0) 1 else it.chapterNumber,
                verseNumber = if (it.verseNumber == 0) 1 else it.verseNumber
            )
        }

        // Loading only happens when no verses are selected in the use case; otherwise
        // onPostExecute is never called.
        if (ruc.versesSelected.isNullOrEmpty()) {
            ruc.getChapter(
                translationId = lastReading.translationId,
                bookNumber = lastReading.bookNumber,
                chapterNumber = lastReading.chapterNumber,
                verseNumber = lastReading.verseNumber
            ) { chapter ->
                ruc.guidePassageCurrentRepository.getGuidePassage { current ->
                    if (chapter.verses.isEmpty() && ruc.attempts < ruc.attemptMax) {
                        // The empty chapter is still passed on without a guide, right after
                        // another attempt is requested.
                        ruc.attemptGetLastViewChapter(onPostExecute)
                        onPostExecute(CurrentReading(chapter = chapter, guide = null, totalGuide = null))
                    } else if (current != null) {
                        // This branch is reached with a non-empty chapter or once attempts reach
                        // attemptMax, so the counter starts fresh for the next load.
                        ruc.attempts = 0
                        // Chronological Bible-year guides count every row of that repository,
                        // while any other type counts only the passages of current.groupId.
                        if (current.type == GuideType.CHRONOLOGICAL_BIBLE_YEAR)
                            ruc.chronologicalBibleYearRepository.count(
                                LastReadingQuantityCallback(chapter, current, onPostExecute)
                            )
                        else
                            ruc.guidePassageRepository.countForGuideId(
                                guideId = current.groupId,
                                onPostExecute = LastReadingQuantityAltCallback(chapter, current, onPostExecute)
                            )
                    } else {
                        // Without a current guide, the chapter is delivered alone with both guide
                        // fields null.
                        ruc.attempts = 0
                        onPostExecute(CurrentReading(chapter = chapter, guide = null, totalGuide = null))
                    }
                }
            }
        }
    }
}
