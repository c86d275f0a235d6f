/*
 * Wraps results from NoteRepository and LastPassageSeenRepository in Resource values for the
 * presenter. Delete and save count a numeric result above zero as success and otherwise attach a
 * failure message. setLastChapter chains a read of the last passage seen into a write, so its
 * callback fires from inside the write's callback.
 */
package br.com.galmenix.biblia.ui.note

import android.util.Log
import br.com.galmenix.biblia.database.entity.NoteEntity
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.repository.LastPassageSeenRepository
import br.com.galmenix.biblia.repository.NoteRepository

class NoteUseCase(private val noteRepository: NoteRepository,
                  private val lastPassageSeenRepository: LastPassageSeenRepository) : NoteContract.UseCaseImpl {

  override fun getNotes(onPostExecute: (List<NoteEntity>) -> Unit) {
    noteRepository.get { onPostExecute(it) }
  }

  override fun deleteNote(note: NoteEntity, onPostExecute: (Resource<Int>) -> Unit) {
    Log.i("dao", "chegou no use case")
    noteRepository.remove(note) {
      Log.i("dao", "retorno do delete note - $it")
      // Zero or a negative result gives a failure Resource that still carries the number.
      if(it > 0)
        onPostExecute(Resource(it, "", true))
      else
        onPostExecute(Resource(it, "Nenhum item foi deletado", false))
    }
  }

  override fun saveNote(note: NoteEntity, onPostExecute: (Resource<Long>) -> Unit) {
    noteRepository.save(note) {
      Log.i("dao", "retorno do delete note - $it")
      // The Long result is judged the same way: any value above zero counts as saved, so 0 and -1
      // both report failure.
      if(it > 0)
        onPostExecute(Resource(it, "", true))
      else
        onPostExecute(Resource(it, "Nenhum item foi gravado", false))
    }
  }

  fun setLastChapter(note: NoteEntity, onPostExecute: (Resource<String>) -> Unit) {
    Log.i("dao", "chegou no use case")
    // keeps the translation of the last passage seen and stores the note's passage
    lastPassageSeenRepository.getLastView { old ->
      lastPassageSeenRepository.saveLastView(old.translationId, note.bookNumber, note.chapterNumber, note.verseNumber) {
        // The value is an empty string in both branches; only the flag and the message differ.
        if(it)
          onPostExecute(Resource("", "", true))
        else
          onPostExecute(Resource("", "Falha ao gravar a passagem", false))
      }
    }
  }

}
