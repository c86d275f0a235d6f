/*
 * Serves as the presenter's view and exposes loaded verses to the fragment as read-only LiveData,
 * forwarding load and save requests to the presenter.
 */
package br.com.galmenix.biblia.ui.summary.verse

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import br.com.galmenix.biblia.entity.ItemSelected

class VerseViewModel(
    private val presenter: VerseSummaryContract.PresenterImpl
) : ViewModel(), VerseSummaryContract.ViewImpl {

    private val _newVerses = MutableLiveData<List<ItemSelected>?>()

    val versesCurrent: LiveData<List<ItemSelected>?>
        get() = _newVerses

    /**
     * Registers itself at construction so presenter results reach showVerses.
     */
    init {
        presenter.setView(this)
    }

    override fun getVerses() {
        presenter.getVerses()
    }

    override fun showVerses(verses: List<ItemSelected>?) {
        // Replaces the whole list; observers receive null, empty or filled lists as they come.
        _newVerses.value = verses
    }

    override fun setLastChapter(number: Int, onPostExecute: ((Boolean) -> Unit)?) {
        presenter.setLastChapter(number, onPostExecute)
    }
}
