/*
 * Relays note requests from the view to NoteUseCase and turns each callback into a view call. Save
 * and delete results go to the view's update or remove method when response is true; otherwise
 * their message goes to showAlert.
 */
package br.com.galmenix.biblia.ui.note

import android.util.Log
import br.com.galmenix.biblia.database.entity.NoteEntity
import br.com.galmenix.biblia.entity.Resource

class NotePresenter(private val useCase: NoteUseCase) : NoteContract.PresenterImpl {
  /**
   * Set only by setView, so a callback that arrives before setView runs throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var viewMain: NoteContract.ViewImpl

  override fun setView(viewNote: NoteContract.ViewImpl) {
    viewMain = viewNote
  }

  override fun getNotes() {
    useCase.getNotes { showNotes(it) }
  }

  override fun showNotes(notes: List<NoteEntity>) {
    viewMain.showNotes(notes)
  }

  override fun updateNote(note: NoteEntity) {
    useCase.saveNote(note) {
      if(it.response)
        viewMain.updateViewNote(note)
      else
        showAlert(it.message)
    }
  }

  override fun deleteNote(note: NoteEntity) {
    Log.i("dao", "chegou no presenter")
    useCase.deleteNote(note) {
      if(it.response)
        viewMain.removeViewNote(note)
      else
        showAlert(it.message)
    }
  }

  /**
   * The Resource goes straight back to the caller rather than to the view, so a failure here
   * raises no alert.
   */
  fun setLastChapter(note: NoteEntity, onPostExecute: (Resource<String>) -> Unit) {
    Log.i("dao", "chegou no presenter")
    useCase.setLastChapter(note, onPostExecute)
  }
  override fun showAlert(message: String) {
    viewMain.showAlert(message)
  }
}
