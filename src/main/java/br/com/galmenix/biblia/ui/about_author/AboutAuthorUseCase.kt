/*
 * Turns the repository's list of authors matching a name into a Resource for the callback; a null
 * list marks failure, while any non-null list, even an empty one, marks success.
 */
package br.com.galmenix.biblia.ui.about_author

import br.com.galmenix.biblia.database.entity.AboutAuthorEntity
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.repository.AboutAuthorRepository

class AboutAuthorUseCase(
    private val aboutAuthorRepository: AboutAuthorRepository
) : AboutAuthorContract.UseCaseImpl {


    /**
     * Find the author with the repository and return the result.
     */
    override fun getAuthor(
        authorName: String,
        onPostExecute: (Resource<AboutAuthorEntity>) -> Unit
    ) {
        aboutAuthorRepository.findForName(
            authorName
        ) { list ->
            if (list != null) {
                // Only the first match is used; with no match the data is null but response stays
                // true, so the view receives null rather than an alert.
                val entity = if (list.isNotEmpty()) list[0] else null
                val message = if (list.isNotEmpty()) "" else "Nenhum conteúdo encontrado"
                onPostExecute(Resource(entity, message, true))

            } else {
                val message = "Falha ao carregar conteúdo"
                onPostExecute(Resource(null, message, false))
            }
        }
    }
}
