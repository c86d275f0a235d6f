/*
 * Routes historical-context requests from the view to HistoricalContextUseCase and sends each
 * outcome back to the view. Text-size reads and writes go straight through to the use case.
 * setView must run before any result arrives, because viewMain is lateinit.
 */
package br.com.galmenix.biblia.ui.historical_context.items

import android.content.Context

import br.com.galmenix.biblia.database.entity.HistoricalContextEntity
import br.com.galmenix.biblia.entity.Resource

class HistoricalContextPresenter(val context: Context) : HistoricalContextContract.PresenterImpl {

    /**
     * Assigned by setView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewMain: HistoricalContextContract.ViewImpl
    private val useCase = HistoricalContextUseCase(context)

    override fun setView(viewHistoricalContext: HistoricalContextContract.ViewImpl) {
        this.viewMain = viewHistoricalContext
    }

    override fun getHistoricalContext(bookNumber: Int) {
        useCase.getHistoricalContext(bookNumber) { result: Resource<HistoricalContextEntity> ->
            when (result.response) {
                // Any true response goes to showHistorical, even one with null data when the book
                // has no entry; only a false response shows the alert.
                true -> showHistorical(result.data)
                else -> viewMain.showAlert(result.message)
            }
        }
    }

    override fun showHistorical(historical: HistoricalContextEntity?) {
        viewMain.showHistorical(historical)
    }

    fun getTextSize(size: (Float) -> Unit) {
        useCase.getTextSize {
            size(it)
        }
    }

    fun setTextSize(size: Float) {
        useCase.setTextSize(size)
    }
}
