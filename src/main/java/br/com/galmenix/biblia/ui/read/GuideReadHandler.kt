/*
 * Accepts an integer as a one-argument function and ignores it, so calling it has no effect.
 */
package br.com.galmenix.biblia.ui.read

internal object GuideReadHandler : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
