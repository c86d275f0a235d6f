/*
 * Relays book-list requests from the view to the use case and passes each result back to the view;
 * setView must run before any result arrives, because showBooks writes to the lateinit view.
 */
package br.com.galmenix.biblia.ui.summary.book

import android.util.Log

import br.com.galmenix.biblia.entity.Book

class BookSummaryPresenter(private val useCase: BookSummaryUseCase) : BookSummaryContract.PresenterImpl {
    
    private lateinit var viewMain: BookSummaryContract.ViewImpl
    
    override fun setView(viewBookSummary: BookSummaryContract.ViewImpl) {
        this.viewMain = viewBookSummary
    }

    override fun getBooks() {
        Log.i("books", "chamou os livros")
        useCase.getBooks { books ->
            showBooks(books)
        }
    }

    override fun showBooks(books: List<Book>?){
        viewMain.showBooks(books)
    }

    override fun setLastBook(bookNumber: Int, onPostExecute: ((Boolean) -> Unit)?) {
        useCase.setLastBook(bookNumber, onPostExecute)
    }


}
