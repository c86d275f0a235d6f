/*
 * Takes an Int rather than a Long, unlike its siblings; it ignores it.
 */
package br.com.galmenix.biblia.repository

object HistoricalContextSaveCallback2: (Int) -> Unit {
    override fun invoke(index: Int) {
        // Nothing to do
    }
}
