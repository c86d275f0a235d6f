/*
 * Runs guide-passage operations against three repositories and reports each outcome as
 * Resource(data, message, response). Loading, saving and removing map a repository result straight
 * to success or failure. Starting a guided reading chains three callback steps, each begun only
 * from the previous callback: store the passage as the current guide entry, read the last view,
 * then overwrite it with the passage's start.
 */
package br.com.galmenix.biblia.ui.guide.passages

import br.com.galmenix.biblia.database.entity.GuidePassageEntity
import br.com.galmenix.biblia.entity.GuideCurrent
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.repository.GuidePassageCurrentRepository
import br.com.galmenix.biblia.repository.GuidePassageRepository
import br.com.galmenix.biblia.repository.LastPassageSeenRepository
import br.com.galmenix.biblia.utils.GuideType

class PassageUseCase(
    internal val lastViewRepository: LastPassageSeenRepository,
    private val guidePassageRepository: GuidePassageRepository,
    private val guidePassageCurrentRepository: GuidePassageCurrentRepository,
) : PassageContract.UseCaseImpl {

    override fun getGuidePassages(
        guideId: Long,
        onPostExecute: (entityResource: Resource<List<GuidePassageEntity>?>) -> Unit
    ) {
        guidePassageRepository.findForGuideId(guideId) {
            // Null data becomes an empty list, while the message and response flag pass through
            // unchanged, so failures keep their text.
            onPostExecute(Resource(it.data ?: listOf(), it.message, it.response))
        }
    }

    fun startGuidedReading(
        guidePassage: GuidePassageEntity,
        onPostExecute: (entityResource: Resource<String>) -> Unit
    ) {
        // Copies the passage's position fields into a GuideCurrent tagged GuideType.GUIDE; the
        // last argument is always false here.
        guidePassageCurrentRepository.saveGuidePassage(
            GuideCurrent(
                guidePassage.guideId,
                guidePassage.label,
                guidePassage.bookNumber,
                guidePassage.chapterNumber,
                guidePassage.verseStartNumber,
                guidePassage.verseEndNumber,
                guidePassage.order,
                GuideType.GUIDE,
                false
            )
        ) { saved ->
            if (saved) {
                // The last view is read only for its translationId, so the saved position keeps
                // the current translation while moving to the passage's book, chapter and first
                // verse.
                lastViewRepository.getLastView {
                    lastViewRepository.saveLastView(
                        it.translationId,
                        guidePassage.bookNumber,
                        guidePassage.chapterNumber,
                        guidePassage.verseStartNumber
                    ) { saveLast ->
                        if (saveLast) {
                            // On success the data is an empty string, so callers must check
                            // response rather than data.
                            onPostExecute(Resource("", "", true))
                        } else {
                            onPostExecute(Resource(null, "Falha ao gravar a passagem", false))
                        }
                    }
                }
            } else {
                onPostExecute(Resource(null, "Falha. Tente novamente.", false))
            }
        }
    }

    fun updateGuidePassage(
        guidePassage: GuidePassageEntity,
        onPostExecute: (entityResource: Resource<Long>) -> Unit
    ) {
        guidePassageRepository.save(guidePassage) {
            // The value from save decides the result: for example 5 gives success with 5 as data,
            // while 0 or -1 gives response false with that value still in data.
            if (it > 0) {
                onPostExecute(Resource(it, "", true))
            } else {
                onPostExecute(Resource(it, "Nenhum item foi gravado", false))
            }
        }
    }

    fun deleteGuidePassage(
        guidePassage: GuidePassageEntity,
        onPostExecute: (entityResource: Resource<Int>) -> Unit
    ) {
        guidePassageRepository.remove(guidePassage) {
            // The count from remove: 1 or more succeeds, 0 fails with a message.
            if (it > 0) {
                onPostExecute(Resource(it, "", true))
            } else {
                onPostExecute(Resource(it, "Nenhum item foi deletado", false))
            }
        }
    }
}
