package br.com.galmenix.biblia.ui.about_author

import br.com.galmenix.biblia.database.entity.AboutAuthorEntity

/**
 * Always hold a reference of ViewModel
 */
class AboutAuthorPresenter(
    private val useCase: AboutAuthorUseCase
) : AboutAuthorContract.PresenterImpl {


    /**
     * Must be set through setView before getAuthor runs, otherwise the callback throws
     * UninitializedPropertyAccessException when it reaches the view.
     */
    private lateinit var viewMain: AboutAuthorContract.ViewImpl

    /**
     * Method to set the ViewModel
     */
    override fun setView(viewAboutAuthor: AboutAuthorContract.ViewImpl) {

        viewMain = viewAboutAuthor
    }

    /**
     * Request to use case to get the author
     */
    override fun getAuthor(authorName: String) {
        useCase.getAuthor(authorName){
            // A successful lookup may still carry null data when nothing matched, so the view must
            // accept null.
            if(it.response)
                showAuthor(it.data)
            else
                viewMain.showAlert(it.message)
        }
    }

    override fun showAuthor(author: AboutAuthorEntity?) {
       viewMain.showAuthor(author)
    }
}
