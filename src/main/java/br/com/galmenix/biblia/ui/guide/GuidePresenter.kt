/*
 * Relays guide actions from the view to GuideUseCase and turns each callback result into a view
 * update or an alert. Each result is judged by its response flag. On false the Resource message is
 * shown, and on true the matching view method runs.
 */
package br.com.galmenix.biblia.ui.guide

import br.com.galmenix.biblia.database.entity.GuideEntity

class GuidePresenter(private val useCase: GuideUseCase) : GuideContract.PresenterImpl {

    /**
     * Must be set through setView before any use-case callback runs, or the lateinit access
     * throws.
     */
    private lateinit var viewMain: GuideContract.ViewImpl

    override fun setView(viewGuide: GuideContract.ViewImpl) {
        this.viewMain = viewGuide
    }

    override fun getGuides() {
        useCase.getGuides {
            showGuides(it)
        }
    }

    override fun showGuides(guides: List<GuideEntity>) {
        viewMain.showGuides(guides)
    }

    override fun updateGuide(guide: GuideEntity) {
        useCase.updateGuide(guide) {
            if (it.response) {
                viewMain.updateViewGuide(guide)
            } else {
                showAlert(it.message)
            }
        }
    }

    override fun saveGuide(title: String, description: String) {
        useCase.saveGuide(title, description) {
            // Both the flag and the data are checked, so a success that carries no guide still
            // ends in an alert.
            if (it.response && it.data != null) {
                viewMain.addViewGuide(it.data!!)
            } else {
                showAlert(it.message)
            }
        }
    }

    override fun delete(guide: GuideEntity) {
        useCase.delete(guide) {
            if (it.response)
                viewMain.removeViewGuide(guide)
            else
                showAlert(it.message)
        }
    }

    override fun startGuidedReading(guide: GuideEntity) {
        useCase.startGuidedReading(guide) {
            if (it.response) {
                viewMain.followGuidePassage()
            } else {
                showAlert(it.message)
            }
        }
    }

    override fun showAlert(message: String) {
        viewMain.showAlert(message)
    }
}
