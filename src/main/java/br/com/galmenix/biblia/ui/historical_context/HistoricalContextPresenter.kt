/*
 * Relays version-name requests to a use case it creates from its context and passes each resulting
 * string unchanged to the caller's callback; setView only records the view.
 */
package br.com.galmenix.biblia.ui.historical_context

import android.content.Context

class HistoricalContextPresenter(val context: Context): HistoricalContextContract.PresenterImpl {
    private var viewMain: HistoricalContextContract.ViewImpl? = null
    private val useCase: HistoricalContextUseCase = HistoricalContextUseCase(context)

    override fun setView(viewHistoricalContext: HistoricalContextContract.ViewImpl) {
        this.viewMain = viewHistoricalContext
    }

    override fun getVersionName(onPostExecute: (String) -> Unit) {
        useCase.getVersionName {
            onPostExecute(it)
        }
    }
}
