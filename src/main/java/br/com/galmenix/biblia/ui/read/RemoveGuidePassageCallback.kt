/*
 * Provides a shared no-argument callback whose invoke does nothing.
 */
package br.com.galmenix.biblia.ui.read

object RemoveGuidePassageCallback: () -> Unit {
    override fun invoke() {

    }
}
