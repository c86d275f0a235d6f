/*
 * Defines the three layers of a book's historical-context screen. The view asks for a book number,
 * the presenter passes it to the use case, and the use case answers through a callback with a
 * Resource that the presenter unpacks.
 */
package br.com.galmenix.biblia.ui.historical_context.items

import br.com.galmenix.biblia.database.entity.HistoricalContextEntity
import br.com.galmenix.biblia.entity.Resource

interface HistoricalContextContract {

    interface ViewImpl {
        fun showAlert(message: String)
        fun showHistorical(historical: HistoricalContextEntity?)
        fun getHistoricalContext(bookNumber: Int)
    }

    interface PresenterImpl {
        fun setView(viewHistoricalContext: ViewImpl)
        fun showHistorical(historical: HistoricalContextEntity?)
        fun getHistoricalContext(bookNumber: Int)
    }

    /**
     * onPostExecute receives either the found entry or a failure Resource whose response is false.
     */
    interface UseCaseImpl {
        fun getHistoricalContext(
            bookNumber: Int,
            onPostExecute: (Resource<HistoricalContextEntity>) -> Unit
        )
    }
}
