package br.com.galmenix.biblia.ui.help.specific

import br.com.galmenix.biblia.database.entity.HelpEntity

class HelpSpecificPresenter(private val useCase: HelpSpecificContract.UseCaseImpl): HelpSpecificContract.PresenterImpl {
    /**
     * Must be set through setView before getHelp delivers a result, or showHelp throws.
     */
    private lateinit var viewMain: HelpSpecificContract.ViewImpl

    override fun setView(viewHelpSpecific: HelpSpecificContract.ViewImpl) {
        this.viewMain = viewHelpSpecific
    }

    override fun getHelp(helpId: Long) {
        // A null result from the use case is dropped, so the view keeps whatever help it showed
        // last.
        useCase.getHelp(helpId){
            it?.let { entity: HelpEntity -> showHelp(entity) }
        }
    }

    override fun showHelp(help: HelpEntity?) {
        viewMain.showHelp(help)
    }
}
