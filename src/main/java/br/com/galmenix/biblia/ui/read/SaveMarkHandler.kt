/*
 * Records a colour mark on each selected verse once the current passage is known. If any part of
 * the passage is zero, it reports failure at once. Otherwise, in a coroutine, it sorts the
 * selection and then, per verse, clears its mark, replaces a mark from another marker, or adds a
 * new one. Each save's returned text is joined, and only an empty result clears the selection and
 * reports success.
 */
package br.com.galmenix.biblia.ui.read

import android.util.Log
import br.com.galmenix.biblia.database.entity.MarkerEntity
import br.com.galmenix.biblia.entity.LastChapterSeen
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.entity.Verse
import kotlinx.coroutines.launch

internal class SaveMarkHandler(private val ruc: ReadUseCase,
                               private val onPostExecute: (Resource<List<Verse>>) -> Unit,
                               private val marker: MarkerEntity
) : (LastChapterSeen) -> Unit {
    override fun invoke(last: LastChapterSeen) {
        // Any zero among translation, book, chapter or verse counts as an unrecovered passage:
        // nothing is written and the callback gets the untouched selection with success false.
        if (last.translationId == 0L || last.bookNumber == 0 || last.
                        chapterNumber == 0 || last.verseNumber == 0) {
            onPostExecute(Resource(ruc.versesSelected,
                "Falha ao recuperar a passagem.\nTente novamente.",
                false))
        }
        else {
            // The work runs in a coroutine on the use case's scope, so invoke returns before any
            // mark is stored and onPostExecute is called from inside that coroutine.
            ruc.scope.launch {

                if (ruc.versesSelected.size > 1) {
                    // sortWith reorders ruc.versesSelected in place, so the error response below
                    // also carries the sorted list.
                    ruc.versesSelected.sortWith(SaveMarkVerseComparator())
                }
                // Holds the texts returned by each saveMarkSync call. Example: three verses whose
                // saves all return "" leave resp empty, giving success; one non-empty return makes
                // the whole batch report failure, while the other saves stay stored.
                var resp = ""
                for (verse in ruc.versesSelected) {
                    Log.i("marca", "marker id - ${marker.id}")
                    Log.i("marca", "verse mark id - ${verse.markId}")
                    // A marker id of 0 means clearing: verses that already carry a mark lose it,
                    // and verses with no mark are left as they are.
                    if (marker.id == 0L) {
                        //desmarcando versículos
                        verse.markId?.let { ruc.markRepository.deleteSync(it) }
                        // These fields and the selection flag are reset even for a verse whose
                        // markId was already null.
                        verse.markId = null
                        verse.markerId = null
                        verse.markerColor = null
                        verse.selected = false
                        Log.i("marca", "removido")
                    }
                    else if (verse.markId != null && verse.markerId != marker.id){
                        //remarcando versículos
                        ruc.markRepository.deleteSync(verse.markId!!)
                        // A verse already carrying this same marker fails the check above and is
                        // saved again in the last branch.
                        Log.i("marca", "remarcado")
                        resp += ruc.saveMarkSync(verse, marker, last)
                    }
                    else {
                        //marcando versículos
                        Log.i("marca", "nova marca")
                        resp += ruc.saveMarkSync(verse, marker, last)
                    }
                }

                if (resp == "") {
                    // The success callback receives the list returned by clearSelected, not
                    // versesSelected.
                    val items = ruc.clearSelected()
                    Log.i("marca", "enviando resposta de sucesso")
                    onPostExecute(Resource(items, "", true))
                }
                else {
                    Log.i("marca", "enviando resposta de erro")
                    onPostExecute(Resource(ruc.versesSelected,
                        "Falha na gravação da marca.\nTente novamente.",
                        false))
                }
            }
        }
    }
}
