/*
 * Declares the presenter, use case and view roles for the help detail screen; the use case returns
 * the help, or null, through a callback rather than a return value.
 */
package br.com.galmenix.biblia.ui.help.specific

import br.com.galmenix.biblia.database.entity.HelpEntity

interface HelpSpecificContract {
    interface PresenterImpl {
        fun setView(view: ViewImpl)
        fun getHelp(helpId:Long)
        fun showHelp(helps: HelpEntity?)
    }


    interface UseCaseImpl {
        fun getHelp(helpId:Long, onPostExecute: (helps: HelpEntity?) -> Unit)
    }


    interface ViewImpl {
        fun setView(viewHelpSpecific: ViewImpl)
        fun getHelp(helpId:Long)
        fun showHelp(helps: HelpEntity?)
    }
}
