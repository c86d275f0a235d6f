/*
 * Declares the three roles of the reading screen: a view that renders chapters, selections, notes,
 * marks and guide passages, a presenter that the view calls with user actions, and a use case that
 * does the data work. Results travel from use case to presenter to view. Most use case methods
 * report through an onPostExecute lambda, often wrapping the result in Resource, and the presenter
 * turns that into view calls or an alert. The presenter has to be given its view through setView
 * before any call that reaches the view.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.database.entity.HistoricalContextEntity
import br.com.galmenix.biblia.database.entity.InterpretationEntity
import br.com.galmenix.biblia.database.entity.MarkerEntity
import br.com.galmenix.biblia.database.entity.NoteEntity
import br.com.galmenix.biblia.entity.CurrentReading
import br.com.galmenix.biblia.entity.GuideCurrent
import br.com.galmenix.biblia.entity.MarkerMarkVerse
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.entity.Verse

interface ReadContract {

    interface ViewImpl {

        fun showCurrentReading(currentReading: CurrentReading)

        fun showSelected(verses: List<Verse>)

        fun getLastViewChapter()

        fun getPrevChapter()

        fun getNextChapter()

        fun getGuideChapter()

        fun getNote(id: Long, verse: Verse)

        /**
         * The verse is null when the note is shown after an update rather than opened from a
         * tapped verse.
         */
        fun showNote(note: NoteEntity, verse: Verse?)

        fun updateNote(note: NoteEntity)

        fun setSelected(verse: Verse)

        /**
         * The title defaults to "Falha", so failure alerts pass only the message and other notices
         * supply their own title.
         */
        fun showAlert(message: String, title: String = "Falha")

        fun showMarkerMark(markerMarkVerse: MarkerMarkVerse)

        fun showInterpretation(interpretation: InterpretationEntity, verse: Verse)

        fun showHistorical(historical: HistoricalContextEntity, verse: Verse)

        fun showGuidePassage(guidePassage: GuideCurrent?)

        fun updateVerse(verse: Verse)

    }

    interface PresenterImpl {

        fun setView(viewRead: ViewImpl)

        fun showCurrentReading(currentReading: CurrentReading)

        fun showSelected(verses: List<Verse>)

        fun setSelected(verse: Verse)

        fun getLastViewChapter()

        fun getPrevChapter()

        fun getNextChapter()

        fun getGuideChapter()

        fun getNote(id: Long, verse: Verse?)

        fun saveNote(title: String, text: String)

        fun updateNote(note: NoteEntity)

    }

    interface UseCaseImpl {

        fun getLastReading(onPostExecute: (CurrentReading) -> Unit)

        fun getGuideChapter(onPostExecute: (CurrentReading) -> Unit)

        fun setSelected(verse: Verse, onPostExecute: (List<Verse>) -> Unit)

        /**
         * Unlike the callback methods, getSelected and clearSelected return at once; the presenter
         * passes their list straight to showSelected.
         */
        fun getSelected(): List<Verse>

        fun getNextChapter(onPostExecute: (CurrentReading) -> Unit)

        fun getPrevChapter(onPostExecute: (CurrentReading) -> Unit)

        /**
         * The list handed back is what the presenter renders as the new selection, on failure as
         * well as on success in saveMark.
         */
        fun saveNote(title: String, text: String, onPostExecute: (Resource<List<Verse>>) -> Unit)

        fun getNote(id: Long, onPostExecute: (Resource<NoteEntity>) -> Unit)

        fun updateNote(note: NoteEntity, onPostExecute: (Resource<NoteEntity>) -> Unit)

        fun clearSelected(): List<Verse>

        /**
         * The markers arrive as a plain list, with no Resource wrapper, so this callback carries
         * no failure message.
         */
        fun getMarkers(markers: (List<MarkerEntity>) -> Unit)

        fun saveMark(marker: MarkerEntity, onPostExecute: (Resource<List<Verse>>) -> Unit)

        fun getMarkerMark(id: Long, onPostExecute: (Resource<MarkerMarkVerse>) -> Unit)

        fun getInterpretation(id: Long, onPostExecute: (Resource<InterpretationEntity>) -> Unit)

        fun getHistorical(id: Long, onPostExecute: (Resource<HistoricalContextEntity>) -> Unit)

        /**
         * The presenter only checks that the Int is non-null before treating the deletion as done.
         */
        fun deleteMark(markerMarkVerse: MarkerMarkVerse, onPostExecute: (Resource<Int>) -> Unit)

    }

}
