/*
 * A (Long) -> Unit used after each guide passage save; its body is empty.
 */
package br.com.galmenix.biblia.repository

object GuidePassageSavedCallback : (Long) -> Unit {
    override fun invoke(id: Long) {
    }
}
