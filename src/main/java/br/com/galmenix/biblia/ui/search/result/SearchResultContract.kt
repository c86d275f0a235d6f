/*
 * Declares the view and presenter interfaces for search results, with expressions flowing from
 * view to presenter and matched verses returning through showResults.
 */
package br.com.galmenix.biblia.ui.search.result

import br.com.galmenix.biblia.entity.SearchedVerse

interface SearchResultContract {

    interface ViewImpl {
        fun showAlert(message: String, title: String = "Falha")
        fun getResults(expression: String)
        fun showResults(verses: List<SearchedVerse>)
    }

    interface PresenterImpl {
        fun setView(viewSearchResult: SearchResultContract.ViewImpl)
        fun getResults(expression: String)
        fun showResults(verses: List<SearchedVerse>)
    }

    /**
     * Declares no members; SearchResultUseCase implements it only as a type.
     */
    interface UseCaseImpl {

    }

}
