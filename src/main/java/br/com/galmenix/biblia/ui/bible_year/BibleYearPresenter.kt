/*
 * Passes use-case results to the view supplied through setView and sends view requests on to the
 * use case. Because viewMain is lateinit, setView must be called before any result reaches
 * showPassages or showAlert.
 */
package br.com.galmenix.biblia.ui.bible_year

import br.com.galmenix.biblia.entity.BibleYear
import br.com.galmenix.biblia.entity.BibleYearPassage
import br.com.galmenix.biblia.entity.ResourceError

class BibleYearPresenter(private val useCase: BibleYearContract.UseCaseImpl) : BibleYearContract.PresenterImpl {
    private lateinit var viewMain: BibleYearContract.ViewImpl

    override fun setView(view: BibleYearContract.ViewImpl) {
        this.viewMain = view
    }

    /** UseCase */

    override fun getPassages() {
        useCase.getPassages {
            // A failed response shows its message, and a successful response with null data shows
            // an empty list.
            if (it.response) {
                showPassages(it.data ?: emptyList())
            } else {
                showAlert(it.message)
            }
        }
    }

    override fun getBibleYear() {
    }

    override fun startReading(passage: BibleYearPassage, onPostExecute: (ResourceError) -> Unit) {
        // The fragment's callback is handed straight to the use case, without passing through the
        // view.
        useCase.startReading(passage, onPostExecute)
    }

    /** View */

    override fun showPassages(passages: List<BibleYearPassage>) {
        viewMain.showPassages(passages)
    }

    override fun showBibleYear(bibleYear: BibleYear) {
    }

    override fun showAlert(message: String) {
        viewMain.showAlert(message)
    }
}
