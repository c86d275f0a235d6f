/*
 * Wraps a possibly missing interpretation entity in a Resource for onPostExecute: null gives a
 * failed Resource with no data and a not-found message.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.database.entity.InterpretationEntity
import br.com.galmenix.biblia.entity.Resource

internal class InterpretationCallback(private val onPostExecute: (Resource<InterpretationEntity>) -> Unit):
    (InterpretationEntity?) -> Unit {

    override fun invoke(entity: InterpretationEntity?) {
        if (entity == null) {
            onPostExecute.invoke(
                Resource(
                    null,
                    "Nenhuma interpretação encontrada",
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
