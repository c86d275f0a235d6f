/*
 * Looks up a book's author through the repository, logs the raw list, and reports it to the
 * callback as a Resource.
 */
package br.com.galmenix.biblia.ui.author

import android.util.Log

import br.com.galmenix.biblia.database.entity.AuthorEntity
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.repository.AuthorRepository

class AuthorUseCase(
    private val authorRepository: AuthorRepository
) : AuthorContract.UseCaseImpl {

    override fun getAuthor(bookNumber: Int,onPostExecute: (Resource<AuthorEntity>) -> Unit) {
        authorRepository.findForBook(
            bookNumber
        ) { list ->
            Log.i("autor","livro - $bookNumber - $list")
            // A null list means the lookup failed (response false); an empty list still counts as
            // success, with null data and a non-empty message.
            if (list != null) {
                val entity = if(list.isNotEmpty()) list[0] else null
                val message = if(list.isNotEmpty()) "" else "Nenhum conteúdo encontrado"
                onPostExecute(Resource(entity,message, true))
            } else {
                val message = "Falha ao carregar conteúdo"
                onPostExecute(Resource(null,message, false))
            }
        }
    }
}
