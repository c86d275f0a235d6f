/*
 * Turns the repository's list for a book into a Resource. A null list is a failure carrying a
 * load-error message. An empty list is a success with null data and a no-content message.
 * Otherwise the first entry is returned with an empty message, and any further entries are
 * dropped.
 */
package br.com.galmenix.biblia.ui.textual_structure

import br.com.galmenix.biblia.database.entity.TextualStructureEntity
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.repository.TextualStructureRepository

class TextualStructureUseCase(
        private val textualStructureRepository: TextualStructureRepository
) : TextualStructureContract.UseCaseImpl {

    override fun getTextualStructure(
            bookNumber: Int,
            onPostExecute: (Resource<TextualStructureEntity>) -> Unit
    ) {
        textualStructureRepository.findForBook(bookNumber) {
            if (it != null) {
                onPostExecute(
                        Resource(
                                data = if (it.isNotEmpty()) it[0] else null,
                                message = if (it.isNotEmpty()) "" else "Nenhum conteúdo encontrado",
                                response = true
                        )
                )
            } else {
                onPostExecute(Resource(null, "Falha ao carregar conteúdo", false))
            }
        }
    }

}
