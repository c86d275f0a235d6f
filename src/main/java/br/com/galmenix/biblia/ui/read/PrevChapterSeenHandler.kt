/*
 * Moves a reading position back by one chapter and crosses into the previous book's last chapter
 * at the start of a book. The position is first normalized like the other seen handlers. Then
 * ReadUseCase loads the target chapter at verse 1, and the result is delivered without a guide. At
 * the very first chapter of book 1 nothing is delivered.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.entity.CurrentReading
import br.com.galmenix.biblia.entity.LastChapterSeen

internal class PrevChapterSeenHandler(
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

        // For example, chapter 3 of book 4 loads chapter 2 of book 4. Chapter 1 gives 0, which
        // falls through to the previous-book branch.
        val prevChapter = lastReading.chapterNumber - 1
        if (prevChapter > 0)
            ruc.getChapter(
                translationId = lastReading.translationId,
                bookNumber = lastReading.bookNumber,
                chapterNumber = prevChapter,
                verseNumber = 1
            ) { chapterRead ->
                onPostExecute(CurrentReading(chapter = chapterRead, guide = null, totalGuide = null))
            }
        else {
            // Chapter 1 of book 1 gives prevBook 0, so no branch runs and onPostExecute is never
            // called.
            val prevBook = lastReading.bookNumber - 1
            if (prevBook > 0)
                // The chapter list of the previous book must be non-null, and its size is used as
                // the number of its last chapter, so book 1 with 50 chapters opens chapter 50.
                ruc.chapterRepository.findForBook(prevBook) { chapters ->
                    // Jump to the last chapter of the previous book
                    ruc.getChapter(
                        translationId = lastReading.translationId,
                        bookNumber = prevBook,
                        chapterNumber = chapters!!.size,
                        verseNumber = 1
                    ) { chapterRead ->
                        onPostExecute(CurrentReading(chapter = chapterRead, guide = null, totalGuide = null))
                    }
                }
        }
    }
}
