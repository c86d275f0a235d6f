/*
 * Holds the version name as LiveData and registers itself with the presenter when created;
 * getVersionName asks the presenter and stores the callback's string for observers.
 */
package br.com.galmenix.biblia.ui.historical_context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class HistoricalContextViewModel(private val presenter: HistoricalContextPresenter) :
                        ViewModel(), HistoricalContextContract.ViewImpl {

    private val _versionName = MutableLiveData<String>()

    val versionNameData: LiveData<String> = _versionName

    init {
        presenter.setView(this)
    }

    override fun getVersionName() {
        presenter.getVersionName {
            this._versionName.value = it
        }
    }
}
