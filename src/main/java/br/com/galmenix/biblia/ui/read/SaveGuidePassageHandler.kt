/*
 * Saves the currently selected verses as a passage of a reading guide once a last viewed position
 * is available. It then stores that passage as the current guide passage and moves the last view
 * to the passage's start. The work runs in a coroutine on readUseCase.scope and continues through
 * chained repository callbacks, so onPostExecute is called only at the end of whichever path is
 * taken. On success it returns the list from clearSelected with the new GuideCurrent. Each failure
 * returns the unchanged selection, a null guide and a failure message.
 */
package br.com.galmenix.biblia.ui.read

import android.util.Log

import br.com.galmenix.biblia.database.entity.GuideEntity
import br.com.galmenix.biblia.entity.GuideCurrent
import br.com.galmenix.biblia.entity.LastChapterSeen
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.entity.Verse
import br.com.galmenix.biblia.utils.GuideType

import kotlinx.coroutines.launch

class SaveGuidePassageHandler(

    private val readUseCase: ReadUseCase,
    private val onPostExecute: (Resource<Pair<List<Verse>, GuideCurrent?>>) -> Unit,
    private val guide: GuideEntity,
    private val orientation: String

) : (LastChapterSeen) -> Unit {

    override fun invoke(lastView: LastChapterSeen) {
        // A zero translation id, book, chapter or verse in the last view fails at once, without
        // starting the coroutine.
        if (lastView.translationId != 0L && lastView.bookNumber != 0
            && lastView.chapterNumber != 0 && lastView.verseNumber != 0) {

            readUseCase.scope.launch {

                // guide and orientation pass through unchanged. The first and last entries of
                // versesSelected become the passage bounds, so the selection must be non-empty and
                // its order decides which verses are the start and the end.
                val resourceGuide = readUseCase.saveGuideSync(
                    guide,
                    orientation,
                    readUseCase.versesSelected[0],
                    readUseCase.versesSelected[readUseCase.versesSelected.size - 1],
                    lastView
                )

                if (resourceGuide.response && resourceGuide.data != null){
                    val guidePassageEntity = resourceGuide.data

                    val guideCurrent = GuideCurrent(
                        guidePassageEntity.guideId,
                        guidePassageEntity.label,
                        guidePassageEntity.bookNumber,
                        guidePassageEntity.chapterNumber,
                        guidePassageEntity.verseStartNumber,
                        guidePassageEntity.verseEndNumber,
                        guidePassageEntity.order,
                        GuideType.GUIDE,
                        false
                    )

                    readUseCase.guidePassageCurrentRepository.saveGuidePassage(
                        guideCurrent
                    ) { result ->
                        if (result)
                        {
                            // The translation is read again from the stored last view rather than
                            // taken from lastView. For example, translation 3 at book 1, chapter
                            // 2, verse 10, with a passage starting at book 43, chapter 3, verse
                            // 16, is saved as translation 3, book 43, chapter 3, verse 16.
                            readUseCase.lastViewRepository.getLastView {
                                readUseCase.lastViewRepository.saveLastView(
                                    it.translationId,
                                    guidePassageEntity.bookNumber,
                                    guidePassageEntity.chapterNumber,
                                    guidePassageEntity.verseStartNumber
                                ) {
                                    onPostExecute(
                                        Resource(
                                            Pair(readUseCase.clearSelected(), guideCurrent),
                                            "",
                                            true
                                        )
                                    )
                                }
                            }
                        }
                        else
                        {
                            // If storing the current passage fails, the selection is returned as
                            // is, not cleared.
                            onPostExecute(
                                Resource(
                                    Pair(readUseCase.versesSelected, null),
                                    "Falha. Tente novamente.",
                                    false
                                )
                            )
                        }
                    }
                }
                else{
                    Log.i("guia", "enviando resposta de erro")

                    onPostExecute(
                        Resource(
                            Pair(readUseCase.versesSelected, null),
                            "Falha na gravação da passagem.\nTente novamente.",
                            false
                        )
                    )
                }
            }

        }
        else{
            onPostExecute(
                Resource(
                    Pair(readUseCase.versesSelected, null),
                    "Falha ao recuperar a passagem.\nTente novamente.",
                    false
                )
            )
        }
    }
}
