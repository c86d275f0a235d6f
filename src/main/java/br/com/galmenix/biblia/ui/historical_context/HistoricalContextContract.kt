/*
 * Declares the view, use-case and presenter roles for reading the app's version name, delivered to
 * callbacks as a String.
 */
package br.com.galmenix.biblia.ui.historical_context

interface HistoricalContextContract {
    interface ViewImpl {
        fun getVersionName()
    }

    interface UseCaseImpl {
        fun getVersionName(onPostExecute: (String) -> Unit)
    }

    interface PresenterImpl {
        fun setView(viewHistoricalContext: ViewImpl)
        fun getVersionName(onPostExecute: (String) -> Unit)
    }
}
