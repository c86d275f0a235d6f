/*
 * Passes the marker list unchanged to the given callback, with no filtering or wrapping.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.database.entity.MarkerEntity

internal class MarkersHandler(private val markers: (result: List<MarkerEntity>) -> Unit) :
    (List<MarkerEntity>) -> Unit {

    override fun invoke(it: List<MarkerEntity>) {
        markers(it)
    }

}
