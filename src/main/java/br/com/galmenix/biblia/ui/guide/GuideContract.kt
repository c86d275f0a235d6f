/*
 * Defines the view, presenter and use-case layers of the guide screen. The presenter forwards
 * actions to the use case, which answers through onPostExecute callbacks carrying a list or a
 * Resource. The presenter then calls the view's display methods, so it needs its view set before
 * any callback arrives.
 */
package br.com.galmenix.biblia.ui.guide

import br.com.galmenix.biblia.database.entity.GuideEntity
import br.com.galmenix.biblia.database.entity.GuidePassageEntity
import br.com.galmenix.biblia.entity.Resource

interface GuideContract {

    /**
     * The first six methods are display callbacks, and the rest are user actions that mirror the
     * presenter's.
     */
    interface ViewImpl {
        fun showAlert(message: String)
        fun showGuides(guides: List<GuideEntity>)
        fun addViewGuide(guide: GuideEntity)
        fun updateViewGuide(guide: GuideEntity)
        fun removeViewGuide(guide: GuideEntity)
        fun followGuidePassage()

        fun getGuides()
        fun updateGuide(guide: GuideEntity)
        fun saveGuide(title: String, description: String)
        fun delete(guide: GuideEntity)
        fun startGuidedReading(guide: GuideEntity)
    }

    interface PresenterImpl {
        fun setView(viewGuide: ViewImpl)
        fun getGuides()
        fun updateGuide(guide: GuideEntity)
        fun saveGuide(title: String, description: String)
        fun delete(guide: GuideEntity)
        fun startGuidedReading(guide: GuideEntity)

        fun showGuides(guides: List<GuideEntity>)
        fun showAlert(message: String)
    }

    /**
     * Results come only through onPostExecute, never as return values.
     */
    interface UseCaseImpl {
        fun getGuides(onPostExecute: (List<GuideEntity>) -> Unit)
        fun saveGuide(title: String, description: String, onPostExecute: (Resource<GuideEntity>) -> Unit)
        fun updateGuide(guide: GuideEntity, onPostExecute: (Resource<Long>) -> Unit)
        fun delete(guide: GuideEntity, onPostExecute: (Resource<Int>) -> Unit)
        fun startGuidedReading(guide: GuideEntity, onPostExecute: (Resource<GuidePassageEntity>) -> Unit)
    }
}
