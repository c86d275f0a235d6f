/*
 * Loads the books for the last passage seen, the translations and the stored last search, and
 * saves a new search, each through a repository callback. getBooks chains two asynchronous calls:
 * it reads the last viewed passage first and only inside that callback asks for the books of its
 * translation.
 */
package br.com.galmenix.biblia.ui.search

import android.util.Log
import br.com.galmenix.biblia.database.entity.TranslationEntity
import br.com.galmenix.biblia.entity.Book
import br.com.galmenix.biblia.entity.LastChapterSeen
import br.com.galmenix.biblia.entity.LastSearchExecuted
import br.com.galmenix.biblia.entity.ResourceError
import br.com.galmenix.biblia.repository.BookRepository
import br.com.galmenix.biblia.repository.LastPassageSeenRepository
import br.com.galmenix.biblia.repository.LastSearchExecutedRepository
import br.com.galmenix.biblia.repository.TranslationRepository

class SearchUseCase(
    private val bookRepository: BookRepository,
    private val lastViewRepository: LastPassageSeenRepository,
    private val translationRepository: TranslationRepository,
    private val lastSearchRepository: LastSearchExecutedRepository,
) : SearchContract.UseCaseImpl {
    override fun getBooks(onPostExecute: (List<Book>) -> Unit) {
        lastViewRepository.getLastView { response ->
            // Fall back to a default passage when the last one seen is incomplete
            val lastSeen = if (response.translationId == 0L || response.bookNumber == 0 || response.chapterNumber == 0) {
                LastChapterSeen(
                    100,
                    1,
                    1,
                    1,
                )
            } else {
                response
            }

            // A null answer and an empty list both reach the caller as an empty list, which
            // SearchPresenter then turns into an alert.
            bookRepository.findForTranslation(lastSeen) { book ->
                if (book != null) {
                    onPostExecute(book)
                } else {
                    Log.i("books", "não pegou nenhum livro")
                    onPostExecute(emptyList())
                }
            }
        }
    }

    override fun getTranslations(onPostExecute: (List<TranslationEntity>) -> Unit) {
        translationRepository.get { translations ->
            onPostExecute(translations)
        }
    }

    override fun getLastSearch(onPostExecute: (LastSearchExecuted) -> Unit) {
        lastSearchRepository.getLastSearch { lastSearch ->
            onPostExecute(lastSearch)
        }
    }

    /**
     * Every completion is wrapped in a ResourceError with the same message and the repository's
     * result as the second argument, so only that argument differs between outcomes.
     */
    override fun setLastSearch(configuration: LastSearchExecuted, onPostExecute: (ResourceError) -> Unit) {
        lastSearchRepository.saveLastSearch(
            configuration.translationId,
            configuration.bookNumber,
            configuration.testament,
            configuration.expression,
        ){ result ->
            onPostExecute(ResourceError("Falha ao gravar a pesquisa", result))
        }
    }
}
