package br.com.galmenix.biblia.ui.about_author

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.galmenix.biblia.database.entity.AboutAuthorEntity
import br.com.galmenix.biblia.ui.text_size.TextSizeContract
import br.com.galmenix.biblia.ui.text_size.TextSizeViewModel

/**
 * Always hold a reference of Presenter
 */
class AboutAuthorViewModel(
    private val presenterAbout: AboutAuthorPresenter,
    textSizePresenter: TextSizeContract.PresenterImpl,
) : TextSizeViewModel(textSizePresenter),
    AboutAuthorContract.ViewImpl {

    /**
     * Holds the last delivered author. Observers get the current value again when they
     * resubscribe.
     */
    private val _author = MutableLiveData<AboutAuthorEntity>()
    val author: LiveData<AboutAuthorEntity> = _author

    private val _alert = MutableLiveData<String>()
    val alert: LiveData<String> = _alert

    /**
     * Registers itself with the presenter at construction, so presenter callbacks are wired before
     * any getAuthor call.
     */
    init {
        presenterAbout.setView(this)
    }

    /**
     * The [_alert] variable receives a new message (or error message)
     */
    override fun showAlert(message: String) {
        // Uses setValue, which must run on the main thread, so the repository callback has to
        // arrive there.
        _alert.value = message
    }

    /**
     * Request to presenter the author [AboutAuthorEntity]
     */
    override fun getAuthor(authorName: String) {
        presenterAbout.getAuthor(authorName)
    }

    /**
     * The [_author] variable receives a new value of [AboutAuthorEntity]
     */
    override fun showAuthor(author: AboutAuthorEntity?) {
      // Null is posted as a value, so observers must handle it as the case where no author was
      // found.
      _author.value = author
    }

    /**
     * Clear the alert LiveData
     */
    fun clearAlert() {
        // Resets the alert so an observer re-attaching does not show the same message twice.
        _alert.value = null
    }
}
