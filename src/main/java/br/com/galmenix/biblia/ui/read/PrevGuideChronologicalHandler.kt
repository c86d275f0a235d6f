/*
 * Turns the result of looking up a passage of the chronological Bible-year plan into a
 * GuideCurrent, paired with the plan's total passage count, and hands it to onPostExecute. A found
 * passage starts an asynchronous count before the callback fires. A successful lookup with no
 * passage, or a failed lookup, calls onPostExecute at once with null data and the original
 * message.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.database.entity.ChronologicalBibleYearPassageEntity
import br.com.galmenix.biblia.entity.GuideCurrent
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.utils.GuideType

class PrevGuideChronologicalHandler(

    private val readUseCase: ReadUseCase,
    private val onPostExecute: (Resource<Pair<GuideCurrent, Int>>) -> Unit

) : (Resource<ChronologicalBibleYearPassageEntity?>) -> Unit {

    override fun invoke(resourceGuide: Resource<ChronologicalBibleYearPassageEntity?>) {
        if (resourceGuide.response) {
            val guide = resourceGuide.data
            if (guide != null) {
                val currentGuide = GuideCurrent(
                    guide.id,
                    guide.label,
                    guide.bookNumber,
                    guide.chapterNumber,
                    guide.verseStartNumber,
                    guide.verseEndNumber,
                    guide.ordination,
                    GuideType.CHRONOLOGICAL_BIBLE_YEAR,
                    guide.read
                )

                // The count arrives in its own callback. A null count becomes 0, and the lookup's
                // message and success flag are carried over unchanged.
                readUseCase.chronologicalBibleYearRepository.count {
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
