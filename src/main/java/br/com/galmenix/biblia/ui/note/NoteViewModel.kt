/*
 * Serves as the view for NotePresenter, registering itself in init, and inherits text-size
 * behaviour from TextSizeViewModel. UI calls such as getNotes, updateNote and deleteNote go to the
 * presenter. Their results come back through showNotes, updateViewNote, removeViewNote or
 * showAlert, which publish to LiveData that the UI observes. These setters assign value, which
 * LiveData allows only on the main thread, so the callbacks must arrive there.
 */
package br.com.galmenix.biblia.ui.note

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.galmenix.biblia.database.entity.NoteEntity
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.ui.text_size.TextSizeContract
import br.com.galmenix.biblia.ui.text_size.TextSizeViewModel

class NoteViewModel(private val presenter: NotePresenter,
                    textSizePresenter: TextSizeContract.PresenterImpl) : TextSizeViewModel(textSizePresenter), NoteContract.ViewImpl {

  private val _newNotes = MutableLiveData<List<NoteEntity>>()
  val notesCurrent: LiveData<List<NoteEntity>> get() = _newNotes

  private val _deleteNote = MutableLiveData<NoteEntity>()
  val deleteNote: LiveData<NoteEntity> get() = _deleteNote

  private val _updateNote = MutableLiveData<NoteEntity>()
  val updateNote: LiveData<NoteEntity> get() = _updateNote

  /**
   * Nullable so that clearAlert can empty it, in which case observers receive null.
   */
  private val _alert = MutableLiveData<String?>()
  val alert: LiveData<String?> get() = _alert

  init {
    presenter.setView(this)
  }

  override fun getNotes() {
    presenter.getNotes()
  }

  override fun showNotes(notes: List<NoteEntity>) {
    _newNotes.value = notes
  }

  override fun updateNote(note: NoteEntity) {
    presenter.updateNote(note)
  }

  override fun deleteNote(note: NoteEntity) {
    Log.i("dao", "chegou no viewModel")
    presenter.deleteNote(note)
  }

  override fun removeViewNote(note: NoteEntity) {
    _deleteNote.value = note
  }

  override fun updateViewNote(note: NoteEntity) {
    _updateNote.value = note
  }

  /**
   * The result goes to the caller's callback rather than to any LiveData, so a failure never
   * reaches alert.
   */
  fun setLastView(note: NoteEntity, onPostExecute: (Resource<String>) -> Unit) {
    Log.i("dao", "chegou no viewModel")
    presenter.setLastChapter(note, onPostExecute)
  }

  override fun showAlert(message: String) {
    _alert.value = message
  }

  fun clearAlert() {
    _alert.value = null
  }
}
