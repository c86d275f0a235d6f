package br.com.galmenix.biblia.repository

/**
 * Save result is ignored; the generated id is not needed here.
 */
object MarkersSaveCallback1: (Long) -> Unit {
    override fun invoke(id: Long) {
        // nothing to do
    }
}
