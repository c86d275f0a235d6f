/*
 * A (Long) -> Unit object whose invoke ignores the given id.
 */
package br.com.galmenix.biblia.repository

object GuideUpdatedCallback : (Long) -> Unit {
    override fun invoke(id: Long) {
    }
}
