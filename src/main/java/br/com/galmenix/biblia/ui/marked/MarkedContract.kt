/*
 * Defines the three roles of the marked-texts screen. The presenter receives its view through
 * setView and requests marks from the use case, which replies through a Resource callback. The
 * presenter then passes lists or alert messages back to the view.
 */
package br.com.galmenix.biblia.ui.marked

import br.com.galmenix.biblia.entity.MarkerMarkText
import br.com.galmenix.biblia.entity.Resource

interface MarkedContract {
    interface ViewImpl {
        fun getMarkerMarksText()

        fun showMarkerMarksLabel(marks: List<MarkerMarkText>)

        fun removeViewMarkerMarkText(
            markerMarkText: MarkerMarkText
        )

        fun showAlert(message: String)



    }

    interface PresenterImpl {
        fun setView(
            viewMarked: MarkedContract.ViewImpl
        )

        fun getMarkerMarksText()

        fun showMarkerMarksTextLabel(marks: MutableList<MarkerMarkText>)
    }

    interface UseCaseImpl {

        fun getMarkerMarksText(
            onPostExecute: (Resource<List<MarkerMarkText>>) -> Unit
        )

    }
}
