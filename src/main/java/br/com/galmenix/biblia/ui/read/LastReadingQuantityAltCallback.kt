/*
 * Completes a CurrentReading once a Resource<Int> arrives, pairing the chapter and guide given at
 * construction with that Resource's data.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.entity.Chapter
import br.com.galmenix.biblia.entity.CurrentReading
import br.com.galmenix.biblia.entity.GuideCurrent
import br.com.galmenix.biblia.entity.Resource

internal class LastReadingQuantityAltCallback(private val chapter: Chapter,
                                              private val guide: GuideCurrent,
                                              private val onPostExecute: (CurrentReading) -> Unit):
    (Resource<Int>) -> Unit {

    override fun invoke(resourceQuantity: Resource<Int>) {
        // data is passed through as is, so null data yields null, and the Resource's message and
        // flag are dropped.
        onPostExecute.invoke(
            CurrentReading(
                chapter,
                guide,
                resourceQuantity.data
            )
        )
    }
}
