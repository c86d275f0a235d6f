/*
 * Acts as the view for SearchPresenter and exposes its alerts and the last saved search as
 * LiveData for the screen to observe. Registering itself in init sets the presenter's view as soon
 * as this object exists. Book and translation requests go straight to the presenter with the
 * caller's callback.
 */
package br.com.galmenix.biblia.ui.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.galmenix.biblia.database.entity.TranslationEntity
import br.com.galmenix.biblia.entity.Book
import br.com.galmenix.biblia.entity.LastSearchExecuted
import br.com.galmenix.biblia.entity.ResourceError

class SearchViewModel(
    private val presenter: SearchContract.PresenterImpl
) : ViewModel(), SearchContract.ViewImpl {

    private val _alert = MutableLiveData<Pair<String, String>?>()
    val alert: LiveData<Pair<String, String>?> = _alert

    private val _lastSearch = MutableLiveData<LastSearchExecuted?>()
    val lastSearch: LiveData<LastSearchExecuted?> = _lastSearch

    init {
        presenter.setView(this)
    }

    override fun showAlert(message: String, title: String) {
        // LiveData.setValue must run on the main thread, so presenter callbacks reaching here have
        // to arrive on it.
        _alert.value = message to title
    }

    fun clearAlert() { _alert.value = null }

    fun getBooks(onPostExecute: (List<Book>) -> Unit) = presenter.getBooks(onPostExecute)

    fun getTranslations(onPostExecute: (List<TranslationEntity>) -> Unit) =
        presenter.getTranslations(onPostExecute)

    fun validateSearch(expression: String, configuration: LastSearchExecuted, onPostExecute: (ResourceError) -> Unit) {
        // Only the expression argument is checked; a blank one such as "  " reports an error with
        // false and nothing is saved.
        if (expression.isBlank()) {
            onPostExecute(ResourceError("Nenhum termo digitado", false))
        } else {
            presenter.setLastSearch(configuration) { error -> onPostExecute(error) }
        }
    }

    fun getLastSearch() {
        presenter.getLastSearch { lastSearch ->
            _lastSearch.value = lastSearch
        }
    }
}
