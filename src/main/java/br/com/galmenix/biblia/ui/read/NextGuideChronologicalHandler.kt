/*
 * Turns the answer of a year-plan passage lookup into the pair the guide bar needs: the passage as
 * a GuideCurrent, and the total number of plan passages. It is itself a callback of type
 * (Resource<ChronologicalBibleYearPassageEntity?>) -> Unit, and it calls onPostExecute only after
 * a second query, the count, has answered.
 */
package br.com.galmenix.biblia.ui.read

import br.com.galmenix.biblia.database.entity.ChronologicalBibleYearPassageEntity
import br.com.galmenix.biblia.entity.GuideCurrent
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.utils.GuideType

internal class NextGuideChronologicalHandler(
    private val ruc: ReadUseCase,
    private val onPostExecute: (value: Resource<Pair<GuideCurrent, Int>>) -> Unit
) : (Resource<ChronologicalBibleYearPassageEntity?>) -> Unit {

    override fun invoke(resourceGuide: Resource<ChronologicalBibleYearPassageEntity?>) {
        if (resourceGuide.response) {
            // A successful lookup with no row, such as asking for the passage after the last one,
            // is passed on as success with null data. Only a failed lookup sends response false.
            resourceGuide.data?.run {
                val current = GuideCurrent(
                    groupId = id,
                    label = label,
                    bookNumber = bookNumber,
                    chapterNumber = chapterNumber,
                    verseStartNumber = verseStartNumber,
                    verseEndNumber = verseEndNumber,
                    order = ordination,
                    type = GuideType.CHRONOLOGICAL_BIBLE_YEAR,
                    status = read
                )
                // The count runs only when a row exists. Null count data becomes 0, and the pair
                // keeps the lookup's message and response, not the count's.
                ruc.chronologicalBibleYearRepository.count { resource ->
                    onPostExecute(
                        Resource(
                            data = Pair(current, resource.data ?: 0),
                            message = resourceGuide.message,
                            response = resourceGuide.response
                        )
                    )
                }
            } ?: onPostExecute(Resource(null, resourceGuide.message, true))
        } else
            onPostExecute(Resource(null, resourceGuide.message, false))
    }

}
