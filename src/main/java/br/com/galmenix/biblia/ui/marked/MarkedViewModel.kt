/*
 * Bridges the marked-screen presenter to LiveData that the screen observes. The view model
 * registers itself as the presenter's view at construction, and presenter callbacks then publish
 * the mark list, the mark just removed and alert messages. Because these use value rather than
 * posting, those callbacks must arrive on the main thread.
 */
package br.com.galmenix.biblia.ui.marked

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.galmenix.biblia.entity.MarkerMarkText
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.ui.text_size.TextSizeContract
import br.com.galmenix.biblia.ui.text_size.TextSizeViewModel

class MarkedViewModel(
    private val presenter: MarkedPresenter,
    textSizePresenter: TextSizeContract.PresenterImpl
) : TextSizeViewModel(textSizePresenter), MarkedContract.ViewImpl {

    private val _markerMarksLabel = MutableLiveData<List<MarkerMarkText>>()
    val markerMarksLabelCurrent: LiveData<List<MarkerMarkText>>
        get() = _markerMarksLabel

    private val _deleteMarkerMarkText = MutableLiveData<MarkerMarkText>()
    val deleteMarkerMarkText: LiveData<MarkerMarkText>
        get() = _deleteMarkerMarkText


    private val _alert = MutableLiveData<String>()
    val alert: LiveData<String>
        get() = _alert

    init {
        // Done in init so the presenter has a view before any request is forwarded to it.
        presenter.setView(this)
    }

    override fun getMarkerMarksText() {
        presenter.getMarkerMarksText()
    }

    override fun showMarkerMarksLabel(marks: List<MarkerMarkText>) {
        _markerMarksLabel.value = marks
    }

    override fun removeViewMarkerMarkText(markerMarkText: MarkerMarkText) {
        _deleteMarkerMarkText.value = markerMarkText
    }

    fun setLastView(mark: MarkerMarkText, onPostExecute: (result: Resource<String>) -> Unit) {
        presenter.setLastChapter(mark, onPostExecute)
    }

    fun deleteMarkerMark(mark: MarkerMarkText) {
        presenter.deleteMarkerMark(mark)
    }

    override fun showAlert(message: String) {
        _alert.value = message
    }

    fun clearAlert() {
        // Resetting to null keeps a screen that observes again from receiving the last message, so
        // observers must accept null.
        _alert.value = null
    }
}
