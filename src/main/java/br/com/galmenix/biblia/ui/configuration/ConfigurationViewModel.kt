/*
 * Plays the view role for the configuration presenter and exposes the results as LiveData for the
 * screen to observe. Screen calls such as getTextSize or setThemeColor go to the presenter. The
 * presenter answers through the show methods here, which write private mutable fields behind
 * public read-only views. The class also extends TextSizeViewModel, built from a separate
 * text-size presenter.
 */
package br.com.galmenix.biblia.ui.configuration

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import br.com.galmenix.biblia.ui.text_size.TextSizeContract
import br.com.galmenix.biblia.ui.text_size.TextSizeViewModel
import br.com.galmenix.biblia.utils.Color
import br.com.galmenix.biblia.utils.Frame

import kotlin.Pair

class ConfigurationViewModel(private val presenter: ConfigurationPresenter, textSizePresenter: TextSizeContract.PresenterImpl) :
    TextSizeViewModel(textSizePresenter),
    ConfigurationContract.ViewImpl {

    /**
     * Holds the message first and the title second. After clearAlert, observers receive null and
     * must skip it.
     */
    private val _alert: MutableLiveData<Pair<String, String>> = MutableLiveData()
    val alert: LiveData<Pair<String, String>> = _alert

    private val _initialFrame: MutableLiveData<Frame> = MutableLiveData()
    val initialFrame = _initialFrame as LiveData<Frame>

    private val _textSize: MutableLiveData<Float> = MutableLiveData()
    val textSize = _textSize as LiveData<Float>

    private val _themeColor: MutableLiveData<Color> = MutableLiveData()
    val themeColor = _themeColor as LiveData<Color>

    /**
     * Registers this object as the presenter's view during construction, because the presenter
     * needs its view set before any request is forwarded.
     */
    init {
        presenter.setView(this)
    }

    override fun showAlert(message: String, title: String) {
        // Assigning value is allowed only on the main thread, so presenter callbacks must arrive
        // there.
        _alert.value = Pair(message, title)
    }

    override fun showTextSize(size: Float) {
        _textSize.value = size
    }

    override fun showInitialFrame(frame: Frame) {
        _initialFrame.value = frame
    }

    override fun showThemeColor(color: Color) {
        _themeColor.value = color
    }

    override fun getTextSize() {
        presenter.getTextSize()
    }

    override fun getInitialFrame() {
        presenter.getInitialFrame()
    }

    override fun getThemeColor() {
        presenter.getThemeColor()
    }

    override fun setTextSize(size: Float) {
        presenter.setTextSize(size)
    }

    override fun setInitialFrame(frame: Frame) {
        presenter.setInitialFrame(frame)
    }

    override fun setThemeColor(color: Color) {
        presenter.setThemeColor(color)
    }

    fun clearAlert() {
        _alert.value = null
    }
}
