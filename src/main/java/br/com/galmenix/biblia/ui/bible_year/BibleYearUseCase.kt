/*
 * Makes a passage from the chronological reading plan the current guide passage, moves the
 * last-viewed position to its start, and reports the outcome through a single callback.
 * getPassages passes the chronological repository's result through unchanged. startReading chains
 * two asynchronous saves. The last view is read and overwritten only after the guide save
 * succeeds, so a failed guide save leaves the last view untouched.
 */
package br.com.galmenix.biblia.ui.bible_year

import br.com.galmenix.biblia.entity.BibleYear
import br.com.galmenix.biblia.entity.BibleYearPassage
import br.com.galmenix.biblia.entity.GuideCurrent
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.entity.ResourceError
import br.com.galmenix.biblia.repository.BibleYearRepository
import br.com.galmenix.biblia.repository.ChronologicalBibleYearPassageRepository
import br.com.galmenix.biblia.repository.GuidePassageCurrentRepository
import br.com.galmenix.biblia.repository.LastPassageSeenRepository
import br.com.galmenix.biblia.utils.GuideType

class BibleYearUseCase(
    private val bibleYearRepository: BibleYearRepository,
    private val chronologicalBibleYearRepository: ChronologicalBibleYearPassageRepository,
    val lastViewRepository: LastPassageSeenRepository,
    private val guidePassageCurrentRepository: GuidePassageCurrentRepository
): BibleYearContract.UseCaseImpl {

    override fun getPassages(onPostExecute: (Resource<List<BibleYearPassage>>) -> Unit) =
        chronologicalBibleYearRepository.get { onPostExecute.invoke(it) }

    override fun startReading(
        passage: BibleYearPassage,
        onPostExecute: (ResourceError) -> Unit
    ) {
        // The guide entry copies the passage's fields one to one, tags it as
        // CHRONOLOGICAL_BIBLE_YEAR and keeps its read flag.
        guidePassageCurrentRepository.saveGuidePassage(
            GuideCurrent(
                passage.id,
                passage.label,
                passage.bookNumber,
                passage.chapterNumber,
                passage.verseStartNumber,
                passage.verseEndNumber,
                passage.order,
                GuideType.CHRONOLOGICAL_BIBLE_YEAR,
                passage.read
            )
        ) {
            saved ->
            if (saved) {
                // The stored last view is fetched only to reuse its translationId, so moving the
                // position keeps the reader's current translation.
                lastViewRepository.getLastView {
                    lastViewRepository.saveLastView(
                        it.translationId,
                        passage.bookNumber,
                        passage.chapterNumber,
                        passage.verseStartNumber
                    ) {
                        // A true flag signals success. The failure message here is separate from
                        // the one used when the guide save itself fails.
                        if (it) {
                            onPostExecute(ResourceError("", true))
                        } else {
                            onPostExecute(ResourceError("Falha ao gravar a passagem", false))
                        }
                    }
                }
            } else {
                onPostExecute(ResourceError("Falha. Tente novamente.", false))
            }
        }
    }

    override fun getBibleYear(onPostExecute: (BibleYear?) -> Unit) {
    }

}
