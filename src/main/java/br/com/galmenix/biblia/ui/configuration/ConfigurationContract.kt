/*
 * Declares the view, presenter and use case layers of the configuration screen for text size,
 * initial frame and theme color. Calls to view and presenter take no callbacks, and results return
 * through the view's show methods. Use case calls report asynchronously through onPostExecute, and
 * the setters report through a ResourceError.
 */
package br.com.galmenix.biblia.ui.configuration

import br.com.galmenix.biblia.entity.ResourceError
import br.com.galmenix.biblia.utils.Color
import br.com.galmenix.biblia.utils.Frame

interface ConfigurationContract {

    interface ViewImpl {
        fun getTextSize()
        fun setTextSize(size: Float)
        fun showTextSize(size: Float)

        fun getInitialFrame()
        fun setInitialFrame(frame: Frame)
        fun showInitialFrame(frame: Frame)

        /**
         * Callers that pass only a message get the default title.
         */
        fun showAlert(message: String, title: String = "Falha")

        fun setThemeColor(color: Color)
        fun getThemeColor()
        fun showThemeColor(color: Color)
    }

    interface PresenterImpl {
        fun getTextSize()
        fun setTextSize(size: Float)

        fun getInitialFrame()
        fun setInitialFrame(frame: Frame)

        /**
         * This is the presenter's only path back to a view for delivering show results.
         */
        fun setView(viewConfiguration: ViewImpl)

        fun setThemeColor(color: Color)
        fun getThemeColor()
    }

    interface UseCaseImpl {
        fun getTextSize(onPostExecute: (size: Float) -> Unit)
        fun setTextSize(size: Float, onPostExecute: (resourceError: ResourceError) -> Unit)

        fun getInitialFrame(onPostExecute: (frame: Frame) -> Unit)
        fun setInitialFrame(frame: Frame, onPostExecute: (resourceError: ResourceError) -> Unit)

        fun setThemeColor(color: Color, onPostExecute: (resourceError: ResourceError) -> Unit)
        fun getThemeColor(onPostExecute: (color: Color) -> Unit)
    }
}
