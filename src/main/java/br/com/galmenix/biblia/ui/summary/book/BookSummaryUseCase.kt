/*
 * Loads the book list for the last-viewed translation and saves a chosen book as the last passage
 * seen, both after reading the saved last view. An empty or null list is retried every two seconds
 * through attemptGetBooks, up to attemptMax times. While a retry waits, null is sent to the
 * caller.
 */
package br.com.galmenix.biblia.ui.summary.book

import android.util.Log

import br.com.galmenix.biblia.entity.Book
import br.com.galmenix.biblia.entity.LastChapterSeen
import br.com.galmenix.biblia.repository.BookRepository
import br.com.galmenix.biblia.repository.LastPassageSeenRepository

import java.util.Timer
import java.util.TimerTask

class BookSummaryUseCase(val bookRepository: BookRepository,
                         private val lastViewRepository: LastPassageSeenRepository) : BookSummaryContract.UseCaseImpl {
    
    /**
     * Counts retries for the lifetime of this instance; only attemptGetBooks changes it.
     */
    var attempts = 0
    
    val attemptMax : Int = 20
    
    override fun getBooks(onPostExecute: (List<Book>?) -> Unit) {

        lastViewRepository.getLastView {
            var chapterSeen = it
            // A zero translation, book or chapter falls back to translation 100, book 1, chapter
            // 1, verse 1.
            if(it.translationId == 0L || it.bookNumber == 0 || it.chapterNumber == 0){
                // usa a tradução e a passagem padrão
                chapterSeen = LastChapterSeen(100L,1,1,1)
            }

            bookRepository.findForTranslation (chapterSeen){
                // With attemptMax 20, the first 20 empty or null results each schedule a retry;
                // after that an empty list is passed on as it is.
                if((it == null || it.isEmpty()) && attempts < attemptMax){
                    attemptGetBooks(onPostExecute)
                    onPostExecute(null)
                }else if(it != null) {
                    onPostExecute(it)
                } else {
                    Log.i("books", "não pegou nenhum livro")
                    onPostExecute(emptyList())
                }
            }
        }

    }

    override fun setLastBook(bookNumber: Int, onPostExecute: ((Boolean) -> Unit)?) {
        lastViewRepository.getLastView {
            var chapterSeen = it
            if(it.translationId == 0L || it.bookNumber == 0 || it.chapterNumber == 0 || it.verseNumber == 0){
                // usa a tradução e a passagem padrão
                chapterSeen = LastChapterSeen(100, 1,1,1)
            }
            lastViewRepository.saveLastView(chapterSeen.translationId, bookNumber, 1,1,onPostExecute)
        }
    }

    
    
    fun attemptGetBooks(onPostExecute: (List<Book>?) -> Unit){
        attempts++
        val timer = Timer()
        timer.schedule(object: TimerTask() {
            override fun run() {
                timer.cancel()
                getBooks(onPostExecute)
            }
        }, 2000)
    }
}
