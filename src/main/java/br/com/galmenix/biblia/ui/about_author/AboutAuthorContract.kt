/*
 * Contracts for the author screen: the use case fetches an author by name and reports a
 * Resource-wrapped result, and the presenter relays lookups and display to the view.
 */
package br.com.galmenix.biblia.ui.about_author

import br.com.galmenix.biblia.database.entity.AboutAuthorEntity
import br.com.galmenix.biblia.entity.Resource

interface AboutAuthorContract {
    interface UseCaseImpl {
        fun getAuthor(authorName: String, onPostExecute: (Resource<AboutAuthorEntity>) -> Unit)
    }
    interface PresenterImpl {
        fun setView(viewAboutAuthor: ViewImpl)

        fun getAuthor(authorName: String)

        fun showAuthor(author: AboutAuthorEntity?)
    }
    interface ViewImpl {
        fun getAuthor(authorName: String)

        fun showAuthor(author: AboutAuthorEntity?)

        fun showAlert(message: String)

    }
}
