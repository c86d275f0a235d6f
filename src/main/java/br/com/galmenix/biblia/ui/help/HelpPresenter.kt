/*
 * Relays help entries from the use case to the view registered through setView.
 */
package br.com.galmenix.biblia.ui.help

import br.com.galmenix.biblia.database.entity.HelpEntity
import br.com.galmenix.biblia.ui.help.HelpContract.PresenterImpl
import br.com.galmenix.biblia.ui.help.HelpContract.UseCaseImpl
import br.com.galmenix.biblia.ui.help.HelpContract.ViewImpl

class HelpPresenter(private val useCase: UseCaseImpl) : PresenterImpl {

    /**
     * setView must run before results arrive, or this lateinit access throws.
     */
    private lateinit var viewMain: ViewImpl

    override fun setView(viewHelp: ViewImpl) {
        viewMain = viewHelp
    }

    override fun getHelps() {
        useCase.getHelps {
            showHelps(it)
        }
    }

    override fun showHelps(helps: List<HelpEntity>) {
        viewMain.showHelps(helps)
    }

}
