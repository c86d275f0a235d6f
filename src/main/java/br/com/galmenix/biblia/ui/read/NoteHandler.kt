/*
 * Converts a possibly null note into a Resource. A note gives a successful resource with an empty
 * message, and null gives a failed one with a not-found message.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.database.entity.NoteEntity
import br.com.galmenix.biblia.entity.Resource

internal class NoteHandler(
    private val onPostExecute: (Resource<NoteEntity>) -> Unit
) : (NoteEntity?) -> Unit {
    override fun invoke(note: NoteEntity?) {
        note?.run { onPostExecute(Resource(note, "", true)) }
            ?: onPostExecute(Resource(null, message = "Nenhuma nota encontrada", response = false))
    }
}
