/*
 * Declares the view, presenter and use-case layers of the yearly reading screen. View and
 * presenter share the same request and display methods, so the presenter can pass calls between
 * them. The use case returns its results later through onPostExecute callbacks: passages come
 * wrapped in a Resource, and the year may be null.
 */
package br.com.galmenix.biblia.ui.bible_year

import br.com.galmenix.biblia.entity.BibleYear
import br.com.galmenix.biblia.entity.BibleYearPassage
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.entity.ResourceError

interface BibleYearContract {
    interface ViewImpl {
        fun getPassages()
        fun getBibleYear()
        fun showPassages(passages: List<BibleYearPassage>)
        fun showBibleYear(bibleYear: BibleYear)
        fun showAlert(message: String)
        fun startReading(passage: BibleYearPassage, onPostExecute: (ResourceError) -> Unit)
    }

    interface PresenterImpl {
        fun setView(view: ViewImpl)
        fun getPassages()
        fun getBibleYear()
        fun showPassages(passages: List<BibleYearPassage>)
        fun showBibleYear(bibleYear: BibleYear)
        fun showAlert(message: String)
        fun startReading(passage: BibleYearPassage, onPostExecute: (ResourceError) -> Unit)
    }

    interface UseCaseImpl {
        fun getPassages(onPostExecute: (Resource<List<BibleYearPassage>>) -> Unit)
        fun getBibleYear(onPostExecute: (BibleYear?) -> Unit)
        /**
         * startReading uses the same callback type at every layer, so the ResourceError can reach
         * the original caller unchanged.
         */
        fun startReading(passage: BibleYearPassage, onPostExecute: (ResourceError) -> Unit)
    }
}
