/*
 * Loads the chapter for the stored guide passage without moving the guide. invoke fills defaults
 * into the last chapter seen and reads the current guide passage; the inner callback loads that
 * passage's book and chapter in the last translation, starting at its first verse, and delivers a
 * CurrentReading holding the chapter, the passage and null as its third value.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.entity.Chapter
import br.com.galmenix.biblia.entity.CurrentReading
import br.com.galmenix.biblia.entity.GuideCurrent
import br.com.galmenix.biblia.entity.LastChapterSeen

internal class GuideChapterLastCallback(private val readUseCase: ReadUseCase,
                                        private val onPostExecute: (CurrentReading) -> Unit) :
    (LastChapterSeen) -> Unit {

    override fun invoke(it: LastChapterSeen) {

        // Unset values fall back to translation 100, book 1, chapter 1, verse 1
        val last = LastChapterSeen(
            if (it.translationId == 0L) {100L} else {it.translationId},
            if (it.bookNumber == 0) {1} else {it.bookNumber},
            if (it.chapterNumber == 0) {1} else {it.chapterNumber},
            if (it.verseNumber == 0) {1} else {it.verseNumber}
        )

        // Only the translation is taken from last; book, chapter and starting verse come from the
        // guide passage.
        readUseCase.guidePassageCurrentRepository.getGuidePassage(GuideChapterCurrentCallback(last))
    }
    private inner class GuideChapterCurrentCallback(private val last: LastChapterSeen) :
        (GuideCurrent?) -> Unit {

        override fun invoke(current: GuideCurrent?) {

            if (current != null) {

                readUseCase.getChapter(
                    last.translationId,
                    current.bookNumber,
                    current.chapterNumber,
                    current.verseStartNumber,
                    GuideChapterCallback(current)
                )
            }
        }

        /**
         * Keeps the guide passage from the previous step so it can be paired with the chapter once
         * getChapter returns.
         */
        private inner class GuideChapterCallback(private val guidePassageCurrent: GuideCurrent) :
            (Chapter) -> Unit {

            override fun invoke(chapter: Chapter) {
                onPostExecute.invoke(
                    CurrentReading(
                        chapter,
                        guidePassageCurrent,
                        null
                    )
                )
            }
        }

    }
}
