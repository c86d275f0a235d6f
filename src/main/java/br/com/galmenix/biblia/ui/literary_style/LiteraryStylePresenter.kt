/*
 * Forwards literary-style requests to an injected LiteraryStyleUseCase and hands each result to
 * the registered view, either as content or as an alert.
 */
package br.com.galmenix.biblia.ui.literary_style

import br.com.galmenix.biblia.database.entity.LiteraryStyleEntity
import br.com.galmenix.biblia.entity.Resource

class LiteraryStylePresenter(private val useCase: LiteraryStyleUseCase) : LiteraryStyleContract.PresenterImpl {

    /**
     * Must be set through setView before a use-case result arrives; otherwise accessing it throws.
     */
    private lateinit var viewMain: LiteraryStyleContract.ViewImpl

    override fun setView(viewLiteraryStyle: LiteraryStyleContract.ViewImpl) {
        this.viewMain = viewLiteraryStyle
    }

    override fun getLiteraryStyle(bookNumber: Int) {
        useCase.getLiteraryStyle(bookNumber) { result: Resource<LiteraryStyleEntity> ->
            when (result.response) {
                // Null data with response true means the book has no style, so the view shows
                // empty content instead of an alert.
                true -> showLiteraryStyle(result.data)
                else -> viewMain.showAlert(result.message)
            }
        }
    }

    override fun showLiteraryStyle(style: LiteraryStyleEntity?) {
        viewMain.showLiteraryStyle(style)
    }
}
