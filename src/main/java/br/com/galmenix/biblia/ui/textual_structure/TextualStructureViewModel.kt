/*
 * Holds the textual-structure screen state as LiveData and inherits text-size handling from
 * TextSizeViewModel. At construction it registers itself with the presenter. Loads started through
 * getTextualStructure then come back as showTextualStructure, which fills content, or as
 * showAlert, which fills alert.
 */
package br.com.galmenix.biblia.ui.textual_structure

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.galmenix.biblia.database.entity.TextualStructureEntity
import br.com.galmenix.biblia.ui.text_size.TextSizeContract
import br.com.galmenix.biblia.ui.text_size.TextSizeViewModel

class TextualStructureViewModel(
        private val presenter: TextualStructureContract.PresenterImpl,
        textSizePresenter: TextSizeContract.PresenterImpl
) : TextSizeViewModel(textSizePresenter), TextualStructureContract.ViewImpl {


    private val _content = MutableLiveData<TextualStructureEntity>()
    val content: LiveData<TextualStructureEntity> get() = _content

    private val _alert = MutableLiveData<String?>()
    val alert: LiveData<String?> get() = _alert

    init {
        presenter.setView(this)
    }

    override fun showAlert(message: String) {
        // LiveData.value may only be set on the main thread, so the presenter's callbacks must
        // arrive there.
        _alert.value = message
    }

    /**
     * Observers of alert also receive this null, so they have to skip it.
     */
    fun clearAlert(){
        _alert.value = null
    }

    override fun getTextualStructure(bookNumber: Int) {
        presenter.getTextualStructure(bookNumber)
    }

    override fun showTextualStructure(structure: TextualStructureEntity?) {
        _content.value = structure
    }

}
