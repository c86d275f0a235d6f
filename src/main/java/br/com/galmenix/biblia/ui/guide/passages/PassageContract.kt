/*
 * Declares the three roles of the guide-passage screen: a presenter that loads a guide's passages
 * and forwards them, a use case that reports each outcome through a callback carrying a Resource,
 * and a view that receives lists, single updated or removed passages, and alert messages.
 */
package br.com.galmenix.biblia.ui.guide.passages

import br.com.galmenix.biblia.database.entity.GuidePassageEntity
import br.com.galmenix.biblia.entity.Resource

interface PassageContract {
    interface PresenterImpl {
        fun setView(viewPassage: ViewImpl)
        fun getGuidePassages(guideId: Long)
        fun showGuidePassages(guidePassages: List<GuidePassageEntity>)
    }

    interface UseCaseImpl {
        fun getGuidePassages(guideId: Long, onPostExecute: (Resource<List<GuidePassageEntity>?>) -> Unit)
    }

    interface ViewImpl {
        fun getGuidePassages(guideId: Long)
        fun showGuidePassages(guidePassages: List<GuidePassageEntity>)
        fun removeGuidePassage(guidePassage: GuidePassageEntity)
        fun updateViewGuidePassage(guidePassage: GuidePassageEntity)
        fun showAlert(message: String)
    }
}
