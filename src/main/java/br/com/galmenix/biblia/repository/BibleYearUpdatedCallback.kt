package br.com.galmenix.biblia.repository

/**
 * Callback for an updated plan; passages already stored are left as they are.
 */
object JsonRepositoryProcessBibleYear12 : (Long) -> Unit {
    override fun invoke(id: Long) {
    }
}
