/*
 * Declares the view, presenter and use-case roles for the notes screen. setView is how a presenter
 * receives its view. Use-case calls report their results through onPostExecute callbacks instead
 * of return values.
 */
package br.com.galmenix.biblia.ui.note

import br.com.galmenix.biblia.database.entity.NoteEntity
import br.com.galmenix.biblia.entity.Resource

interface NoteContract {
    interface PresenterImpl {
        fun setView(viewNote: ViewImpl)
        fun getNotes()
        fun showNotes(notes: List<NoteEntity>)
        fun deleteNote(note: NoteEntity)
        fun updateNote(note: NoteEntity)
        fun showAlert(message: String)
    }
    interface UseCaseImpl {
        /**
         * Results come only through the callback, so implementations may finish later. Delete
         * reports an Int and save a Long, each wrapped in Resource.
         */
        fun getNotes(onPostExecute: (notes: List<NoteEntity>) -> Unit)
        fun deleteNote(note: NoteEntity, onPostExecute: (Resource<Int>) -> Unit)
        fun saveNote(note: NoteEntity, onPostExecute: (Resource<Long>) -> Unit)
    }
    interface ViewImpl {
        fun getNotes()
        fun showNotes(notes: List<NoteEntity>)
        fun deleteNote(note: NoteEntity)
        fun removeViewNote(note: NoteEntity)
        fun updateNote(note: NoteEntity)
        fun updateViewNote(note: NoteEntity)
        fun showAlert(message: String)
    }
}
