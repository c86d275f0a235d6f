/*
 * Loads the verses of the last saved chapter and saves a tapped verse as the new position, both
 * starting from the stored last view. A position with any zero part is replaced by a default. When
 * the chapter yields no verses, the load reports null, then retries after two seconds, up to a
 * fixed limit tracked by the shared attempts counter.
 */
package br.com.galmenix.biblia.ui.summary.verse

import br.com.galmenix.biblia.entity.ItemSelected
import br.com.galmenix.biblia.entity.LastChapterSeen
import br.com.galmenix.biblia.repository.LastPassageSeenRepository
import br.com.galmenix.biblia.repository.VerseRepository

import java.util.Timer
import java.util.TimerTask

class VerseSummaryUseCase(
    private val verseRepository: VerseRepository,
    private val lastViewRepository: LastPassageSeenRepository
) : VerseSummaryContract.UseCaseImpl {

    override fun getVerses(onPostExecute: (List<ItemSelected>?) -> Unit) {
        lastViewRepository.getLastView {
            // Incomplete saved position falls back to translation 100, book 1, chapter 1, verse 1
            val lastChapterSeen = if (
                it.translationId == 0L
                || it.bookNumber == 0
                || it.chapterNumber == 0
                || it.verseNumber == 0
            ) {
                LastChapterSeen(100, 1, 1, 1)
            } else {
                it
            }
            verseRepository.findForNumber(
                lastChapterSeen.translationId,
                lastChapterSeen.bookNumber,
                lastChapterSeen.chapterNumber
            ) {
                // With a limit of 20, an empty result leads to up to 20 retries, about 40 seconds,
                // each reporting null first; the 21st empty result reaches the else branch and
                // reports an empty list, so onPostExecute can run many times for one request.
                if ((it == null || it.isEmpty()) && attempts < attemptMax) {
                    attemptGetVerses(onPostExecute)
                    onPostExecute(null)
                } else {
                    attempts = 0
                    // Only the verse whose number equals the saved verse is marked selected; a
                    // null result becomes an empty list.
                    onPostExecute(it?.map { verse ->
                        ItemSelected(
                            number = verse.number,
                            selected = verse.number == lastChapterSeen.verseNumber
                        )
                    } ?: listOf())
                }

            }
        }
    }

    /**
     * Keeps the translation, book and chapter of the saved position, with the same default when
     * any part is zero, and replaces only the verse with number.
     */
    override fun setLastChapter(number: Int, onPostExecute: ((Boolean) -> Unit)?) {
        lastViewRepository.getLastView {
            val lastChapterSeen = if (
                it.translationId == 0L
                || it.bookNumber == 0
                || it.chapterNumber == 0
                || it.verseNumber == 0
            ) {
                LastChapterSeen(100, 1, 1, 1)
            } else {
                it
            }
            lastViewRepository.saveLastView(
                lastChapterSeen.translationId,
                lastChapterSeen.bookNumber,
                lastChapterSeen.chapterNumber,
                number,
                onPostExecute
            )
        }
    }

    /**
     * Counts the retries of one load; it goes back to 0 once a load ends.
     */
    private var attempts: Int = 0
    private val attemptMax = 20

    // Retries loading the verses after two seconds
    private fun attemptGetVerses(onPostExecute: (List<ItemSelected>?) -> Unit) {
        attempts++
        var timer = Timer()
        // The task runs once on the Timer's own background thread; cancel ends that thread, and
        // the retry starts from there.
        timer.schedule(object : TimerTask() {
            override fun run() {
                timer.cancel()
                getVerses(onPostExecute)
            }
        }, 2000)
    }
}
