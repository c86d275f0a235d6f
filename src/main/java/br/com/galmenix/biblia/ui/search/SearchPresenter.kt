/*
 * Forwards each request from the view layer to SearchUseCase and hands results back through the
 * caller's callback. Book and translation lists are filtered here, so an empty list becomes an
 * alert on the registered view instead of reaching the callback, while the last-search calls pass
 * through unchanged.
 */
package br.com.galmenix.biblia.ui.search

import br.com.galmenix.biblia.database.entity.TranslationEntity
import br.com.galmenix.biblia.entity.Book
import br.com.galmenix.biblia.entity.LastSearchExecuted
import br.com.galmenix.biblia.entity.ResourceError

class SearchPresenter(
    private val useCase: SearchUseCase,
) : SearchContract.PresenterImpl {
    /**
     * Must be set through setView before an empty result arrives, otherwise reading this lateinit
     * property throws UninitializedPropertyAccessException.
     */
    private lateinit var viewMain: SearchContract.ViewImpl

    override fun setView(viewSearch: SearchContract.ViewImpl) {
        viewMain = viewSearch
    }

    override fun getBooks(onPostExecute: (List<Book>) -> Unit) {
        useCase.getBooks { books ->
            if (books.isNotEmpty()) {
                onPostExecute(books)
            } else {
                // onPostExecute is not called here, so a caller waiting for books gets only the
                // alert, with the default title.
                viewMain.showAlert("Nenhum item encontrado")
            }
        }
    }

    override fun getTranslations(onPostExecute: (List<TranslationEntity>) -> Unit) {
        useCase.getTranslations { translations ->
            if (translations.isNotEmpty()) {
                onPostExecute(translations)
            } else {
                viewMain.showAlert("Nenhum item encontrado")
            }
        }
    }

    override fun setLastSearch(configuration: LastSearchExecuted, onPostExecute: (ResourceError) -> Unit) {
        useCase.setLastSearch(configuration) { error -> onPostExecute(error) }
    }

    override fun getLastSearch(onPostExecute: (LastSearchExecuted) -> Unit) {
        useCase.getLastSearch { configuration -> onPostExecute(configuration) }
    }
}
