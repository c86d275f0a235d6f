/*
 * Connects a PassageContract.ViewImpl to PassageUseCase. For loading, updating and deleting, the
 * use-case callback turns a successful Resource into a view call and a failed one into an alert
 * with the Resource message. The view sits in a lateinit field, so setView must run before any
 * callback fires. Starting a guided reading is the exception: its Resource goes straight back to
 * the caller with no alert.
 */
package br.com.galmenix.biblia.ui.guide.passages

import android.util.Log
import br.com.galmenix.biblia.database.entity.GuidePassageEntity
import br.com.galmenix.biblia.entity.Resource

class PassagePresenter(
    private val useCase: PassageUseCase
) : PassageContract.PresenterImpl {
    /**
     * Assigned only by setView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewMain: PassageContract.ViewImpl

    override fun setView(viewPassage: PassageContract.ViewImpl) {
        this.viewMain = viewPassage
    }

    override fun getGuidePassages(guideId: Long) {
        useCase.getGuidePassages(guideId) {
            if (it.response) {
                Log.i("listagem", "tamanho - ${it.data?.size}")
                // A successful response with null data still shows an empty list.
                showGuidePassages(it.data ?: listOf())
            } else {
                showAlert(it.message)
            }
        }
    }

    override fun showGuidePassages(guidePassages: List<GuidePassageEntity>) {
        this.viewMain.showGuidePassages(guidePassages)
    }

    fun startGuidedReading(
        guidePassage: GuidePassageEntity,
        onPostExecute: (entityResource: Resource<String>) -> Unit
    ) {
        // The caller's callback gets the Resource directly, success or failure, so this path
        // raises no alert.
        useCase.startGuidedReading(guidePassage, onPostExecute)
    }

    fun updateGuidePassage(guidePassage: GuidePassageEntity) {
        useCase.updateGuidePassage(guidePassage) {
            if (it.response) {
                // Publishes the passage that was passed in, not the value the use case returns in
                // the Resource.
                viewMain.updateViewGuidePassage(guidePassage)
            } else {
                showAlert(it.message)
            }
        }
    }

    fun deleteGuidePassage(guidePassage: GuidePassageEntity) {
        useCase.deleteGuidePassage(guidePassage) {
            if (it.response) {
                viewMain.removeGuidePassage(guidePassage)
            } else {
                showAlert(it.message)
            }
        }
    }

    fun showAlert(message: String) {
        viewMain.showAlert(message)
    }
}
