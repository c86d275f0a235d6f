/*
 * Passes text-size reads and writes straight to the use case, and reads reach the caller through
 * the callback.
 */
package br.com.galmenix.biblia.ui.text_size

class TextSizePresenter(
        private val useCase: TextSizeContract.UseCaseImpl
) : TextSizeContract.PresenterImpl {

    override fun getTextSize(size: (Float) -> Unit) {
        useCase.getTextSize { size(it) }
    }

    override fun setTextSize(size: Float) {
        useCase.setTextSize(size)
    }

}
