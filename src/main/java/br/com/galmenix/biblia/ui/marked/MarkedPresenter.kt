/*
 * Turns the use case's flat list of marks into a display list in which each run of marks sharing a
 * markerId is preceded by a summary entry, then hands that list to the view. Deletion and
 * last-chapter requests are forwarded to the use case. Any failure Resource becomes an alert on
 * the view, and setView must be called before these callbacks reach it.
 */
package br.com.galmenix.biblia.ui.marked

import android.util.Log

import br.com.galmenix.biblia.entity.MarkerMarkText
import br.com.galmenix.biblia.entity.Resource

class MarkedPresenter(private val useCase: MarkedUseCase) : MarkedContract.PresenterImpl {

    /**
     * A callback arriving before setView throws UninitializedPropertyAccessException.
     */
    private lateinit var viewMain: MarkedContract.ViewImpl

    override fun setView(viewMarked: MarkedContract.ViewImpl) {
        viewMain = viewMarked
    }

    override fun getMarkerMarksText() {

        useCase.getMarkerMarksText {

            if (it.response) {

                Log.i("listagem", "tamanho - " + it.data?.size)

                // Sentinel so that the first mark always starts a group, unless its markerId
                // happens to equal this value.
                var markerId: Long = 999999999

                var markers = mutableListOf<MarkerMarkText>()

                //Colocando o resumo do versículo
                it.data?.let { list ->
                    if (list.isNotEmpty()) {
                        // Grouping is by consecutive runs, not by distinct ids: markerIds 5, 5, 7,
                        // 5 produce header, mark, mark, header, mark, header, mark.
                        list.forEachIndexed { index, markerMarkText ->

                            if (markerId != markerMarkText.markerId) {
                                // The summary entry copies color, label, book, chapter, verse
                                // range and date from the first mark of the run, with 0 in the
                                // first and fourth fields and an empty last field.
                                markerId = markerMarkText.markerId

                                //Adiciona o resumo
                                markers.add(
                                    MarkerMarkText(
                                        0,
                                        markerMarkText.markerColor,
                                        markerMarkText.markerLabel,
                                        0,
                                        markerMarkText.bookNumber,
                                        markerMarkText.chapterNumber,
                                        markerMarkText.verseStartNumber,
                                        markerMarkText.verseEndNumber,
                                        markerMarkText.date,
                                        ""
                                    )
                                )

                            }

                            markers.add(
                                markerMarkText
                            )
                        }
                    }

                }

                Log.i("listagem", "tamanho - " + markers?.size)
                showMarkerMarksTextLabel(markers)

            } else {
                showAlert(it.message)
            }

        }


    }



    override fun showMarkerMarksTextLabel(marks: MutableList<MarkerMarkText>) {
        viewMain.showMarkerMarksLabel(marks)
    }

    fun setLastChapter(mark: MarkerMarkText, onPostExecute: (Resource<String>) -> Unit) {
        useCase.setLastChapter(mark,onPostExecute)
    }

    fun deleteMarkerMark(markerMarkText: MarkerMarkText) {


        // On success only this single item is removed from the view, and the list is not reloaded.
        useCase.deleteMarkerMark(markerMarkText){

            if (it.response){

                viewMain.removeViewMarkerMarkText(markerMarkText)

            }else{

                showAlert(it.message)

            }

        }



    }

    fun showAlert(message: String) {
        viewMain.showAlert(message)
    }

}
