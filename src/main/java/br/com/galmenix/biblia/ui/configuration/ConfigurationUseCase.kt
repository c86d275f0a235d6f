/*
 * Adapts the configuration repository for the presenter. Loads pass the stored text size, start
 * frame or theme color straight to the callback. Saves turn the repository's boolean result into a
 * ResourceError whose response field the presenter checks.
 */
package br.com.galmenix.biblia.ui.configuration

import br.com.galmenix.biblia.entity.ResourceError
import br.com.galmenix.biblia.repository.ConfigurationRepository
import br.com.galmenix.biblia.utils.Color
import br.com.galmenix.biblia.utils.Frame

class ConfigurationUseCase(private val configurationRepository: ConfigurationRepository) :
    ConfigurationContract.UseCaseImpl {

    /**
     * The value reaches the caller only through onPostExecute, whenever the repository invokes its
     * callback, not as a return value.
     */
    override fun getTextSize(onPostExecute: (Float) -> Unit) {
        configurationRepository.getTextSize {
            onPostExecute(it)
        }
    }

    override fun getInitialFrame(onPostExecute: (Frame) -> Unit) {
        configurationRepository.getInitialFrame {
            onPostExecute(it)
        }
    }

    override fun getThemeColor(onPostExecute: (Color) -> Unit) {
        configurationRepository.getThemeColor {
            onPostExecute(it)
        }
    }

    /**
     * The saved flag becomes the response with an empty message: true means success. The presenter
     * reads only response and supplies its own alert text.
     */
    override fun setTextSize(size: Float, onPostExecute: (ResourceError) -> Unit) {
        configurationRepository.saveTextSize(size) {
            onPostExecute(ResourceError("", it))
        }
    }

    override fun setInitialFrame(frame: Frame, onPostExecute: (ResourceError) -> Unit) {
        configurationRepository.saveInitialFrame(frame) {
            onPostExecute(ResourceError("", it))
        }
    }

    override fun setThemeColor(color: Color, onPostExecute: (ResourceError) -> Unit) {
        configurationRepository.saveThemeColor(color){
            onPostExecute(ResourceError("", it))
        }
    }

}
