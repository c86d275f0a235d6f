/*
 * Fetches help entries from HelpRepository and passes the resulting list unchanged to the caller's
 * callback.
 */
package br.com.galmenix.biblia.ui.help

import br.com.galmenix.biblia.database.entity.HelpEntity
import br.com.galmenix.biblia.repository.HelpRepository
import br.com.galmenix.biblia.ui.help.HelpContract.UseCaseImpl

class HelpUseCase(private val helpRepository: HelpRepository) : UseCaseImpl {

    override fun getHelps(onPostExecute: (List<HelpEntity>) -> Unit) {
        helpRepository.get {
            onPostExecute(it)
        }
    }

}
