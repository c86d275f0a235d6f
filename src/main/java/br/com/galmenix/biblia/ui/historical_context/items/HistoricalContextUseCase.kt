/*
 * Looks up a book's historical context through HistoricalContextRepository and wraps the result in
 * a Resource for the caller's callback. It also relays text-size reads and saves to
 * ConfigurationRepository. Both repositories are built from the same Context when this class is
 * constructed.
 */
package br.com.galmenix.biblia.ui.historical_context.items

import android.content.Context

import br.com.galmenix.biblia.database.entity.HistoricalContextEntity
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.repository.ConfigurationRepository
import br.com.galmenix.biblia.repository.HistoricalContextRepository

class HistoricalContextUseCase(val context: Context) : HistoricalContextContract.UseCaseImpl {

    private val historicalContextRepository = HistoricalContextRepository(context)
    private val configurationRepository = ConfigurationRepository(this.context)

    override fun getHistoricalContext(
        bookNumber: Int,
        onPostExecute: (Resource<HistoricalContextEntity>) -> Unit
    ) {
        // A null list is treated as a failed load, while an empty list is a successful load with
        // no content.
        historicalContextRepository.findForBook(bookNumber) { list: List<HistoricalContextEntity>? ->
            if (list != null) {
                // Only the first entry is used. A list of three yields list[0], an empty message
                // and response true. An empty list yields null data with the "nothing found"
                // message, and response is still true.
                val resource: Resource<HistoricalContextEntity> = Resource(
                    if (list.isNotEmpty()) list[0] else null,
                    if (list.isNotEmpty()) "" else "Nenhum conteúdo encontrado",
                    true
                )
                onPostExecute.invoke(resource)
            } else {
                // This is the only path with response false, and so the only one that makes the
                // presenter show an alert.
                onPostExecute.invoke(Resource(null, "Falha ao carregar conteúdo", false))
            }
        }
    }

    fun getTextSize(size: (Float) -> Unit) {
        configurationRepository.getTextSize {
            size(it)
        }
    }

    fun setTextSize(size: Float) {
        configurationRepository.saveTextSize(size)
    }
}
