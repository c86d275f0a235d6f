/*
 * A (Long) -> Unit passed when a Bible-year row is overwritten; it does nothing.
 */
package br.com.galmenix.biblia.repository

object BibleYearUpdatedCallback : (Long) -> Unit {
    override fun invoke(id: Long) {
    }
}
