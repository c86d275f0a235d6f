/*
 * Gives the view, presenter and use case of the text-size feature the same pair of calls: a
 * callback-based read and a plain write.
 */
package br.com.galmenix.biblia.ui.text_size

interface TextSizeContract {

    interface ViewImpl {
        fun getTextSize(size: (Float) -> Unit)
        fun setTextSize(size: Float)
    }

    interface PresenterImpl {
        fun getTextSize(size: (Float) -> Unit)
        fun setTextSize(size: Float)
    }

    interface UseCaseImpl {
        fun getTextSize(size: (Float) -> Unit)
        fun setTextSize(size: Float)
    }

}
