/*
 * Fetches a book's literary style from the injected LiteraryStyleRepository and turns the
 * repository's list into a single Resource for the presenter.
 */
package br.com.galmenix.biblia.ui.literary_style

import br.com.galmenix.biblia.database.entity.LiteraryStyleEntity
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.repository.LiteraryStyleRepository

class LiteraryStyleUseCase(
    private val literaryStyleRepository: LiteraryStyleRepository
) : LiteraryStyleContract.UseCaseImpl {

    override fun getLiteraryStyle(
        bookNumber: Int,
        onPostExecute: (Resource<LiteraryStyleEntity>) -> Unit
    ) {
        // A null list marks a failed query, and an empty one marks a book with no style.
        literaryStyleRepository.findForBook(bookNumber) { list: List<LiteraryStyleEntity>? ->
            if (list != null) {
                // Only list[0] is taken. For example, an empty list gives null data, the message
                // "Nenhum conteúdo encontrado" and response true.
                val resource: Resource<LiteraryStyleEntity> = Resource(
                    if (list.isNotEmpty()) list[0] else null,
                    if (list.isNotEmpty()) "" else "Nenhum conteúdo encontrado",
                    true
                )
                onPostExecute.invoke(resource)
            } else {
                // This is the only case with response false, which triggers the presenter's alert.
                onPostExecute.invoke(Resource(null, "Falha ao carregar conteúdo", false))
            }
        }
    }
}
