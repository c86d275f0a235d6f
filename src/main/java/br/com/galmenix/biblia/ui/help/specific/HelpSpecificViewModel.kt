/*
 * Exposes one help entry as LiveData, acts as the help presenter's view and inherits text-size
 * handling. getHelp goes to the presenter, which fetches through its use case and calls showHelp
 * here, publishing the entry or null to observers.
 */
package br.com.galmenix.biblia.ui.help.specific

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.galmenix.biblia.database.entity.HelpEntity
import br.com.galmenix.biblia.ui.text_size.TextSizeContract
import br.com.galmenix.biblia.ui.text_size.TextSizeViewModel

class HelpSpecificViewModel(private val specificPresenter: HelpSpecificContract.PresenterImpl, textSizePresenter: TextSizeContract.PresenterImpl) :
                            TextSizeViewModel(textSizePresenter), HelpSpecificContract.ViewImpl {

    private val _help = MutableLiveData<HelpEntity>()
    val help: LiveData<HelpEntity> = _help

    /**
     * Registers this object as the presenter's view first, since the presenter's lateinit view
     * would throw if showHelp ran before it was set.
     */
    init {
        setView(this)
    }

    override fun setView(viewHelpSpecific: HelpSpecificContract.ViewImpl) {
        specificPresenter.setView(viewHelpSpecific)
    }

    override fun getHelp(helpId: Long) {
        specificPresenter.getHelp(helpId)
    }

    override fun showHelp(helps: HelpEntity?) {
        this._help.value = helps
    }

}
