package br.com.galmenix.biblia.repository

/**
 * Per-passage save callback; the passage id is not needed afterwards.
 */
object BibleYearAddedPassageSavedCallback : (Long) -> Unit {
    override fun invoke(id: Long) {
    }
}
