/*
 * Relays chapter calls between the view and the use case, and routes each loaded chapter list back
 * to the view through showChapters.
 */
package br.com.galmenix.biblia.ui.summary.chapter

import br.com.galmenix.biblia.entity.ItemSelected

class ChapterSummaryPresenter(private val useCase: ChapterSummaryUseCase) : ChapterSummaryContract.PresenterImpl {

    /**
     * Must be set through setView before any result arrives, or reading it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewMain: ChapterSummaryContract.ViewImpl

    override fun setView(viewChapterSummary: ChapterSummaryContract.ViewImpl) {
        viewMain = viewChapterSummary
    }

    override fun getChapters() = useCase.getChapters { list -> showChapters(list) }

    override fun showChapters(chapters: List<ItemSelected>?) = viewMain.showChapters(chapters)

    override fun setLastChapter(chapterNumber: Int, onPostExecute: ((Boolean) -> Unit)?) = useCase.setLastChapter(chapterNumber, onPostExecute)

}
