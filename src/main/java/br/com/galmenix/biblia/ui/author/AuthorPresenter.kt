/*
 * Relays author lookups by book number to the use case, passing success data to the view's
 * showAuthor and failure messages to its showAlert.
 */
package br.com.galmenix.biblia.ui.author

import br.com.galmenix.biblia.database.entity.AuthorEntity

class AuthorPresenter(private val useCase: AuthorUseCase) : AuthorContract.PresenterImpl {

    /**
     * setView must run before any result arrives, or reading this lateinit property throws.
     */
    private lateinit var viewMain: AuthorContract.ViewImpl

    override fun setView(viewAuthor: AuthorContract.ViewImpl) {
        viewMain = viewAuthor
    }

    override fun getAuthor(bookNumber: Int) {
        useCase.getAuthor(bookNumber){
            if(it.response)
                showAuthor(it.data)
            else
                viewMain.showAlert(it.message)
        }
    }

    override fun showAuthor(author: AuthorEntity?) {
       viewMain.showAuthor(author)
    }
}
