/*
 * Accepts a Long id and ignores it; invoking it has no effect.
 */
package br.com.galmenix.biblia.repository

object TextualStructureSaveCallback3: (Long) -> Unit {
    override fun invoke(id: Long) {
        // nothing to do
    }
}
