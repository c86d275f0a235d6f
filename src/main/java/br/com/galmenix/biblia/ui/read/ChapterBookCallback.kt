/*
 * Builds a Chapter in two callback steps: invoke receives the book model and asks the verse
 * repository for this translation, book and chapter, and the inner callback combines the verses
 * with that book model before handing the Chapter to onPostExecute.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.entity.Chapter
import br.com.galmenix.biblia.entity.Verse
import br.com.galmenix.biblia.repository.model.BookModel

internal class ChapterBookCallback(private val readUseCase: ReadUseCase,
                                   private val translationId: Long,
                                   private val bookNumber: Int,
                                   private val chapterNumber: Int,
                                   private val onPostExecute: (Chapter) -> Unit,
                                   private val verseNumber: Int
): (BookModel?) -> Unit {

    override fun invoke(model: BookModel?) {
        readUseCase.verseRepository.findForNumber(
            translationId,
            bookNumber,
            chapterNumber,
            ChapterVersesCallback(model)
        )
    }

    private inner class ChapterVersesCallback(private val bookCurrent: BookModel?):
        (List<Verse>?) -> Unit {

        override fun invoke(list: List<Verse>?) {
            // The use case's selected verses are cleared before delivery, so no selection is left
            // in that shared set when the new chapter is handed on.
            readUseCase.versesSelected.clear()

            // A null book gives an empty name and testament 1, and null verses give an empty list,
            // so a Chapter is built either way.
            onPostExecute.invoke(
                Chapter(
                    chapterNumber,
                    bookCurrent?.name ?: "",
                    bookNumber,
                    bookCurrent?.testament ?: 1,
                    list ?: emptyList(),
                    verseNumber
                )
            )
        }
    }

}
