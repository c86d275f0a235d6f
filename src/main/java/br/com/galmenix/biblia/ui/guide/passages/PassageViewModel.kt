/*
 * Acts as the view for PassagePresenter, inherits text-size handling from TextSizeViewModel, and
 * republishes each presenter callback as LiveData: the loaded list, the last updated passage, the
 * last deleted passage and the current alert. UI actions go straight to the presenter. The result
 * of startGuidedReading comes back only through the caller's callback.
 */
package br.com.galmenix.biblia.ui.guide.passages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.galmenix.biblia.database.entity.GuidePassageEntity
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.ui.text_size.TextSizeContract
import br.com.galmenix.biblia.ui.text_size.TextSizeViewModel

class PassageViewModel(
    private val presenter: PassagePresenter,
    textSizePresenter: TextSizeContract.PresenterImpl
) :
    TextSizeViewModel(textSizePresenter), PassageContract.ViewImpl {

    /**
     * Backs guidePassagesCurrent; each load replaces the whole list.
     */
    private val _markerMarksLabel = MutableLiveData<List<GuidePassageEntity>>()
    val guidePassagesCurrent: LiveData<List<GuidePassageEntity>> = _markerMarksLabel

    private val _updateGuidePassage = MutableLiveData<GuidePassageEntity>()
    val updateGuidePassage: LiveData<GuidePassageEntity> = _updateGuidePassage

    /**
     * Holds only the most recently deleted passage; a delete never changes the list in
     * guidePassagesCurrent.
     */
    private val _deleteMarkerMarkText = MutableLiveData<GuidePassageEntity>()
    val deleteGuidePassage: LiveData<GuidePassageEntity> = _deleteMarkerMarkText

    private val _alert = MutableLiveData<String>()
    val alert: LiveData<String> = _alert

    init {
        // Registers the view at construction, before any call can reach the presenter; otherwise
        // its lateinit view would throw when a callback arrives.
        this.presenter.setView(this)
    }

    override fun getGuidePassages(guideId: Long) {
        presenter.getGuidePassages(guideId)
    }

    override fun showGuidePassages(guidePassages: List<GuidePassageEntity>) {
        _markerMarksLabel.value = guidePassages
    }

    override fun removeGuidePassage(guidePassage: GuidePassageEntity) {
        _deleteMarkerMarkText.value = guidePassage
    }

    override fun updateViewGuidePassage(guidePassage: GuidePassageEntity) {
        _updateGuidePassage.value = guidePassage
    }

    override fun showAlert(message: String) {
        _alert.value = message
    }

    fun startGuidedReading(
        guidePassage: GuidePassageEntity,
        onPostExecute: (entityResource: Resource<String>) -> Unit
    ) {
        presenter.startGuidedReading(guidePassage, onPostExecute)
    }

    fun updateGuidePassage(guidePassage: GuidePassageEntity) {
        presenter.updateGuidePassage(guidePassage)
    }

    fun deleteGuidePassage(guidePassage: GuidePassageEntity) {
        presenter.deleteGuidePassage(guidePassage)
    }

    fun clearAlert() {
        // Observers of alert then receive null and must skip it. LiveData hands its latest value
        // to new observers, so clearing stops a shown message from being delivered again.
        _alert.value = null
    }
}
