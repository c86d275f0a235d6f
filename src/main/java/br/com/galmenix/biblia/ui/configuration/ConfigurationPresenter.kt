/*
 * Connects the configuration view to its use case. Each get asks the use case for a stored value
 * and passes it to the view. Each set saves through the use case, then either refreshes the view
 * or shows a Portuguese alert if the save failed.
 */
package br.com.galmenix.biblia.ui.configuration

import br.com.galmenix.biblia.utils.Color
import br.com.galmenix.biblia.utils.Frame

class ConfigurationPresenter(private val useCase: ConfigurationUseCase) :
    ConfigurationContract.PresenterImpl {

    /**
     * Must be assigned through setView before any other method runs, because reading an unassigned
     * lateinit property throws.
     */
    private lateinit var viewMain: ConfigurationContract.ViewImpl

    override fun setView(viewConfiguration: ConfigurationContract.ViewImpl) {
        viewMain = viewConfiguration
    }

    override fun getTextSize() {
        useCase.getTextSize { viewMain.showTextSize(it) }
    }

    override fun getInitialFrame() {
        useCase.getInitialFrame { viewMain.showInitialFrame(it) }
    }

    override fun getThemeColor() {
        useCase.getThemeColor{viewMain.showThemeColor(it)}
    }

    override fun setTextSize(size: Float) {

        // A successful save pushes nothing back to the view, so the displayed size stays
        // unchanged. Only a failed save produces an alert.
        useCase.setTextSize(size) {
            if (it.response.not()) viewMain.showAlert("Falha ao configurar o tamanho do texto")
        }
    }

    override fun setInitialFrame(frame: Frame) {
        useCase.setInitialFrame(frame) {
            if (it.response) viewMain.showInitialFrame(frame)
            else viewMain.showAlert("Falha ao configurar a tela inicial")
        }
    }

    override fun setThemeColor(color: Color) {
        useCase.setThemeColor(color){
            if (it.response) viewMain.showThemeColor(color)
            else viewMain.showAlert("Falha ao configurar a cor predominante")
        }
    }


}
