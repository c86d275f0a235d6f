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
        // A null result reaches the view too, which then shows its empty label.
        useCase.getHelp(helpId){
            showHelp(it)
        }
    }

    override fun showHelp(help: HelpEntity?) {
        viewMain.showHelp(help)
    }
}
