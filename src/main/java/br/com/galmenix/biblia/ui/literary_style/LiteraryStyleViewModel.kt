/*
 * Holds a book's literary style and any pending alert as LiveData for the UI and serves as the
 * presenter's view, with text-size behavior coming from TextSizeViewModel. getLiteraryStyle starts
 * the chain down to the repository, and showLiteraryStyle or showAlert receive the answer.
 */
package br.com.galmenix.biblia.ui.literary_style

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.galmenix.biblia.database.entity.LiteraryStyleEntity
import br.com.galmenix.biblia.ui.text_size.TextSizeContract
import br.com.galmenix.biblia.ui.text_size.TextSizeViewModel

class LiteraryStyleViewModel(
    private val presenter: LiteraryStylePresenter,
    textSizePresenter: TextSizeContract.PresenterImpl
) : TextSizeViewModel(textSizePresenter), LiteraryStyleContract.ViewImpl {

    private val _content = MutableLiveData<LiteraryStyleEntity>()
    val content: LiveData<LiteraryStyleEntity> = _content

    private val _alert = MutableLiveData<String>()
    val alert: LiveData<String> = _alert

    /**
     * Registering here ensures the presenter's lateinit view is set before getLiteraryStyle can be
     * called.
     */
    init {
        presenter.setView(this)
    }

    override fun showAlert(message: String) {
        _alert.value = message
    }

    override fun getLiteraryStyle(bookNumber: Int) {
        presenter.getLiteraryStyle(bookNumber)
    }

    override fun showLiteraryStyle(style: LiteraryStyleEntity?) {
        _content.value = style
    }

    /**
     * Setting null lets the UI mark the current alert as handled; observers are notified with
     * null.
     */
    fun clearAlert() {
        _alert.value = null
    }
}
