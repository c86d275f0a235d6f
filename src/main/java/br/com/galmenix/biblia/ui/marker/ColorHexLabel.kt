/*
 * Pairs a color hex string with a label that defaults to empty.
 */
package br.com.galmenix.biblia.ui.marker

data class ColorHexLabel(
    val colorHex: String,
    val label: String = ""
)
