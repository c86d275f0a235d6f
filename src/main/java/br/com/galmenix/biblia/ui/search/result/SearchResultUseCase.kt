/*
 * Runs verse searches and stores the last passage viewed, answering through callbacks instead of
 * return values. search first loads the stored last-search configuration and passes it with the
 * expression to the verse repository. It then turns each returned verse into a SearchedVerse,
 * taking the book name and testament from BookRepository.mapBook and wrapping matches in red font
 * markup. setLastChapter reads the current last view, saves the chosen verse's position under that
 * view's translation id, and reports the outcome as a Resource.
 */
package br.com.galmenix.biblia.ui.search.result

import android.util.Log
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.entity.SearchedVerse
import br.com.galmenix.biblia.repository.BookRepository
import br.com.galmenix.biblia.repository.LastPassageSeenRepository
import br.com.galmenix.biblia.repository.LastSearchExecutedRepository
import br.com.galmenix.biblia.repository.VerseRepository
import java.util.Locale

class SearchResultUseCase(
        private val verseRepository: VerseRepository,
        private val lastViewRepository: LastPassageSeenRepository,
        private val lastSearchRepository: LastSearchExecutedRepository
): SearchResultContract.UseCaseImpl {

    fun search(expression: String, onPostExecute: (results: List<SearchedVerse>)-> Unit) {
        lastSearchRepository.getLastSearch {lastSearch ->
            Log.i("PESQUISA", "bucou o search")
            Log.i("PESQUISA", "salvou o ultimo search")


            verseRepository.findForExpression(expression = expression,
                    configuration = lastSearch
                ) {verses ->
                    Log.i("PESQUISA", "retornou do search - ${verses?.size}")

                    // A null or empty result still calls onPostExecute, with an empty list, so the
                    // caller gets an answer in that case too.
                    if (verses.isNullOrEmpty()) {
                        onPostExecute(listOf())
                    } else {
                        val verseList = arrayListOf<SearchedVerse>()

                        // Books missing from mapBook get the name "Desconhecido" and testament 0.
                        // The replacement puts in the uppercased expression rather than the
                        // matched text, so searching "amor" turns "Amor" into "AMOR" inside the
                        // font tag.
                        verses.forEach { verse ->
                            verseList.add(
                                    SearchedVerse(
                                            bookName = BookRepository.mapBook[verse.bookNumber]?.name ?: "Desconhecido",
                                            bookNumber = verse.bookNumber,
                                            testament = BookRepository.mapBook[verse.bookNumber]?.testament ?: 0,
                                            chapterNumber = verse.chapterNumber,
                                            verseNumber = verse.verseNumber,
                                            // highlights every case-insensitive match of the expression in red
                                            content = verse.content.replace(expression,"<font color=\'#EE0000\'>${expression.uppercase(Locale.ROOT)}</font>", true)
                                    )
                            )
                            Log.i("PESQUISA", "content - ${verseList[verseList.lastIndex].content}")
                        }

                        onPostExecute(verseList)
                    }
                }
        }
    }

    fun setLastChapter(
            verse: SearchedVerse,
            onPostExecute: (resource: Resource<String>) -> Unit
    ) {
        Log.i("dao", "chegou no use case")
        // The old view is read only to keep its translationId, so the saved position stays in the
        // translation already in use.
        lastViewRepository.getLastView { old ->
            lastViewRepository.saveLastView(
                    old.translationId,
                    verse.bookNumber,
                    verse.chapterNumber,
                    verse.verseNumber) {saved ->
                if (saved) {
                    onPostExecute(Resource("", "", true))
                } else {
                    // A failed save produces a Resource carrying a message and false instead of
                    // throwing, so the caller handles both outcomes in the same callback.
                    onPostExecute(Resource("", "Falha ao gravar a passagem", false))
                }
            }
        }
    }
}
