/*
 * Shows one help entry, chosen by an id from the arguments, as a title, an HTML body and a list of
 * tappable links, and lets the user change the text size. onCreateView reads the arguments and
 * inflates rootView, and onViewCreated connects the view model before the first fetch. The
 * observed help then drives showContent. The stored text size is applied at setup and is rewritten
 * live from a seek bar dialog, which saves each new size through the view model and resizes the
 * four text views at once.
 */
package br.com.galmenix.biblia.ui.help.specific

import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.HelpEntity
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.utils.UIFeedback

class HelpSpecificFragment : Fragment() {
    /**
     * The factory runs on the first use of the view model, which is in onViewCreated, once a
     * context exists.
     */
    private val helpSpecificViewModel: HelpSpecificViewModel by viewModels {
        ViewModelFactory(requireContext())
    }
    private lateinit var rootView: View
    private var helpId = 0L
    private var title = ""

    companion object {
        const val ARG_TITLE = "title"
        const val ARG_HELP_ID = "help_id"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Missing arguments give an empty title, shown in the action bar as the passage string
        // instead, and help id 0.
        title = arguments?.getString(ARG_TITLE) ?: ""
        helpId = arguments?.getLong(ARG_HELP_ID, 0L) ?: 0L

        (activity as? AppCompatActivity)?.supportActionBar?.title =
            title.ifBlank { getString(R.string.menu_passage) }
        // Without this the menu callbacks below are not called, so the text size action never
        // appears.
        setHasOptionsMenu(true)
        // Every helper below reads rootView, so none may run before this assignment.
        rootView = inflater.inflate(R.layout.fragment_help_specific, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setViewModel()
        helpSpecificViewModel.getHelp(helpId)
    }

    override fun onResume() {
        super.onResume()
        // Fetches again on each resume; on first start this follows the fetch made in
        // onViewCreated.
        helpSpecificViewModel.getHelp(helpId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.help, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_text_size -> showAlertTextSize()
        }
        // Returns the superclass result even when the text size action was handled.
        return super.onOptionsItemSelected(item)
    }


    private fun setViewModel() {
        // Applies the stored size once at setup; later changes come only from the seek bar dialog.
        helpSpecificViewModel.getTextSize { this.setTextSize(it) }
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed; a
        // null help shows the empty label and showContent hides every content view.
        helpSpecificViewModel.help.observe(viewLifecycleOwner) { helps ->
            if (helps == null) {
                rootView.findViewById<TextView>(R.id.empty_label).visibility = View.VISIBLE
            } else {
                rootView.findViewById<TextView>(R.id.empty_label).visibility = View.GONE
            }
            showContent(helps)
        }
    }


    private fun setTextSize(textSize: Float) {
        val tvLabel = rootView.findViewById<TextView>(R.id.tv_label)
        val tvContext = rootView.findViewById<TextView>(R.id.tv_context)

        val tvLabelLinks = rootView.findViewById<TextView>(R.id.tv_label_links)
        val tvLinks = rootView.findViewById<TextView>(R.id.tv_links)

        // Both headings are drawn at seven eighths of the body size, so 16 gives 14.
        val tvLabelSize = textSize * .875f

        tvLabel.setTextSize(tvLabelSize)
        tvContext.setTextSize(textSize)
        tvLabelLinks.setTextSize(tvLabelSize)
        tvLinks.setTextSize(textSize)
    }

    private fun showContent(helps: HelpEntity?) {
        val tvLabel = rootView.findViewById<TextView>(R.id.tv_label)
        val tvContext = rootView.findViewById<TextView>(R.id.tv_context)

        val tvLabelLinks = rootView.findViewById<TextView>(R.id.tv_label_links)
        val tvLinks = rootView.findViewById<TextView>(R.id.tv_links)

        // Each part is hidden when it is blank, so no empty heading or body is left on screen.
        if (helps != null) {
            if (helps.label.isNotBlank()) {
                tvLabel.visibility = View.VISIBLE
                tvLabel.text = helps.label
            } else {
                tvLabel.visibility = View.GONE
            }
            if (helps.content.isNotBlank()) {
                tvContext.visibility = View.VISIBLE
                // The flag-taking overload exists only from Android N; older versions use the
                // single-argument form.
                tvContext.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(helps.content, Html.FROM_HTML_MODE_COMPACT)
                } else {
                    Html.fromHtml(helps.content)
                }
            } else {
                tvContext.visibility = View.GONE
            }

            if (helps.links.isNotEmpty()) {
                tvLabelLinks.visibility = View.VISIBLE
                tvLinks.visibility = View.VISIBLE
                // Without this the anchors built below show as styled text but do not respond to
                // taps.
                tvLinks.movementMethod = LinkMovementMethod.getInstance()
                // Builds one HTML anchor per link; the label drops the scheme and brackets
                var links = ""
                // The href keeps its scheme and only the label loses it. Entries that are blank
                // after stripping, such as "[]", are skipped, and the anchors that are kept are
                // joined with a line break.
                helps.links.forEach {
                    val value = it.replace("[", "").replace("]", "")
                    val label =
                        it.replace("https://", "").replace("http://", "").replace("[", "")
                            .replace("]", "")
                    if (value.isNotBlank() && label.isNotBlank()) {
                        if (links != "") {
                            links += "<br>"
                        }
                        links += "<a href=\"$value\">$label</a>"
                    }
                }
                // If every entry was skipped, the links heading is hidden as well as the list.
                if (links.isBlank()) {
                    tvLabelLinks.visibility = View.GONE
                    tvLinks.visibility = View.GONE
                } else {
                    tvLinks.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Html.fromHtml(links, Html.FROM_HTML_MODE_COMPACT)
                    } else {
                        Html.fromHtml(links)
                    }
                }
            } else {
                tvLabelLinks.visibility = View.GONE
                tvLinks.visibility = View.GONE
            }
        } else {
            tvLabel.visibility = View.GONE
            tvContext.visibility = View.GONE
            tvLabelLinks.visibility = View.GONE
            tvLinks.visibility = View.GONE
        }
    }


    private fun showAlertTextSize() {
        // Inflated without a parent because the dialog takes the view.
        val alertCustom = LayoutInflater.from(context).inflate(R.layout.alert_text_size, null)
        val stringDefault = 16f
        val seekBar = alertCustom.findViewById<SeekBar>(R.id.option_text_size_seekBar)

        // Seek bar progress 0..100 maps to text sizes 16..30
        helpSpecificViewModel.getTextSize { textSize ->
            if (textSize < stringDefault) {
                // Sizes below 16 put the bar at its start.
                seekBar.progress = 0
            } else {
                // Inverse of the listener's mapping, truncated to an integer: a size of 23 gives
                // (7 / 14) * 100 = 50, and 50 * 0.14 + 16 gives 23 back.
                seekBar.progress =
                    (((textSize - stringDefault) / (30f - stringDefault)) * 100).toInt()
            }
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Each step saves the size and resizes the views at once. fromUser is not checked, so
            // a change made in code has the same effect.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val textSize = progress * 0.14f + stringDefault
                helpSpecificViewModel.setTextSize(textSize)
                setTextSize(textSize)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Only the positive button is set and it just dismisses, because the size is already saved
        // while the bar moves.
        UIFeedback.showCustomDialog(
            requireContext(),
            getString(R.string.configuration),
            getString(R.string.action_text_size),
            true,
            alertCustom,
            getString(R.string.label_ok),
            null,
            null,
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
        )

    }

}
