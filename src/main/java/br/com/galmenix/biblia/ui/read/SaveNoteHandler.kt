/*
 * Saves one note for the selected passage after the same zero check that the mark handler uses.
 * The repository saves asynchronously and passes back an id. A positive id is attached to the
 * first selected verse, the selection is cleared and success is reported; any other id reports
 * failure with the selection kept.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.database.entity.NoteEntity
import br.com.galmenix.biblia.entity.LastChapterSeen
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.entity.Verse
import java.util.Date

internal class SaveNoteHandler(private val ruc: ReadUseCase,
                               private val onPostExecute: (Resource<List<Verse>>) -> Unit,
                               private val title: String, private val text: String
) : (LastChapterSeen) -> Unit {
    override fun invoke(last: LastChapterSeen) {
        if (last.translationId == 0L || last.bookNumber == 0 || last.
                        chapterNumber == 0 || last.verseNumber == 0) {
            onPostExecute(Resource(ruc.versesSelected,
                "Falha ao recuperar a passagem.\nTente novamente.",
                false))
        }
        else {
            // Only the first selected verse supplies the note's verse number and receives its id,
            // so an empty selection throws at versesSelected[0].
            ruc.noteRepository.save(
                NoteEntity(0L, last.bookNumber, last.chapterNumber, ruc.versesSelected[0].number,
                    title, text, Date())) { id ->
                if (id > 0) {
                    ruc.versesSelected[0].noteId = id
                    val items = ruc.clearSelected()
                    onPostExecute(Resource(items, "", true))
                }
                else {
                    onPostExecute(Resource(ruc.versesSelected,
                        "Falha na gravação da nota.\nTente novamente.",
                        false))
                }
            }
        }
    }
}
