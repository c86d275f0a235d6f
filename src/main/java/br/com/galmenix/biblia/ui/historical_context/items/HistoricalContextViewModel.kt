/*
 * Exposes a book's historical context and any alert as LiveData for the UI, acting as the
 * presenter's view while inheriting text-size handling from TextSizeViewModel. Requests flow from
 * view model to presenter to use case, and results come back through showHistorical or showAlert.
 */
package br.com.galmenix.biblia.ui.historical_context.items

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.galmenix.biblia.database.entity.HistoricalContextEntity
import br.com.galmenix.biblia.ui.text_size.TextSizeContract
import br.com.galmenix.biblia.ui.text_size.TextSizeViewModel

class HistoricalContextViewModel(
    private val presenter: HistoricalContextPresenter,
    textSizePresenter: TextSizeContract.PresenterImpl
) : TextSizeViewModel(textSizePresenter), HistoricalContextContract.ViewImpl {

    private val _content = MutableLiveData<HistoricalContextEntity>()
    val content: LiveData<HistoricalContextEntity> = _content

    private val _alert = MutableLiveData<String>()
    val alert: LiveData<String> = _alert

    /**
     * Registers this view model with the presenter before any request can be made, so the
     * presenter's lateinit view is already set.
     */
    init {
        presenter.setView(this)
    }

    override fun showAlert(message: String) {
        _alert.value = message
    }

    override fun getHistoricalContext(bookNumber: Int) {
        presenter.getHistoricalContext(bookNumber)
    }

    override fun showHistorical(historical: HistoricalContextEntity?) {
        // A null entry clears the displayed content rather than raising an alert.
        _content.value = historical
    }

    /**
     * Resets the alert after the UI has handled it; observers receive null as well.
     */
    fun clearAlert() {
        _alert.value = null
    }
}
