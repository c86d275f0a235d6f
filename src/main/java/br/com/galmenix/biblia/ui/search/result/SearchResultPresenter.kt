/*
 * Passes search requests to the use case and hands results to the view through the contract
 * interfaces. setView must be called before results arrive, since showResults uses the lateinit
 * view.
 */
package br.com.galmenix.biblia.ui.search.result

import android.util.Log
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.entity.SearchedVerse

class SearchResultPresenter(private val useCase: SearchResultUseCase) :
    SearchResultContract.PresenterImpl {

    private lateinit var viewMain: SearchResultContract.ViewImpl

    override fun setView(viewSearchResult: SearchResultContract.ViewImpl) {
        viewMain = viewSearchResult
    }

    override fun getResults(expression: String) {
        useCase.search(expression) {
            showResults(it)
        }
    }

    override fun showResults(verses: List<SearchedVerse>) {
        viewMain.showResults(verses)
    }

    fun setLastChapter(verse: SearchedVerse, onPostExecute: (Resource<String>) -> Unit) {
        Log.i("dao", "chegou no presenter")
        // The use case reports its outcome to onPostExecute.
        useCase.setLastChapter(verse, onPostExecute)
    }
}
