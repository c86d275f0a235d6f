/*
 * Declares the three layers of the book summary screen: use case, presenter and view. Each layer
 * has getBooks and setLastBook. Book lists come back to the caller through callbacks or showBooks,
 * and a null list is allowed.
 */
package br.com.galmenix.biblia.ui.summary.book

import br.com.galmenix.biblia.entity.Book

interface BookSummaryContract {
    interface UseCaseImpl {
        fun getBooks(onPostExecute: (List<Book>?) -> Unit)
        fun setLastBook(bookNumber: Int, onPostExecute: ((Boolean) -> Unit)? = null)
    }

    interface PresenterImpl {
        fun setView(viewBookSummary: ViewImpl)
        fun getBooks()
        fun setLastBook(bookNumber: Int, onPostExecute: ((Boolean) -> Unit)? = null)
        fun showBooks(books: List<Book>?)
    }

    interface ViewImpl {
        fun getBooks()
        fun setLastBook(bookNumber: Int, onPostExecute: ((Boolean) -> Unit)? = null)
        fun showBooks(books: List<Book>?)
        fun showAlert(message: String)
    }
}
