/*
 * Adapts the bible year presenter to lifecycle-aware state. Requests for the year, passages and
 * reading start go to the presenter, and the presenter's show callbacks become LiveData values
 * that the screen observes. Text size handling is inherited from TextSizeViewModel, which receives
 * its own presenter. Because values are assigned with value, the callbacks must arrive on the main
 * thread.
 */
package br.com.galmenix.biblia.ui.bible_year

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.galmenix.biblia.entity.BibleYear
import br.com.galmenix.biblia.entity.BibleYearPassage
import br.com.galmenix.biblia.entity.ResourceError
import br.com.galmenix.biblia.ui.text_size.TextSizeContract
import br.com.galmenix.biblia.ui.text_size.TextSizeViewModel

class BibleYearViewModel(
    private val presenter: BibleYearContract.PresenterImpl,
    textSizePresenter: TextSizeContract.PresenterImpl
) : TextSizeViewModel(textSizePresenter), BibleYearContract.ViewImpl {

    private val _alert = MutableLiveData<String>()
    val alert: LiveData<String> get() = _alert

    private val _bibleYearPassagesCurrent = MutableLiveData<List<BibleYearPassage>>()
    val bibleYearPassagesCurrent: LiveData<List<BibleYearPassage>> get() = _bibleYearPassagesCurrent

    private val _bibleYearCurrent = MutableLiveData<BibleYear>()
    val bibleYearCurrent: LiveData<BibleYear> get() = _bibleYearCurrent


    /**
     * The view registers itself while it is being constructed, so the presenter can already call
     * the show methods when the first request arrives.
     */
    init {
        presenter.setView(this)
    }

    override fun getBibleYear() = presenter.getBibleYear()

    override fun showBibleYear(bibleYear: BibleYear) {
        _bibleYearCurrent.value = bibleYear
    }

    override fun getPassages() = presenter.getPassages()

    override fun showPassages(passages: List<BibleYearPassage>) {
        _bibleYearPassagesCurrent.value = passages
    }

    override fun showAlert(message: String) {
        _alert.value = message
    }

    /**
     * The completion callback is handed to the presenter as is and never passes through LiveData.
     */
    override fun startReading(
        passage: BibleYearPassage,
        onPostExecute: (ResourceError) -> Unit
    ) = presenter.startReading(passage, onPostExecute)

    /**
     * LiveData redelivers its last value to new observers, so clearing the alert stops a handled
     * message from reappearing, and alert observers must accept null.
     */
    fun clearAlert() {
        _alert.value = null
    }
}
