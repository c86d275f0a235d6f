/*
 * Asks the presenter for the version name and stores the result in LiveData for the fragment to
 * observe.
 */
package br.com.galmenix.biblia.ui.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class AboutViewModel(private val presenter: AboutPresenter) : ViewModel(), AboutContract.ViewImpl {

    private val _versionName = MutableLiveData<String>()
    val versionNameData: LiveData<String> = _versionName

    init {
        presenter.setView(this)
    }

    override fun getVersionName() {
        presenter.getVersionName {
            // Assigning value rather than posting requires the main thread; the callback chain is
            // synchronous, so this runs on the thread that called getVersionName.
            _versionName.value = it
        }
    }

}
