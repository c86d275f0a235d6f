/*
 * Forwards marker requests to MarkerUseCase and sends each callback result to the stored view.
 * Listing calls pass their lists straight through. Update, save and delete check the Resource
 * success flag, then either change the view or show the Resource message as an alert. setView must
 * be called first, since reading the lateinit view before that throws
 * UninitializedPropertyAccessException.
 */
package br.com.galmenix.biblia.ui.marker

import br.com.galmenix.biblia.database.entity.MarkEntity
import br.com.galmenix.biblia.database.entity.MarkerEntity

class MarkerPresenter(private val useCase: MarkerUseCase) : MarkerContract.PresenterImpl {
    private lateinit var viewMain: MarkerContract.ViewImpl

    override fun setView(viewMarker: MarkerContract.ViewImpl) {
        viewMain = viewMarker
    }

    override fun getMarkers() {
        useCase.getMarkers { list ->
            showMarkers(list)
        }
    }

    override fun showMarkers(markers: List<MarkerEntity>) {
        viewMain.showMarkers(markers)
    }

    override fun getMarks(marker: MarkerEntity) {
        useCase.getMarks(marker) { list ->
            showMarks(marker, list)
        }
    }

    override fun showMarks(marker: MarkerEntity, marks: List<MarkEntity>) {
        viewMain.showMarks(marker, marks)
    }

    override fun updateMarker(marker: MarkerEntity) {
        useCase.updateMarker(marker) { resource ->
            if (resource.response) {
                // Sends back the caller's own marker, because the Resource for an update only
                // carries the repository's Long value.
                viewMain.updateViewMarker(marker)
            } else {
                showAlert(resource.message)
            }
        }
    }

    override fun showAlert(message: String) {
        viewMain.showAlert(message)
    }

    override fun saveMarker(color: String, label: String) {
        useCase.saveMarker(color,label) { resource ->
            if (resource.response && resource.data != null) {
                viewMain.addViewMarker(resource.data!!)
            } else {
                showAlert(resource.message)
            }
        }
    }

    override fun delete(marker: MarkerEntity, marks: List<MarkEntity>) {
        useCase.delete(marker, marks) { resource ->
            if (resource.response) {
                // Only the marker is reported, and its marks are not passed to the view.
                viewMain.removeViewMarker(marker)
            } else {
                showAlert(resource.message)
            }
        }
    }

    /**
     * Not part of PresenterImpl, so callers need a MarkerPresenter reference to use it.
     */
    fun getColors(colorHexLabelList:(List<ColorHexLabel>)->Unit) {
        useCase.getColors(colorHexLabelList)
    }
}
