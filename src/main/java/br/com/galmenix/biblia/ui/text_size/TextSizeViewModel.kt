/*
 * Open ViewModel, extended by TextualStructureViewModel, that delegates every text-size read and
 * write to the presenter.
 */
package br.com.galmenix.biblia.ui.text_size

import androidx.lifecycle.ViewModel

open class TextSizeViewModel(
        private val presenter: TextSizeContract.PresenterImpl
) : ViewModel(), TextSizeContract.ViewImpl {

    override fun getTextSize(size: (Float) -> Unit) {
        presenter.getTextSize { size(it) }
    }

    override fun setTextSize(size: Float) {
        presenter.setTextSize(size)
    }

}
