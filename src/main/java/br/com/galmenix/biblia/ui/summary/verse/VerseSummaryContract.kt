/*
 * Defines the three layers of the verse summary screen. The view asks the presenter to load verses
 * or save a verse, the presenter passes the request to the use case, and loaded lists come back
 * through callbacks to the view's showVerses.
 */
package br.com.galmenix.biblia.ui.summary.verse

import br.com.galmenix.biblia.entity.ItemSelected

interface VerseSummaryContract {
    interface ViewImpl {
        fun getVerses()
        fun showVerses(verses: List<ItemSelected>?)
        fun setLastChapter(number: Int, onPostExecute: ((Boolean) -> Unit)? = null)
    }

    interface PresenterImpl {
        fun setView(viewVerseSummary: ViewImpl)
        fun getVerses()
        fun showVerses(verses: List<ItemSelected>?)
        fun setLastChapter(number: Int, onPostExecute: ((Boolean) -> Unit)? = null)
    }

    interface UseCaseImpl {
        fun getVerses(onPostExecute: (List<ItemSelected>?) -> Unit)
        fun setLastChapter(number: Int, onPostExecute: ((Boolean) -> Unit)? = null)
    }
}
