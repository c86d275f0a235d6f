/*
 * Declares the presenter, use case and view roles of the chapter summary, mirroring the book
 * summary: the view asks the presenter for chapters, the presenter asks the use case, and results
 * come back through showChapters.
 */
package br.com.galmenix.biblia.ui.summary.chapter

import br.com.galmenix.biblia.entity.ItemSelected

interface ChapterSummaryContract {

    interface PresenterImpl {
        fun setView(viewChapterSummary: ViewImpl)

        fun getChapters()

        fun showChapters(chapters: List<ItemSelected>?)

        /**
         * The completion callback is optional and defaults to null.
         */
        fun setLastChapter(chapterNumber: Int, onPostExecute: ((Boolean) -> Unit)? = null)


    }
    
    interface UseCaseImpl {
        fun setLastChapter(chapterNumber: Int, onPostExecute: ((Boolean) -> Unit)? = null)

        /**
         * As with the book list, null means a retry is still waiting.
         */
        fun getChapters(onPostExecute: (chapters: List<ItemSelected>?) -> Unit)
    }
    
    interface ViewImpl {
        fun getChapters()

        fun showChapters(chapters: List<ItemSelected>?)

        fun setLastChapter(chapterNumber: Int, onPostExecute: ((Boolean) -> Unit)? = null)
    }
}
