/*
 * Turns the result of looking up a passage of a reading guide into a GuideCurrent, paired with how
 * many passages that guide holds, and hands it to onPostExecute. Unlike the chronological handler,
 * the type is always GUIDE, order supplies the position and the read flag is always passed as
 * false.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.database.entity.GuidePassageEntity
import br.com.galmenix.biblia.entity.GuideCurrent
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.utils.GuideType

class PrevGuideHandler(

    private val readUseCase: ReadUseCase,
    private val onPostExecute: (Resource<Pair<GuideCurrent, Int>>) -> Unit

) : (Resource<GuidePassageEntity?>) -> Unit {

    override fun invoke(resourceGuide: Resource<GuidePassageEntity?>) {
        if (resourceGuide.response) {
            val guide = resourceGuide.data
            if (guide != null) {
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

                // Counts only the passages that share this guideId, and a null count becomes 0. A
                // successful lookup with no passage, or a failed one, skips the count and reports
                // null data.
                readUseCase.guidePassageRepository.countForGuideId(guide.guideId) {
                    onPostExecute(
                        Resource(
                            Pair(currentGuide, it.data ?: 0), resourceGuide.message, resourceGuide.response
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
