/*
 * Loads marks with their text, saves a chosen mark as the last passage seen, and deletes a mark,
 * turning each repository callback into a Resource. Every method is asynchronous and answers only
 * through its onPostExecute callback. Success is carried in the response flag, and a failure
 * reason is carried in message.
 */
package br.com.galmenix.biblia.ui.marked

import br.com.galmenix.biblia.database.entity.MarkEntity
import br.com.galmenix.biblia.entity.MarkerMarkText
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.repository.LastPassageSeenRepository
import br.com.galmenix.biblia.repository.MarkRepository

class MarkedUseCase(
    private val lastViewRepository: LastPassageSeenRepository,
    private val markRepository: MarkRepository
) : MarkedContract.UseCaseImpl {
    override fun getMarkerMarksText(onPostExecute: (Resource<List<MarkerMarkText>>) -> Unit) {
        // A null data list is replaced by an empty one, so callers always receive a list, while
        // message and response pass through unchanged.
        markRepository.getMarkerMarksText {
            onPostExecute(
                Resource(
                    it.data ?: listOf(),
                    it.message,
                    it.response
                )
            )
        }
    }

    fun setLastChapter(mark: MarkerMarkText, onPostExecute: (Resource<String>) -> Unit) {
        // The stored last view is read first only to keep its translation id, and the save runs
        // inside that callback so it never starts before the read returns.
        lastViewRepository.getLastView {
            lastViewRepository.saveLastView(
                it.translationId,
                mark.bookNumber,
                mark.chapterNumber,
                mark.verseStartNumber
            ) { result ->
                if (result) {
                    // Data is an empty string in both outcomes, so only the flag and message tell
                    // success from failure.
                    onPostExecute(
                        Resource(
                            "",
                            "",
                            true
                        )
                    )
                } else {
                    onPostExecute(
                        Resource(
                            "",
                            "Falha ao gravar a passagem",
                            false
                        )
                    )
                }
            }
        }
    }

    fun deleteMarkerMark(markerMarkText: MarkerMarkText, onPostExecute: (Resource<Int>) -> Unit) {
        markRepository.remove(
            MarkEntity(
                markerMarkText.markId,
                markerMarkText.markerId,
                markerMarkText.bookNumber,
                markerMarkText.chapterNumber,
                markerMarkText.verseStartNumber,
                markerMarkText.verseEndNumber,
                markerMarkText.date
            )
        ) {
            // The callback gives a removed count, and only a count above zero is success; zero or
            // less is reported as a failure with a message.
            if (it > 0) {
                onPostExecute(Resource(it, "", true))
            } else {
                onPostExecute(Resource(it, "Nenhum item foi deletado", false))
            }
        }
    }
}
