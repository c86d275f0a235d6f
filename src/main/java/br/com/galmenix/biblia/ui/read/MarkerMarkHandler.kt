/*
 * Converts a possibly null marked verse into a Resource. A verse gives a successful resource with
 * an empty message, and null gives a failed one with a not-found message.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.entity.MarkerMarkVerse
import br.com.galmenix.biblia.entity.Resource

internal class MarkerMarkHandler(
    private val onPostExecute: (Resource<MarkerMarkVerse>) -> Unit
) : (MarkerMarkVerse?) -> Unit {
    override fun invoke(verse: MarkerMarkVerse?) {
        verse?.run { onPostExecute(Resource(verse, "", true)) }
            ?: onPostExecute(Resource(null, message = "Nenhuma marcação encontrada", response = false))
    }
}
