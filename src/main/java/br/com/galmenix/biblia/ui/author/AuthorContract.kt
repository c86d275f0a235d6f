package br.com.galmenix.biblia.ui.author

import br.com.galmenix.biblia.database.entity.AuthorEntity
import br.com.galmenix.biblia.entity.Resource

/**
 * It contains the presenter-view dialogue and presenter-use_case for the Author
 */
interface AuthorContract {

    /**
     * Interface to handle communication
     * between View and Presenter(View)
     */
    interface ViewImpl {
        fun showAlert(message: String)
        /**
         * Keyed by book number rather than name. The lookup returns the author of that book.
         */
        fun getAuthor(bookNumber: Int)
        fun showAuthor(author : AuthorEntity?)
    }

    /**
     * Interface to handle communication
     * between View and Presenter(Presenter)
     */
    interface PresenterImpl {
        /**
         * Must be called before getAuthor, since the presenter holds the view in a lateinit field.
         */
        fun setView(viewAuthor: AuthorContract.ViewImpl)
        fun getAuthor(bookNumber: Int)
        fun showAuthor(author : AuthorEntity?)
    }

    /**
     * Interface to handle communication
     * between Presenter(View) and Use Case
     */
    interface UseCaseImpl {
        /**
         * The callback reports failure through response false, and an empty result through
         * response true with null data.
         */
        fun getAuthor(bookNumber: Int, onPostExecute: (Resource<AuthorEntity>) -> Unit)
    }
}
