/*
 * Looks up a help entry by id through the repository and hands the result, possibly null,
 * unchanged to the caller's callback.
 */
package br.com.galmenix.biblia.ui.help.specific

import br.com.galmenix.biblia.database.entity.HelpEntity
import br.com.galmenix.biblia.repository.HelpRepository

class HelpSpecificUseCase(private val helpRepository: HelpRepository): HelpSpecificContract.UseCaseImpl {
    override fun getHelp(helpId: Long, onPostExecute: (HelpEntity?) -> Unit) {
        helpRepository.find(helpId) {
            onPostExecute(it)
        }
    }
}
