/*
 * Forwards the reading screen's actions to ReadUseCase and turns each callback result into calls
 * on the view. Resource results mostly follow one pattern: when response is true and data is
 * non-null the data is rendered, otherwise the message is shown as an alert. After chapter
 * navigation and after deleting a mark or note, the presenter re-reads the use case's selection so
 * the view's highlight stays in step. setView must run first, because viewMain is lateinit and any
 * callback that reaches it earlier throws.
 */
package br.com.galmenix.biblia.ui.read

import android.util.Log
import br.com.galmenix.biblia.database.entity.GuideEntity
import br.com.galmenix.biblia.database.entity.NoteEntity
import br.com.galmenix.biblia.database.entity.MarkerEntity
import br.com.galmenix.biblia.entity.CurrentReading
import br.com.galmenix.biblia.entity.MarkerMarkVerse
import br.com.galmenix.biblia.entity.Verse
import br.com.galmenix.biblia.repository.FollowType

class ReadPresenter(private val useCase: ReadUseCase): ReadContract.PresenterImpl {

    /**
     * Assigned only in setView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewMain: ReadContract.ViewImpl

    override fun setView(viewRead: ReadContract.ViewImpl) {
        viewMain = viewRead
    }

    override fun getLastViewChapter() {
        // Unlike prev, next and guide navigation, this does not push the selection again, so the
        // view keeps whatever selection it already shows.
        useCase.getLastReading {
            showCurrentReading(it)
        }
    }

    override fun getPrevChapter() {
        useCase.getPrevChapter {
            showCurrentReading(it)
            // The use case's selection is sent again after the chapter changes, so the view's
            // highlight matches it.
            showSelected(useCase.getSelected())
        }
    }

    override fun getNextChapter() {
        useCase.getNextChapter {
            showCurrentReading(it)
            showSelected(useCase.getSelected())
        }
    }

    override fun getGuideChapter() {
        useCase.getGuideChapter {
            showCurrentReading(it)
            showSelected(useCase.getSelected())
        }
    }

    override fun showCurrentReading(currentReading: CurrentReading) {
        viewMain.showCurrentReading(currentReading)
    }

    override fun setSelected(verse: Verse) {
        useCase.setSelected(verse) {
            showSelected(it)
        }
    }

    override fun showSelected(verses: List<Verse>) {
        viewMain.showSelected(verses)
    }

    override fun getNote(id: Long, verse: Verse?) {
        useCase.getNote(id) {
            // Both checks are needed: a successful result with null data still ends in the alert
            // with its message.
            if(it.response && it.data != null)
                viewMain.showNote(it.data, verse)
            else viewMain.showAlert(it.message)
        }
    }

    override fun saveNote(title: String, text: String) {
        useCase.saveNote(title, text) {
            if(it.response)
                // A null list on success is rendered as an empty selection.
                showSelected(it.data ?: emptyList())
            else
                viewMain.showAlert(it.message)
        }
    }

    override fun updateNote(note: NoteEntity) {
        useCase.updateNote(note) {
            if(it.response && it.data != null)
                viewMain.showNote(it.data, null)
            else viewMain.showAlert(it.message)
        }
    }

    fun clearSelected() {
        // Synchronous: the use case returns the cleared list directly, with no callback.
        showSelected(useCase.clearSelected())
    }

    fun getMarkers(markers: (List<MarkerEntity>) -> Unit) {
        // The callback is handed through untouched; the presenter neither reads the list nor
        // updates the view.
        useCase.getMarkers(markers)
    }

    fun saveMark(marker: MarkerEntity) {
        useCase.saveMark(marker) {
            if(it.response)
                showSelected(it.data ?: emptyList())
            else {
                // On failure the returned list is still rendered before the alert, so the shown
                // selection matches what the use case reports.
                showSelected(it.data ?: emptyList())
                viewMain.showAlert(it.message)
            }
        }
    }

    fun getMarkerMark(id: Long, verse: Verse) {
        useCase.getMarkerMark(id) {
            if(it.response && it.data != null) {
                // The tapped verse is attached before display, so a later deleteMark with this
                // object can clear that verse's mark fields.
                it.data.verse = verse
                viewMain.showMarkerMark(it.data)
            }
            else viewMain.showAlert(it.message)
        }
    }

    fun getInterpretation(id: Long, verse: Verse) {
        useCase.getInterpretation(id) {
            if(it.response && it.data != null) {
                viewMain.showInterpretation(it.data, verse)
            }
            else viewMain.showAlert(it.message)
        }
    }

    fun getHistorical(id: Long, verse: Verse) {
        useCase.getHistorical(id) {
            if(it.response && it.data != null) {
                viewMain.showHistorical(it.data, verse)
            }
            else viewMain.showAlert(it.message)
        }
    }

    fun deleteMark(markerMarkVerse: MarkerMarkVerse) {
        useCase.deleteMark(markerMarkVerse) {
            if(it.response && it.data != null) {
                // Clear the mark from the verse locally and refresh it in the view
                markerMarkVerse.verse?.let { verse ->
                    verse.markerColor = null
                    verse.markerId = null
                    verse.markId = null

                    Log.i("maraca", "deletou a marca corretamente")
                    // The mutated verse is pushed to the view; when the object carries no verse,
                    // only the selection is refreshed.
                    updateVerse(verse)
                }
                showSelected(useCase.getSelected())
            }
            else viewMain.showAlert(it.message)
        }
    }

    fun deleteNote(note: NoteEntity, verse: Verse) {
        useCase.deleteNote(note, verse) {
            Log.i("nota", "conferindo verso encontrado 2 - $it")

            if(it.response && it.data != null) {
                // Unlike deleteMark, the verse to redraw comes from the use case result instead of
                // being changed here.
                updateVerse(it.data)
                showSelected(useCase.getSelected())
            }
            else viewMain.showAlert(it.message)
        }
    }

    private fun updateVerse(verse: Verse) {
        viewMain.updateVerse(verse)
    }

    fun getGuides(guides: (List<GuideEntity>) -> Unit) {
        useCase.getGuides(guides)
    }

    fun saveGuidePassage(guide: GuideEntity, orientation: String) {
        useCase.saveGuidePassage(guide, orientation) {
            if(it.response) {
                // The pair holds the selection first and the saved passage second; a null pair
                // gives a null passage and an empty selection.
                viewMain.showGuidePassage(it.data?.second)
                showSelected(it.data?.first ?: emptyList())
            }
            else {
                // The selection is rendered even on failure, then the alert follows.
                showSelected(it.data?.first ?: emptyList())
                viewMain.showAlert(it.message)
            }
        }
    }

    fun followGuidePassage(follow: FollowType) {
        useCase.followGuidePassage(follow) {
            if(it.response) {
                // No data means the guide has no further passage in that direction
                if (it.data == null) {
                    // For example, NEXT with null data shows "Fim da leitura" titled "Parabéns",
                    // PREV shows "Início da leitura" titled "Atenção", and any other FollowType
                    // shows a generic alert with the default title.
                    if (follow == FollowType.NEXT)
                        viewMain.showAlert("Fim da leitura", "Parabéns")
                    else if(follow == FollowType.PREV)
                        viewMain.showAlert("Início da leitura", "Atenção")
                    else viewMain.showAlert("Falha desconhecida")
                }
                else showCurrentReading(it.data)
            }
            else viewMain.showAlert(it.message)
        }
    }

    fun removeGuidePassage() {
        // No callback: the view is not told to refresh after the passage is removed.
        useCase.removeGuidePassage()
    }

    fun guideRead(read: Boolean) {
        // Also has no callback, so nothing on the view changes from this call.
        useCase.guideRead(read)
    }

}
