/*
 * Turns a returned id into a note result: a positive id reports success carrying the note, and any
 * other id reports failure with null data.
 */
package br.com.galmenix.biblia.ui.read

import android.util.Log
import br.com.galmenix.biblia.database.entity.NoteEntity
import br.com.galmenix.biblia.entity.Resource

internal class UpdateNoteHandler(private val onPostExecute:
                                 (Resource<NoteEntity>) -> Unit, private val note: NoteEntity
) : (Long) -> Unit {
    override fun invoke(id: Long) {
        Log.i("dao", "retorno do delete note - $id")
        // Zero or a negative id counts as nothing written.
        if (id > 0) onPostExecute(Resource(note, "", true))
        else {
            onPostExecute(Resource(null,
                    "Nenhum item foi gravado", false))
        }
    }
}
