/*
 * Loads the chapters of the last viewed book with the last viewed chapter marked as selected, and
 * saves a newly chosen chapter. Both paths first read the stored last view and use a fixed default
 * when any of its four fields is zero. When the repository returns no chapters, a timer calls
 * getChapters again after two seconds, up to attemptMax times. The attempts counter is shared
 * across calls and goes back to zero whenever a non-null list is delivered.
 */
package br.com.galmenix.biblia.ui.summary.chapter

import br.com.galmenix.biblia.entity.ItemSelected
import br.com.galmenix.biblia.entity.LastChapterSeen
import br.com.galmenix.biblia.repository.ChapterRepository
import br.com.galmenix.biblia.repository.LastPassageSeenRepository
import java.util.Timer
import java.util.TimerTask

class ChapterSummaryUseCase(internal val chapterRepository: ChapterRepository,
                            private val lastViewRepository: LastPassageSeenRepository) : ChapterSummaryContract.UseCaseImpl {

    private var attempts = 0
    private val attemptMax = 20

    override fun getChapters(onPostExecute: (List<ItemSelected>?) -> Unit) {

        lastViewRepository.getLastView { seen ->

            val last = if (seen.translationId == 0L || seen.bookNumber == 0 || seen.chapterNumber == 0 || seen.verseNumber == 0)
                // Example: a stored view with only verseNumber 0 counts as missing, so the whole
                // default replaces it, not only the verse.
                LastChapterSeen(100, 1, 1, 1)
            else seen

            chapterRepository.findForBook(last.bookNumber) { list ->
                when {
                    // No chapters yet: retry later and report nothing for now
                    list.isNullOrEmpty() && attempts < attemptMax -> {
                        // The retry is scheduled before the null callback, so the caller gets null
                        // now and a later list once a retry finds chapters.
                        attemptGetChapters(onPostExecute)
                        onPostExecute(null)
                    }
                    // Marks only the chapter matching the last seen chapter as selected; the list
                    // may be empty here once retries are exhausted. The next load retries again.
                    list != null -> with(ArrayList<ItemSelected>()) {
                        attempts = 0
                        // Example: chapters 1, 2 and 3 with last.chapterNumber 2 give items (1,
                        // false), (2, true) and (3, false).
                        list.forEach { add(ItemSelected(it.number, it.number == last.chapterNumber)) }
                        onPostExecute(this)
                    }
                    else -> onPostExecute(emptyList())
                }
            }
        }
    }

    override fun setLastChapter(chapterNumber: Int, onPostExecute: ((Boolean) -> Unit)?) {
        lastViewRepository.getLastView { seen ->
            val last = if (seen.translationId == 0L || seen.bookNumber == 0 || seen.chapterNumber == 0 || seen.verseNumber == 0)
                LastChapterSeen(100, 1, 1, 1)
            else seen

            // Keeps the current translation and book, replaces the chapter and resets the verse to
            // 1.
            lastViewRepository.saveLastView(last.translationId, last.bookNumber, chapterNumber, 1, onPostExecute)
        }
    }

    private fun attemptGetChapters(onPostExecute: (List<ItemSelected>?) -> Unit) {
        attempts++
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // Cancelling inside run stops this one-shot timer's thread; each retry creates its
                // own Timer.
                timer.cancel()
                getChapters(onPostExecute)
            }
        }, 2000)
    }

}
