/*
 * Supplies a fixed palette of fifteen marker colors. Each is a six-digit hex string with no
 * leading hash, paired with a Portuguese label.
 */
package br.com.galmenix.biblia.repository

import br.com.galmenix.biblia.ui.marker.ColorHexLabel

class ColorRepository() {

    /**
     * The callback runs on the caller's thread before getColors returns, since nothing here is
     * launched or deferred. Callers receive the colors in the order listed.
     */
    fun getColors(onPostExecute: (List<ColorHexLabel>) -> Unit){
        onPostExecute(
            listOf(
                ColorHexLabel("FFFF00", "amarelo"),
                ColorHexLabel("DAA520", "ouro"),
                ColorHexLabel("FF8C00", "laranja"),
                ColorHexLabel("D2691E", "chocolate"),
                ColorHexLabel("A0522D", "marrom"),
                ColorHexLabel("CD853F", "bege"),
                ColorHexLabel("6B8E23", "oliva"),
                ColorHexLabel("008000", "verde"),
                ColorHexLabel("00FF00", "lima"),
                ColorHexLabel("00FFFF", "ciano"),
                ColorHexLabel("4169E1", "royal"),
                ColorHexLabel("0000FF", "azul"),
                ColorHexLabel("8A2BE2", "violeta"),
                ColorHexLabel("FF69B4", "rosa"),
                ColorHexLabel("FF0000", "vermelho")
            )
        )
    }
}
