/*
 * Declares the three layers of the search screen: the view shows alerts, the presenter sits
 * between view and use case, and the use case loads books, translations and the last search and
 * saves a new one. Each result comes back through an onPostExecute callback, not a return value.
 */
package br.com.galmenix.biblia.ui.search

import br.com.galmenix.biblia.database.entity.TranslationEntity
import br.com.galmenix.biblia.entity.Book
import br.com.galmenix.biblia.entity.LastSearchExecuted
import br.com.galmenix.biblia.entity.ResourceError

interface SearchContract {
    interface ViewImpl {
        /**
         * Callers that pass only a message get this default title, and overriding implementations
         * inherit it.
         */
        fun showAlert(message: String, title: String = "Falha")
    }

    interface PresenterImpl {
        fun setView(viewSearch: ViewImpl)
        fun getBooks(onPostExecute: (List<Book>) -> Unit)
        fun setLastSearch(configuration: LastSearchExecuted, onPostExecute: (ResourceError) -> Unit)
        fun getLastSearch(onPostExecute: (LastSearchExecuted) -> Unit)
        fun getTranslations(onPostExecute: (List<TranslationEntity>) -> Unit)
    }

    interface UseCaseImpl {
        fun getBooks(onPostExecute: (List<Book>) -> Unit)
        fun setLastSearch(configuration: LastSearchExecuted, onPostExecute: (ResourceError) -> Unit)
        fun getLastSearch(onPostExecute: (LastSearchExecuted) -> Unit)
        fun getTranslations(onPostExecute: (List<TranslationEntity>) -> Unit)
    }
}
