/*
 * Serves as the view side of GuidePresenter for the guide screen. Requests from the UI are passed
 * straight to the presenter. The presenter answers through the callback methods, and each callback
 * only writes one LiveData that the screen observes. Text size handling comes from the
 * TextSizeViewModel parent.
 */
package br.com.galmenix.biblia.ui.guide

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.galmenix.biblia.database.entity.GuideEntity
import br.com.galmenix.biblia.ui.text_size.TextSizeContract
import br.com.galmenix.biblia.ui.text_size.TextSizeViewModel

class GuideViewModel(
    private val presenter: GuidePresenter,
    textSizePresenter: TextSizeContract.PresenterImpl
) : TextSizeViewModel(textSizePresenter), GuideContract.ViewImpl {

    private val _newGuides = MutableLiveData<List<GuideEntity>>()
    val guidesCurrent: LiveData<List<GuideEntity>> = _newGuides

    private val _deleteGuide = MutableLiveData<GuideEntity>()
    val deleteGuide: LiveData<GuideEntity> = _deleteGuide

    private val _startGuidedReading = MutableLiveData<Boolean>()
    val startGuidedReading: LiveData<Boolean> = _startGuidedReading

    private val _updateGuide = MutableLiveData<GuideEntity>()
    val updateGuide: LiveData<GuideEntity> = _updateGuide

    private val _addGuide = MutableLiveData<GuideEntity>()
    val addGuide: LiveData<GuideEntity> = _addGuide

    private val _alert = MutableLiveData<String>()
    val alert: LiveData<String> = _alert

    /**
     * This block runs after the LiveData fields above are created, so a presenter that calls back
     * during or right after setView finds them ready. Without setView, presenter replies would
     * never reach this instance.
     */
    init {
        presenter.setView(this)
    }

    override fun getGuides() {
        presenter.getGuides()
    }

    override fun showGuides(guides: List<GuideEntity>) {
        // Setting value on LiveData requires the main thread, so the presenter must call this
        // method and the other callbacks from there.
        _newGuides.value = guides
    }

    override fun updateGuide(guide: GuideEntity) {
        presenter.updateGuide(guide)
    }

    override fun saveGuide(title: String, description: String) {
        presenter.saveGuide(title, description)
    }

    override fun delete(guide: GuideEntity) {
        presenter.delete(guide)
    }

    override fun startGuidedReading(guide: GuideEntity) {
        presenter.startGuidedReading(guide)
    }

    override fun followGuidePassage() {
        // The observer starts the reading on true; the value goes back to false at once, so a
        // list that is shown again does not start it a second time.
        _startGuidedReading.value = true
        _startGuidedReading.value = false
    }

    override fun showAlert(message: String) {
        _alert.value = message
    }

    override fun removeViewGuide(guide: GuideEntity) {
        _deleteGuide.value = guide
    }

    override fun updateViewGuide(guide: GuideEntity) {
        _updateGuide.value = guide
    }

    override fun addViewGuide(guide: GuideEntity) {
        _addGuide.value = guide
    }

    /**
     * This sets null rather than an empty string, so alert observers must accept null. A
     * re-attached observer receives the last value again, and the null stops it from showing an
     * old message twice.
     */
    fun clearAlert() {
        _alert.value = null
    }

}
