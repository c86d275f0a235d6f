/*
 * Defines the help screen's data path: the use case delivers help entries to a callback, the
 * presenter forwards them, and the view receives them for display.
 */
package br.com.galmenix.biblia.ui.help

import br.com.galmenix.biblia.database.entity.HelpEntity

interface HelpContract {

    interface UseCaseImpl {

        fun getHelps(onPostExecute: (List<HelpEntity>) -> Unit)

    }

    interface ViewImpl {

        fun setView(viewHelp: ViewImpl)

        fun showHelps(helps: List<HelpEntity>)

        fun getHelps()

    }

    interface PresenterImpl {

        fun setView(viewHelp: ViewImpl)

        fun getHelps()

        fun showHelps(helps: List<HelpEntity>)

    }

}
