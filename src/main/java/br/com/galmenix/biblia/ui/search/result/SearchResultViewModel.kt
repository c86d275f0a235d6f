/*
 * Links the search-result presenter to lifecycle-aware observers: presenter callbacks write
 * LiveData that the UI observes, and UI requests go on to the presenter. Text-size handling comes
 * from the TextSizeViewModel base.
 */
package br.com.galmenix.biblia.ui.search.result

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.entity.SearchedVerse
import br.com.galmenix.biblia.ui.text_size.TextSizeContract
import br.com.galmenix.biblia.ui.text_size.TextSizeViewModel

class SearchResultViewModel(
        private val presenter: SearchResultPresenter,
        textSizePresenter: TextSizeContract.PresenterImpl
): TextSizeViewModel(textSizePresenter), SearchResultContract.ViewImpl {

    private val _alert = MutableLiveData<Pair<String, String>>()
    val alert: LiveData<Pair<String, String>>
        get() = _alert

    private val _resultCurrent = MutableLiveData<List<SearchedVerse>>()
    val resultCurrent: LiveData<List<SearchedVerse>>
        get() = _resultCurrent


    /**
     * Registering in init lets the presenter call showResults or showAlert as soon as this object
     * exists.
     */
    init {
        presenter.setView(this)
    }

    override fun showAlert(message: String, title: String) {
        // LiveData.value may only be set on the main thread, so presenter callbacks must arrive
        // there.
        _alert.value = Pair(message, title)

    }

    override fun getResults(expression: String) {
        presenter.getResults(expression)
    }

    override fun showResults(verses: List<SearchedVerse>) {
        _resultCurrent.value = verses
    }

    fun clearAlert() {
        // Observers receive null after this call and must handle a null pair.
        _alert.value = null
    }

    fun setLastView(verse: SearchedVerse,
                    onPostExecute: (resource: Resource<String>) -> Unit
    ) {
        Log.i("dao", "chegou no viewModel")
        presenter.setLastChapter(verse, onPostExecute)
    }

}
