/*
 * Connects the marker screen to MarkerPresenter. Requests such as getMarkers, getMarks,
 * saveMarker, updateMarker and delete go to the presenter. The presenter answers through the
 * MarkerContract.ViewImpl callbacks, which publish each result into a LiveData field. The UI reads
 * only the LiveData views, and text size handling comes from TextSizeViewModel.
 */
package br.com.galmenix.biblia.ui.marker

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.galmenix.biblia.database.entity.MarkEntity
import br.com.galmenix.biblia.database.entity.MarkerEntity
import br.com.galmenix.biblia.ui.text_size.TextSizeContract
import br.com.galmenix.biblia.ui.text_size.TextSizeViewModel

class MarkerViewModel(
    private val presenter: MarkerPresenter,
    textSizePresenter: TextSizeContract.PresenterImpl
) : TextSizeViewModel(textSizePresenter), MarkerContract.ViewImpl {

    /**
     * Every callback below sets LiveData.value, which must run on the main thread, so presenter
     * callbacks have to arrive on that thread.
     */
    private val _newMarkers = MutableLiveData<List<MarkerEntity>?>()
    val markersCurrent: LiveData<List<MarkerEntity>?> = _newMarkers

    private val _newMarks = MutableLiveData<Pair<MarkerEntity, List<MarkEntity>>?>()
    val marksCurrent: LiveData<Pair<MarkerEntity, List<MarkEntity>>?> = _newMarks

    private val _deleteMarker = MutableLiveData<MarkerEntity?>()
    val deleteMarker: LiveData<MarkerEntity?> = _deleteMarker

    private val _updateMarker = MutableLiveData<MarkerEntity?>()
    val updateMarker: LiveData<MarkerEntity?> = _updateMarker

    private val _addMarker = MutableLiveData<MarkerEntity?>()
    val addMarker: LiveData<MarkerEntity?> = _addMarker

    /**
     * The message stays until clearAlert runs. LiveData hands its current value to each new
     * observer, so an alert that is not cleared is delivered again.
     */
    private val _alert = MutableLiveData<String?>()
    val alert: LiveData<String?> = _alert

    init {
        // This runs during construction, so the presenter has its view before any request is
        // forwarded to it.
        presenter.setView(this)
    }

    fun getColors(colorHexLabelList: (List<ColorHexLabel>) -> Unit) {
        presenter.getColors(colorHexLabelList)
    }

    fun clearAlert() {
        _alert.value = null
    }

    fun clearDelete() {
        // This resets marksCurrent, not deleteMarker, to null, so a reattached observer does not
        // get the previous marker and marks pair again.
        _newMarks.value = null
    }

    override fun getMarkers() {
        presenter.getMarkers()
    }

    override fun showMarkers(markers: List<MarkerEntity>) {
        _newMarkers.value = markers
    }

    override fun getMarks(marker: MarkerEntity) {
        presenter.getMarks(marker)
    }

    override fun showMarks(marker: MarkerEntity, marks: List<MarkEntity>) {
        _newMarks.value = Pair(marker, marks)
    }

    override fun updateMarker(marker: MarkerEntity) {
        presenter.updateMarker(marker)
    }

    override fun saveMarker(color: String, label: String) {
        presenter.saveMarker(color, label)
    }

    override fun delete(marker: MarkerEntity, marks: List<MarkEntity>) {
        presenter.delete(marker, marks)
    }

    override fun showAlert(message: String) {
        _alert.value = message
    }

    override fun removeViewMarker(marker: MarkerEntity) {
        _deleteMarker.value = marker
    }

    override fun updateViewMarker(marker: MarkerEntity) {
        _updateMarker.value = marker
    }

    override fun addViewMarker(marker: MarkerEntity) {
        _addMarker.value = marker
    }
}
