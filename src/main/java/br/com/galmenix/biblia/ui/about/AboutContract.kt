/*
 * Contracts for the about screen, where the version name passes from use case to presenter to view
 * by callback.
 */
package br.com.galmenix.biblia.ui.about

interface AboutContract {
    interface UseCaseImpl {
        fun getVersionName(onPostExecute: (String) -> Unit)
    }
    interface PresenterImpl {
        fun setView(viewAbout: ViewImpl)

        fun getVersionName(onPostExecute: (String) -> Unit)
    }
    interface ViewImpl {
        fun getVersionName()
    }
}
