/*
 * Turns the result of a guide-passage lookup into a Resource holding the passage as a GuideCurrent
 * plus the total passage count of its guide. Failed lookups and successful lookups without data
 * are passed straight on with null data and the original message. Only the case with a passage
 * makes a second call, to the guide passage repository, to count entries. The result is delivered
 * from inside that call's callback.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.database.entity.GuidePassageEntity
import br.com.galmenix.biblia.entity.GuideCurrent
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.utils.GuideType

class NextGuideHandler(

    private val readUseCase: ReadUseCase,
    private val onPostExecute: (Resource<Pair<GuideCurrent, Int>>) -> Unit

) : (Resource<GuidePassageEntity?>) -> Unit {

    override fun invoke(resourceGuide: Resource<GuidePassageEntity?>) {
        // A failed lookup skips everything and yields a failed Resource that keeps the lookup's
        // message.
        if (resourceGuide.response) {
            val guide = resourceGuide.data
            // A successful lookup with no passage still reports success, but with null data.
            if (guide != null) {
                // The passage is always marked as type GUIDE, and its last flag is always set to
                // false, whatever the entity holds.
                val currentGuide = GuideCurrent(
                    guide.guideId,
                    guide.label,
                    guide.bookNumber,
                    guide.chapterNumber,
                    guide.verseStartNumber,
                    guide.verseEndNumber,
                    guide.order,
                    GuideType.GUIDE,
                    false
                )

                // The count covers every passage sharing this guideId. A missing count becomes 0,
                // and the original message and success flag are reused.
                readUseCase.guidePassageRepository.countForGuideId(guide.guideId) {
                    onPostExecute(
                        Resource(
                            Pair(
                                currentGuide,
                                it.data ?: 0
                            ), resourceGuide.message, resourceGuide.response
                        )
                    )
                }
            }
            else
                onPostExecute(
                    Resource(
                        null, resourceGuide.message, true
                    )
                )
        }
        else
            onPostExecute(
                Resource(
                    null, resourceGuide.message, false
                )
            )
    }
}
