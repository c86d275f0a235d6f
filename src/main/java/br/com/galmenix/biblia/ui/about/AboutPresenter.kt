/*
 * Forwards version-name requests to the use case and passes its result unchanged to the caller's
 * callback.
 */
package br.com.galmenix.biblia.ui.about

class AboutPresenter(private val useCase: AboutUseCase) : AboutContract.PresenterImpl {
    private var viewMain: AboutContract.ViewImpl? = null

    override fun setView(viewAbout: AboutContract.ViewImpl) {
        this.viewMain = viewAbout
    }

    override fun getVersionName(onPostExecute: (String) -> Unit) {
        useCase.getVersionName {
            onPostExecute(it)
        }
    }

}
