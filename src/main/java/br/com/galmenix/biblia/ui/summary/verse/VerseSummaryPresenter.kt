/*
 * Relays requests from the view to VerseSummaryUseCase and hands loaded verses back to the view.
 * setView must be called before any load completes, since showVerses reads the lateinit view.
 */
package br.com.galmenix.biblia.ui.summary.verse

import br.com.galmenix.biblia.entity.ItemSelected

class VerseSummaryPresenter(private val useCase: VerseSummaryUseCase) : VerseSummaryContract.PresenterImpl {

    private lateinit var viewMain: VerseSummaryContract.ViewImpl

    override fun setView(viewVerseSummary: VerseSummaryContract.ViewImpl) {
        viewMain = viewVerseSummary
    }

    override fun getVerses() {
        useCase.getVerses { verses ->
            showVerses(verses)
        }
    }

    override fun showVerses(verses: List<ItemSelected>?) {
        viewMain.showVerses(verses)
    }

    override fun setLastChapter(number: Int, onPostExecute: ((Boolean) -> Unit)?) {
        useCase.setLastChapter(number, onPostExecute)
    }
}
