/*
 * Carries out marker operations over the marker, mark and color repositories and turns their raw
 * callbacks into lists or Resource objects. A repository result above zero counts as success, and
 * any other value builds a failing Resource with a Portuguese message. Deleting a marker that has
 * marks is a two-step chain: the marks are removed first, and the marker is removed only inside
 * that callback.
 */
package br.com.galmenix.biblia.ui.marker

import br.com.galmenix.biblia.database.entity.MarkEntity
import br.com.galmenix.biblia.database.entity.MarkerEntity
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.repository.ColorRepository
import br.com.galmenix.biblia.repository.MarkRepository
import br.com.galmenix.biblia.repository.MarkerRepository

class MarkerUseCase(
    private val markerRepository: MarkerRepository,
    private val markRepository: MarkRepository,
    private val colorRepository: ColorRepository
) : MarkerContract.UseCaseImpl {

    override fun getMarkers(onPostExecute: (List<MarkerEntity>) -> Unit) {
        markerRepository.get { list ->
            onPostExecute(list)
        }
    }
    override fun getMarks(marker: MarkerEntity, onPostExecute: (List<MarkEntity>) -> Unit) {
        // A null list from the repository becomes an empty list, so onPostExecute never receives
        // null.
        markRepository.findForMarkerId(marker.id) { list ->
            list?.let {
                onPostExecute(list)
            } ?: onPostExecute(listOf())
        }
    }

    override fun saveMarker(
        color: String,
        label: String,
        onPostExecute: (Resource<MarkerEntity?>) -> Unit
    ) {
        // The entity is built without an id. A positive l becomes the first constructor argument
        // of a new entity, so l = 7 gives MarkerEntity(7, color, label).
        markerRepository.save(
            MarkerEntity(color = color, label = label)
        ) { l ->
            if (l > 0) {
                onPostExecute(
                    Resource(
                        MarkerEntity(
                            l,
                            color,label), "",true))
            } else {
                // For zero or a negative l, data is null, so the presenter shows this message.
                onPostExecute(Resource(null, "Falha na gravação da nota.\nTente novamente.", false))
            }
        }
    }

    override fun updateMarker(marker: MarkerEntity, onPostExecute: (Resource<Long?>) -> Unit) {
        markerRepository.save(marker) { l ->
            if (l > 0) {
                onPostExecute(Resource(l, "", true))
            } else {
                // On failure l itself is still kept as data, for example 0.
                onPostExecute(Resource(l, "Nenhum item foi gravado", false))
            }
        }
    }

    override fun delete(marker: MarkerEntity, marks: List<MarkEntity>, onPostExecute: (Resource<Int>) -> Unit) {
        // With no marks, the marker is removed directly.
        if (marks.isEmpty()) {
            markerRepository.remove(marker) {
                if (it > 0) {
                    onPostExecute(Resource(it, "", true))
                } else {
                    onPostExecute(Resource(it, "Nenhum item foi deletado", false))
                }
            }
        } else {
            // The marker is removed only if at least one mark row went. For example, rows = 0
            // stops here, and the marker stays.
            markRepository.removeList(marks) { rows ->
                if (rows > 0) {
                    markerRepository.remove(marker) { result ->
                        if (result > 0) {
                            onPostExecute(Resource(result, "", true))
                        } else {
                            onPostExecute(Resource(result, "Nenhum item foi deletado", false))
                        }
                    }
                } else {
                    onPostExecute(Resource(rows, "Nenhum item foi deletado", false))
                }
            }
        }
    }

    /**
     * Not part of UseCaseImpl. The color list is passed through unchanged.
     */
    fun getColors(colorHexLabelList:(List<ColorHexLabel>)->Unit) {
        colorRepository.getColors { list ->
            colorHexLabelList(list)
        }
    }
}
