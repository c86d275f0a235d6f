package br.com.galmenix.biblia.ui.author

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.galmenix.biblia.database.entity.AuthorEntity
import br.com.galmenix.biblia.ui.text_size.TextSizeContract
import br.com.galmenix.biblia.ui.text_size.TextSizeViewModel

class AuthorViewModel(
    private val presenter: AuthorPresenter,
    textSizePresenter: TextSizeContract.PresenterImpl,

) : TextSizeViewModel(textSizePresenter),
    AuthorContract.ViewImpl {

    /**
     * Retains the latest author so a recreated view reads it again on subscription.
     */
    private val _author = MutableLiveData<AuthorEntity>()
    val author: LiveData<AuthorEntity> = _author

    private val _alert = MutableLiveData<String>()
    val alert: LiveData<String> = _alert

    /**
     * Links the presenter back to this instance before any request can be issued.
     */
    init {
        presenter.setView(this)
    }

    /**
     * The [_alert] variable receives a new message (or error message)
     */
    override fun showAlert(message: String) {
        _alert.value = message
    }

    /**
     * Request to presenter the author [AuthorEntity]
     */
    override fun getAuthor(bookNumber: Int) {
        presenter.getAuthor(bookNumber)
    }

    /**
     * The [_author] variable receives a new value of [AuthorEntity]
     */
    override fun showAuthor(author: AuthorEntity?) {
        // Set on the main thread through setValue, and may be null when the book has no author.
        _author.value = author
    }

    /**
     * Clear the alert LiveData
     */
    fun clearAlert() {
        // Nulling the value consumes the alert so it is not shown again on resubscribe.
        _alert.value = null
    }
}
