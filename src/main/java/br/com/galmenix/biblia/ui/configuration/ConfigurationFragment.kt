/*
 * Shows and edits three preferences: the screen opened first, the text size and the theme color.
 * On view creation it subscribes to the view model's LiveData values, asks the view model to load
 * each one, and only then wires the widgets. Each observed value is shown in the radio buttons,
 * the seek bar and a sample text. Clicks and drags go back to the view model's setters. Switching
 * to a theme color different from the one first shown offers to restart the whole app.
 */
package br.com.galmenix.biblia.ui.configuration

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.utils.Color
import br.com.galmenix.biblia.utils.Frame
import br.com.galmenix.biblia.utils.UIFeedback
import kotlin.system.exitProcess

class ConfigurationFragment : Fragment() {

    /**
     * The view model is created lazily on first access, so the factory calls requireContext() only
     * once the fragment is attached; the first access is in onViewCreated.
     */
    private val configurationViewModel: ConfigurationViewModel by viewModels {
        ViewModelFactory(this.requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val root = inflater.inflate(R.layout.fragment_configuration, container, false)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are attached before the three get calls so the values those calls publish
        // reach showInitialFrame, showTextSize and showThemeColor.
        setViewModel()

        configurationViewModel.getInitialFrame()
        configurationViewModel.getTextSize()
        configurationViewModel.getThemeColor()

        // The radio buttons react to clicks, not to checked-state changes, so setting isChecked in
        // the show methods never calls the setters back.
        setListener()
    }

    private fun setListener() {
        requireView().findViewById<RadioButton>(R.id.radio_button_summary).setOnClickListener {
            configurationViewModel.setInitialFrame(Frame.SUMMARY)
        }
        requireView().findViewById<RadioButton>(R.id.radio_button_read).setOnClickListener {
            configurationViewModel.setInitialFrame(Frame.READ)
        }
        requireView().findViewById<SeekBar>(R.id.option_size_seekBar)
            .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seek: SeekBar, progress: Int, fromUser: Boolean) {
                    // Maps progress to a text size from 16 to 30; for example, progress 50 gives
                    // 16 + 7 = 23. The view model stores each change as soon as the user moves
                    // the bar; progress set from code in showTextSize stores nothing.
                    val textSize = 16f + (progress * 0.14f)
                    if (fromUser) configurationViewModel.setTextSize(textSize)
                    // This runs for both user and code changes, so the sample text always follows
                    // the bar.
                    showTextSize(textSize)
                }

                override fun onStartTrackingTouch(seek: SeekBar) {}

                override fun onStopTrackingTouch(seek: SeekBar) {}
            })

        requireView().findViewById<RadioButton>(R.id.radio_color_brown).setOnClickListener {
            configurationViewModel.setThemeColor(Color.BROWN)
        }
        requireView().findViewById<RadioButton>(R.id.radio_color_green).setOnClickListener {
            configurationViewModel.setThemeColor(Color.GREEN)
        }
        requireView().findViewById<RadioButton>(R.id.radio_color_cian).setOnClickListener {
            configurationViewModel.setThemeColor(Color.CIAN)
        }
        requireView().findViewById<RadioButton>(R.id.radio_color_blue).setOnClickListener {
            configurationViewModel.setThemeColor(Color.BLUE)
        }
        requireView().findViewById<RadioButton>(R.id.radio_color_violet).setOnClickListener {
            configurationViewModel.setThemeColor(Color.VIOLET)
        }
        requireView().findViewById<RadioButton>(R.id.radio_color_rose).setOnClickListener {
            configurationViewModel.setThemeColor(Color.ROSE)
        }
        requireView().findViewById<RadioButton>(R.id.radio_color_pink).setOnClickListener {
            configurationViewModel.setThemeColor(Color.PINK)
        }
    }

    private fun setViewModel() {
        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again on the next onViewCreated. Null values are skipped by each
        // observer.
        if (this.context != null) {
            configurationViewModel.alert.observe(viewLifecycleOwner, Observer {
                it?.let {
                    // The alert value is a pair holding the message first and the title second.
                    showAlert(it.first, it.second)
                }
            })
            configurationViewModel.initialFrame.observe(viewLifecycleOwner, Observer {
                it?.let {
                    showInitialFrame(it)
                }
            })
            configurationViewModel.textSize.observe(viewLifecycleOwner, Observer {
                it?.let {
                    showTextSize(it)
                }
            })
            configurationViewModel.themeColor.observe(viewLifecycleOwner, Observer {
                it?.let {
                    showThemeColor(it)
                }
            })
        }
    }

    /**
     * Shows a dialog whose OK button dismisses it and then calls clearAlert. The default title
     * only applies to direct calls, since the observer always passes one.
     */
    private fun showAlert(message: String, title: String = "Falha") {
        if (this.context != null) {
            UIFeedback.showCustomDialog(
                this.context!!,
                title,
                message,
                true,
                buttonTitlePositive = getString(R.string.label_ok),
                positiveListener = { dialog, _ ->
                    dialog.dismiss()

                    configurationViewModel.clearAlert()
                })
        }
    }

    private fun showInitialFrame(initialFrame: Frame) {
        // SUMMARY and READ each check their own radio button; any other frame unchecks both, so no
        // choice is shown.
        when (initialFrame) {
            Frame.SUMMARY -> {
                requireView().findViewById<RadioButton>(R.id.radio_button_summary).isChecked = true
            }
            Frame.READ -> {
                requireView().findViewById<RadioButton>(R.id.radio_button_read).isChecked = true
            }
            else -> {
                requireView().findViewById<RadioButton>(R.id.radio_button_summary).isChecked = false
                requireView().findViewById<RadioButton>(R.id.radio_button_read).isChecked = false
            }
        }
    }

    /**
     * This holds the last color shown on screen. It is null until the first value arrives, so the
     * color loaded when the view opens is only displayed. Only a later, different color brings up
     * the restart prompt.
     */
    private var themeColorCurrent: Color? = null

    private fun showThemeColor(color: Color) {

        // Se o novo tema for diferente do anterior, o app deve ser reiniciado
        themeColorCurrent?.let {
            if (it != color) {
                // Yes starts the launch activity in a fresh task and then ends the process, so the
                // new theme applies from a clean start. No runs an empty listener, and the newly
                // checked color button stays as it is.
                UIFeedback.showCustomDialog(
                    requireContext(),
                    getString(R.string.attention),
                    getString(R.string.label_reset_for_theme),
                    false,
                    buttonTitlePositive = getString(R.string.label_yes),
                    positiveListener = { dialog, _ ->
                        val packageManager = requireContext().packageManager
                        val intent =
                            Intent.makeRestartActivityTask(packageManager.getLaunchIntentForPackage(requireContext().packageName)!!.component)
                        requireContext().startActivity(intent)
                        exitProcess(0)
                    },
                    buttonTitleCancel = getString(R.string.label_not),
                    cancelListener = { dialog, _ -> }
                )
            }
        }

        // This is updated whether or not the dialog was shown, so choosing the same color again,
        // or a repeat delivery of the current value, asks nothing.
        themeColorCurrent = color

        // Every color button is cleared first so that only the one set below stays checked.
        requireView().findViewById<RadioButton>(R.id.radio_color_green).isChecked = false
        requireView().findViewById<RadioButton>(R.id.radio_color_blue).isChecked = false
        requireView().findViewById<RadioButton>(R.id.radio_color_rose).isChecked = false
        requireView().findViewById<RadioButton>(R.id.radio_color_pink).isChecked = false
        requireView().findViewById<RadioButton>(R.id.radio_color_violet).isChecked = false
        requireView().findViewById<RadioButton>(R.id.radio_color_cian).isChecked = false
        requireView().findViewById<RadioButton>(R.id.radio_color_brown).isChecked = false

        when (color) {
            Color.GREEN -> {
                requireView().findViewById<RadioButton>(R.id.radio_color_green).isChecked = true
            }
            Color.BLUE -> {
                requireView().findViewById<RadioButton>(R.id.radio_color_blue).isChecked = true
            }
            Color.ROSE -> {
                requireView().findViewById<RadioButton>(R.id.radio_color_rose).isChecked = true
            }
            Color.PINK -> {
                requireView().findViewById<RadioButton>(R.id.radio_color_pink).isChecked = true
            }
            Color.VIOLET -> {
                requireView().findViewById<RadioButton>(R.id.radio_color_violet).isChecked = true
            }
            Color.CIAN -> {
                requireView().findViewById<RadioButton>(R.id.radio_color_cian).isChecked = true
            }
            Color.BROWN -> {
                requireView().findViewById<RadioButton>(R.id.radio_color_brown).isChecked = true
            }
            Color.DEFAULT -> {
                // DEFAULT has no button of its own, so violet is shown as checked.
                requireView().findViewById<RadioButton>(R.id.radio_color_violet).isChecked = true
            }
        }
    }

    private fun showTextSize(size: Float) {

        // This is the inverse of the mapping in onProgressChanged: size 23 gives ((23 - 16) / 14)
        // * 100 = 50. The result is truncated, so 23.1 also gives 50, and any size under 16 puts
        // the bar at 0.
        if (size.toFloat() < 16f)
            requireView().findViewById<SeekBar>(R.id.option_size_seekBar).progress = 0
        else
            requireView().findViewById<SeekBar>(R.id.option_size_seekBar).progress =
                (((size - 16f) / 14) * 100).toInt()

        val textExample = requireView().findViewById<TextView>(R.id.text_example)
        // TextView.setTextSize(float) reads the value as scaled pixels, so the sample shows the
        // chosen size in sp.
        textExample.textSize = size
    }

}
