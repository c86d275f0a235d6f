/*
 * Defines the three roles of the marker screen: a view, a presenter between view and use case, and
 * a use case that reports results through callbacks. Requests flow from view to presenter to use
 * case, and results come back through the onPostExecute lambdas, which the presenter turns into
 * view calls. Operations that can fail wrap their outcome in a Resource that carries data, a
 * message and a success flag.
 */
package br.com.galmenix.biblia.ui.marker

import br.com.galmenix.biblia.database.entity.MarkEntity
import br.com.galmenix.biblia.database.entity.MarkerEntity
import br.com.galmenix.biblia.entity.Resource

interface MarkerContract {
    interface ViewImpl {
        fun getMarkers()
        fun showMarkers(markers: List<MarkerEntity>)
        fun getMarks(marker: MarkerEntity)
        fun showMarks(marker: MarkerEntity, marks: List<MarkEntity>)
        fun updateMarker(marker: MarkerEntity)
        fun updateViewMarker(marker: MarkerEntity)
        fun showAlert(message: String)
        fun saveMarker(color: String, label: String)
        fun addViewMarker(marker: MarkerEntity)
        fun removeViewMarker(marker: MarkerEntity)
        /**
         * marks are the marks attached to marker, handed over so the use case can remove them
         * before the marker itself.
         */
        fun delete(marker: MarkerEntity, marks: List<MarkEntity>)
    }

    interface PresenterImpl {
        /**
         * Must run before any use case callback fires, because the presenter keeps the view in a
         * lateinit field.
         */
        fun setView(viewMarker: ViewImpl)
        fun getMarkers()
        fun showMarkers(markers: List<MarkerEntity>)
        fun getMarks(marker: MarkerEntity)
        fun showMarks(marker: MarkerEntity, marks: List<MarkEntity>)
        fun updateMarker(marker: MarkerEntity)
        fun showAlert(message: String)
        fun saveMarker(color: String, label: String)
        fun delete(marker: MarkerEntity, marks: List<MarkEntity>)
    }

    interface UseCaseImpl {
        fun getMarkers(onPostExecute: (List<MarkerEntity>) -> Unit)
        fun getMarks(marker: MarkerEntity, onPostExecute: (List<MarkEntity>) -> Unit)
        fun updateMarker(marker: MarkerEntity, onPostExecute: (Resource<Long?>) -> Unit)
        fun saveMarker(color: String, label: String, onPostExecute: (Resource<MarkerEntity?>) -> Unit)
        /**
         * The Int in the Resource is a removed-row count, taken from the mark or marker removal
         * that decided the outcome.
         */
        fun delete(marker: MarkerEntity, marks: List<MarkEntity>, onPostExecute: (Resource<Int>) -> Unit)
    }
}
