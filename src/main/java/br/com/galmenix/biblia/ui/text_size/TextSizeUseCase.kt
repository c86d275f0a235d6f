/*
 * Backs text size with ConfigurationRepository: reads hand the repository's callback value through
 * unchanged, and writes go to saveTextSize.
 */
package br.com.galmenix.biblia.ui.text_size

import br.com.galmenix.biblia.repository.ConfigurationRepository

class TextSizeUseCase(
        private val configurationRepository: ConfigurationRepository
) : TextSizeContract.UseCaseImpl {

    override fun getTextSize(size: (Float) -> Unit) {
        configurationRepository.getTextSize { size(it) }
    }

    override fun setTextSize(size: Float) {
        configurationRepository.saveTextSize(size)
    }

}
