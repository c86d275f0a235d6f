/*
 * Holds the chapter list as LiveData and serves as the presenter's view. It registers itself in
 * init, so lists routed through showChapters are published in chaptersCurrent.
 */
package br.com.galmenix.biblia.ui.summary.chapter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import br.com.galmenix.biblia.entity.ItemSelected

class ChapterViewModel(private val presenter: ChapterSummaryContract.PresenterImpl) : ViewModel(), ChapterSummaryContract.ViewImpl {

    private val _newChapters = MutableLiveData<List<ItemSelected>>()
    val chaptersCurrent: LiveData<List<ItemSelected>>
        get() = _newChapters

    init {
        presenter.setView(this)
    }

    override fun getChapters() = presenter.getChapters()

    override fun showChapters(chapters: List<ItemSelected>?) {
        // A null list, which is sent while a retry is pending, is stored as it is and reaches
        // observers.
        _newChapters.value = chapters
    }

    override fun setLastChapter(chapterNumber: Int, onPostExecute: ((Boolean) -> Unit)?) = presenter.setLastChapter(chapterNumber, onPostExecute)

}
