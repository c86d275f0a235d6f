/*
 * Declares the layers that load a book's textual structure by book number. The presenter needs its
 * view set through setView before loading, then pushes either content or an alert into it. The use
 * case answers through a callback that receives a Resource.
 */
package br.com.galmenix.biblia.ui.textual_structure

import br.com.galmenix.biblia.database.entity.TextualStructureEntity
import br.com.galmenix.biblia.entity.Resource

interface TextualStructureContract {

    interface ViewImpl {
        fun getTextualStructure(bookNumber: Int)
        fun showAlert(message: String)
        fun showTextualStructure(structure: TextualStructureEntity?)
    }

    interface PresenterImpl {
        fun setView(viewTextualStructure: ViewImpl)
        fun getTextualStructure(bookNumber: Int)
        fun showTextualStructure(structure: TextualStructureEntity?)
    }

    interface UseCaseImpl {
        fun getTextualStructure(
                bookNumber: Int,
                onPostExecute: (Resource<TextualStructureEntity>) -> Unit
        )
    }

}
