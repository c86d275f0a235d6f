/*
 * Routes a book lookup from the use case to the view: with response true the data, possibly null,
 * goes to showTextualStructure, and otherwise the message goes to showAlert.
 */
package br.com.galmenix.biblia.ui.textual_structure

import br.com.galmenix.biblia.database.entity.TextualStructureEntity

class TextualStructurePresenter(
        private val useCase: TextualStructureUseCase
) : TextualStructureContract.PresenterImpl {

    /**
     * Must be set through setView before a lookup's callback runs, or reading it throws.
     */
    private lateinit var viewMain: TextualStructureContract.ViewImpl

    override fun setView(viewTextualStructure: TextualStructureContract.ViewImpl) {
        this.viewMain = viewTextualStructure
    }

    override fun getTextualStructure(bookNumber: Int) {
        useCase.getTextualStructure(bookNumber) {
            if (it.response) {
                showTextualStructure(it.data)
            } else {
                viewMain.showAlert(it.message)
            }
        }
    }

    override fun showTextualStructure(structure: TextualStructureEntity?) {
        viewMain.showTextualStructure(structure)
    }

}
