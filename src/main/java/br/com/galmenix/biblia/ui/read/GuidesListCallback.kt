/*
 * Passes the list of guide entities unchanged to the guides function, empty lists included.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.database.entity.GuideEntity

internal class GuidesListCallback(private val guides: (List<GuideEntity>) -> Unit):
    (List<GuideEntity>) -> Unit {

    override fun invoke(it: List<GuideEntity>) {
        guides.invoke(it)
    }
}
