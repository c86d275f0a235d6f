/*
 * Carries out the guide screen's storage work over four repositories and reports each outcome
 * through an onPostExecute callback, mostly as a Resource of data, message and success flag.
 * Saving and updating both go through guideRepository.save, and the id it returns decides success.
 * Deleting removes the guide before its passages. Starting a guided reading chains three
 * repository calls and stops at the first failure with a Portuguese message.
 */
package br.com.galmenix.biblia.ui.guide

import br.com.galmenix.biblia.database.entity.GuideEntity
import br.com.galmenix.biblia.database.entity.GuidePassageEntity
import br.com.galmenix.biblia.entity.GuideCurrent
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.repository.GuidePassageCurrentRepository
import br.com.galmenix.biblia.repository.GuidePassageRepository
import br.com.galmenix.biblia.repository.GuideRepository
import br.com.galmenix.biblia.repository.LastPassageSeenRepository
import br.com.galmenix.biblia.utils.GuideType
import java.util.Date

class GuideUseCase(
    private val guideRepository: GuideRepository,
    internal val guidePassageRepository: GuidePassageRepository,
    internal val lastViewRepository: LastPassageSeenRepository,
    internal val guidePassageCurrentRepository: GuidePassageCurrentRepository
) : GuideContract.UseCaseImpl {

    override fun getGuides(onPostExecute: (List<GuideEntity>) -> Unit) {
        // Passes the repository's list straight through, with no Resource wrapping or error path.
        guideRepository.get { onPostExecute(it) }
    }

    override fun saveGuide(
        title: String,
        description: String,
        onPostExecute: (Resource<GuideEntity>) -> Unit
    ) {
        // One timestamp is shared so date and updateDate of a new guide are identical.
        val now = Date()

        guideRepository.save(
            GuideEntity(
                id = 0,
                title = title,
                description = description,
                category = 0,
                date = now,
                updateDate = now
            )
        ) { id ->
            if (id <= 0)
                // An id of zero or below means no row was written, so a returned 0 gives a
                // Resource with null data and response false.
                onPostExecute(
                    Resource(
                        null,
                        "Falha na gravação do tema.\nTente novamente.",
                        false
                    )
                )
            else {
                // Rebuilt with the generated id so the view holds a guide that matches the stored
                // row.
                val newGuide = GuideEntity(
                    id = id,
                    title = title,
                    description = description,
                    category = 0,
                    date = now,
                    updateDate = now
                )
                onPostExecute(Resource(newGuide, "", true))
            }
        }
    }

    override fun updateGuide(guide: GuideEntity, onPostExecute: (Resource<Long>) -> Unit) {
        guideRepository.save(guide) {
            // A positive value from save counts as written and is returned as the data, so 7 gives
            // Resource(7, "", true). Zero or below is a failure.
            if (it > 0)
                onPostExecute(Resource(it, "", true))
            else
                onPostExecute(Resource(it, "Nenhum item foi gravado", false))
        }
    }

    override fun delete(guide: GuideEntity, onPostExecute: (Resource<Int>) -> Unit) {

        // The guide row is removed first, and its passages are deleted only when that removal
        // reported at least one row.
        guideRepository.remove(guide) { deleted ->
            if (deleted > 0) {
                guidePassageRepository.deleteForGuideId(guide.id) {
                    // Zero deleted passages still reports response true with a message, so the
                    // presenter removes the guide from the view and does not alert that message.
                    if (it > 0) {
                        onPostExecute(Resource(it, "", true))
                    } else
                        onPostExecute(Resource(it, "Nenhuma referência foi encontrada", true))
                }
            } else {
                onPostExecute(Resource(deleted, "Nenhum item foi deletado", false))
            }
        }
    }

    override fun startGuidedReading(
        guide: GuideEntity,
        onPostExecute: (Resource<GuidePassageEntity>) -> Unit
    ) {
        // The guide's first passage becomes the current one and the last-seen position
        guidePassageRepository.findForGuideId(guide.id) {
            // The list must be present and non-empty before element 0 is read; otherwise the
            // no-item message is returned.
            if (it.response && it.data != null && !it.data!!.isEmpty()) {
                // Copies each position field of element 0 into a GuideCurrent tagged
                // GuideType.GUIDE. A failed save here skips the last-seen update entirely.
                guidePassageCurrentRepository.saveGuidePassage(
                    GuideCurrent(
                        it.data!![0].guideId,
                        it.data!![0].label,
                        it.data!![0].bookNumber,
                        it.data!![0].chapterNumber,
                        it.data!![0].verseStartNumber,
                        it.data!![0].verseEndNumber,
                        it.data!![0].order,
                        GuideType.GUIDE,
                        false
                    )
                ) { saved ->
                    if (saved) {
                        // On success the passage itself, not setLastChapter's result, becomes the
                        // data sent back.
                        setLastChapter(it.data!![0]) { resourceLastChapter ->
                            if (resourceLastChapter.response) {
                                onPostExecute(Resource(it.data!![0], "", true))
                            } else {
                                onPostExecute(Resource(null, resourceLastChapter.message, false))
                            }
                        }
                    } else {
                        onPostExecute(Resource(null, "Falha. Tente novamente.", false))
                    }
                }
            } else {
                onPostExecute(Resource(null, "Nenhum item foi encontrado", false))
            }
        }
    }

    /**
     * Reads the current last view only to reuse its translationId, then overwrites book, chapter
     * and starting verse with the passage's. verseEndNumber is not stored.
     */
    internal fun setLastChapter(
        guidePassage: GuidePassageEntity,
        onPostExecute: (Resource<String>) -> Unit
    ) {
        lastViewRepository.getLastView {
            lastViewRepository.saveLastView(
                it.translationId,
                guidePassage.bookNumber,
                guidePassage.chapterNumber,
                guidePassage.verseStartNumber
            ) {
                if (it) {
                    onPostExecute(Resource("", "", true))
                } else {
                    onPostExecute(Resource("", "Falha ao gravar a passagem", false))
                }
            }
        }
    }
}
