/*
 * Declares the view, presenter and use-case roles of the literary-style screen, mirroring the
 * historical-context contract. A book number goes down the chain, and a Resource-wrapped
 * LiteraryStyleEntity comes back through onPostExecute.
 */
package br.com.galmenix.biblia.ui.literary_style

import br.com.galmenix.biblia.database.entity.LiteraryStyleEntity
import br.com.galmenix.biblia.entity.Resource

interface LiteraryStyleContract {

    interface ViewImpl {
        fun showAlert(message: String)
        fun showLiteraryStyle(style: LiteraryStyleEntity?)
        fun getLiteraryStyle(bookNumber: Int)
    }

    interface PresenterImpl {
        fun setView(viewLiteraryStyle: ViewImpl)
        fun showLiteraryStyle(style: LiteraryStyleEntity?)
        fun getLiteraryStyle(bookNumber: Int)
    }

    /**
     * The callback carries either the found style or a failure Resource whose response is false.
     */
    interface UseCaseImpl {
        fun getLiteraryStyle(bookNumber: Int, onPostExecute: (Resource<LiteraryStyleEntity>) -> Unit)
    }
}
