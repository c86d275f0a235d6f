/*
 * Moves a reading position forward by one chapter and crosses into the next book when the current
 * book has no more chapters. The position is normalized the same way as the other seen handlers.
 * Then the book's chapter list, fetched from the chapter repository, decides whether ReadUseCase
 * loads the next chapter of the same book or chapter 1 of the following book. The result is always
 * delivered without a guide.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.entity.CurrentReading
import br.com.galmenix.biblia.entity.LastChapterSeen

internal class NextChapterSeenHandler(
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

        // For example, in a book with 5 chapters, chapter 4 gives 5, and 5 is at most the size, so
        // it stays in the book. Chapter 5 gives 6, which moves on to the next book.
        val nextChapter = lastReading.chapterNumber + 1
        // The callback expects a non-null chapter list for the book, and its size serves as the
        // last chapter number.
        ruc.chapterRepository.findForBook(lastReading.bookNumber) { response ->
            if (response!!.size >= nextChapter) {
                ruc.getChapter(
                    translationId = lastReading.translationId,
                    bookNumber = lastReading.bookNumber,
                    chapterNumber = nextChapter,
                    verseNumber = 1
                ) { chapterRead ->
                    onPostExecute(CurrentReading(chapter = chapterRead, guide = null, totalGuide = null))
                }
            } else {
                // The lookup uses the same translation, so a book missing in that translation also
                // stops navigation.
                val nextBook = lastReading.bookNumber + 1
                ruc.bookRepository.findForNumber(
                    bookNumber = nextBook,
                    translationId = lastReading.translationId
                ) { book ->
                    book?.run {
                        // If no book exists with the next number, as after the last book, nothing
                        // runs and onPostExecute is never called.
                        ruc.getChapter(
                            translationId = lastReading.translationId,
                            bookNumber = book.number,
                            chapterNumber = 1,
                            verseNumber = 1
                        ) { chapterRead ->
                            onPostExecute(CurrentReading(chapter = chapterRead, guide = null, totalGuide = null))
                        }
                    }
                }
            }
        }
    }
}
