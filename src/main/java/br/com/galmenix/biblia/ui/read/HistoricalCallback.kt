/*
 * Wraps a possibly missing historical context entity in a Resource for onPostExecute: null gives a
 * failed Resource with no data and a not-found message.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.database.entity.HistoricalContextEntity
import br.com.galmenix.biblia.entity.Resource

internal class HistoricalCallback(private val onPostExecute: (Resource<HistoricalContextEntity>) -> Unit):
    (HistoricalContextEntity?) -> Unit {

    override fun invoke(entity: HistoricalContextEntity?) {
        if (entity == null) {
            onPostExecute.invoke(
                Resource(
                    null,
                    "Nenhum contexto histórico encontrado",
                    false
                )
            )
        } else {
            // A found entity comes with an empty message, so only the flag tells success apart.
            onPostExecute.invoke(
                Resource(
                    entity,
                    "",
                    true
                )
            )
        }
    }

}
