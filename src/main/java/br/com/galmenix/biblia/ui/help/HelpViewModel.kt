/*
 * Serves as the presenter's help view and holds the list the fragment observes. Text-size handling
 * is inherited from TextSizeViewModel.
 */
package br.com.galmenix.biblia.ui.help

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import br.com.galmenix.biblia.database.entity.HelpEntity
import br.com.galmenix.biblia.ui.help.HelpContract.PresenterImpl
import br.com.galmenix.biblia.ui.help.HelpContract.ViewImpl
import br.com.galmenix.biblia.ui.text_size.TextSizeContract
import br.com.galmenix.biblia.ui.text_size.TextSizeViewModel

class HelpViewModel(private val helpPresenter: PresenterImpl, textSizePresenter: TextSizeContract.PresenterImpl) : TextSizeViewModel(textSizePresenter), ViewImpl {

    private val _helps = MutableLiveData<List<HelpEntity>>()
    val helps: LiveData<List<HelpEntity>>
        get() = _helps

    /**
     * Registers itself at construction so presenter results reach _helps.
     */
    init {
        setView(this)
    }

    override fun setView(viewHelp: ViewImpl) {
        helpPresenter.setView(viewHelp)
    }

    override fun getHelps() {
        helpPresenter.getHelps()
    }

    override fun showHelps(helps: List<HelpEntity>) {
        // Assigned through value, so the presenter callback must arrive on the main thread.
        _helps.value = helps
    }

}
