/*
 * Exposes the book list and alert messages as LiveData and acts as the presenter's view, so
 * results the presenter pushes reach observers; book requests and the last-book choice go straight
 * to the presenter.
 */
package br.com.galmenix.biblia.ui.summary.book

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import br.com.galmenix.biblia.entity.Book

class BookSummaryViewModel(private val presenter: BookSummaryContract.PresenterImpl)
    : ViewModel(), BookSummaryContract.ViewImpl {

    val alert: LiveData<String>
        get() {
            return _alert
        }
    private val _alert = MutableLiveData<String>()

    val booksCurrent: LiveData<List<Book>>
        get() {
            return _newBooks
        }
    private val _newBooks = MutableLiveData<List<Book>>()

    init {
        // Registering here means the presenter has its view before any getBooks call.
        presenter.setView(this)
    }

    override fun showAlert(message: String) {
        _alert.value = message
    }

    override fun getBooks() {
        presenter.getBooks()
    }

    override fun showBooks(books: List<Book>?) {
        _newBooks.value = books
    }

    override fun setLastBook(
        bookNumber: Int,
        onPostExecute: ((Boolean) -> Unit)?
    ) {
        presenter.setLastBook(bookNumber, onPostExecute)
    }

    fun clearAlert() {
        // Clearing to null stops the same alert from being shown again.
        _alert.value = null
    }
    
}
