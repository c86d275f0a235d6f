/*
 * Shows one book's textual structure entry. onCreateView reads the book number from the arguments
 * and inflates rootView, and onViewCreated attaches the view model's alert and content observers
 * before asking it to load that book. When content arrives, the passage, label, body, an HTML list
 * of links and a source text are filled in, and empty sections are hidden. A menu item opens a
 * seek bar dialog that maps to a text size from 16 to 30, passes it to the view model and rescales
 * every text view with fixed ratios.
 */
package br.com.galmenix.biblia.ui.textual_structure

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
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.TextualStructureEntity
import br.com.galmenix.biblia.repository.BookRepository
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.utils.UIFeedback

class TextualStructureFragment : Fragment() {

    /**
     * Argument key under which onCreateView reads the book number.
     */
    companion object { const val ARG_BOOK_NUMBER = "book_number" }

    /**
     * Built lazily by the delegate, with a factory that needs requireContext, so the first access
     * must happen while the fragment is attached.
     */
    private val textualStructureViewModel: TextualStructureViewModel by viewModels { ViewModelFactory(requireContext()) }

    /**
     * Falls back to 0 when there are no arguments or the key is absent.
     */
    private var bookNumberCurrent = 0
    /**
     * Assigned in onCreateView; setView and setTextSize do nothing until it is initialized.
     */
    lateinit var rootView: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        bookNumberCurrent = arguments?.getInt(ARG_BOOK_NUMBER, 0) ?: 0
        rootView = inflater.inflate(R.layout.fragment_textual_structure, container, false)
        // Without this call, onCreateOptionsMenu is never invoked and the text size item does not
        // appear.
        setHasOptionsMenu(true)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setViewModel()

        // Called after setViewModel so the alert and content observers are already attached when
        // loading starts.
        textualStructureViewModel.getTextualStructure(bookNumber = bookNumberCurrent)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.textual_structure, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_text_size -> { showAlertTextSize() }
        }
        // The result from super is returned even when the text size item was handled here.
        return super.onOptionsItemSelected(item)
    }

    private fun setViewModel() {
        // Setup is skipped entirely when the fragment has no context.
        context?.let {
            // Applies the stored text size to the views as soon as the view model supplies it.
            textualStructureViewModel.getTextSize{ textSize -> setTextSize(textSize) }

            // Bound to viewLifecycleOwner so the observer is dropped with the view; null alerts
            // are ignored.
            textualStructureViewModel.alert.observe(viewLifecycleOwner , Observer { message ->
                message?.also {
                    showAlert(message)
                }
            })

            // A null entry shows the empty label, and a non-null one hides it before filling the
            // views.
            textualStructureViewModel.content.observe(viewLifecycleOwner , Observer { structure ->
                if (structure != null) {
                    requireView().findViewById<TextView>(R.id.empty_label).visibility = View.GONE
                    setView(structure)
                } else {
                    requireView().findViewById<TextView>(R.id.empty_label).visibility = View.VISIBLE
                }
            })
        }
    }

    private fun setView(structure: TextualStructureEntity) {
        if (this::rootView.isInitialized) {
            val button = rootView.findViewById<Button>(R.id.btn_passage)
            val tvPassage = rootView.findViewById<TextView>(R.id.tv_passage)
            val tvLabel = rootView.findViewById<TextView>(R.id.tv_label)
            val tvContext = rootView.findViewById<TextView>(R.id.tv_context)
            val tvLinks = rootView.findViewById<TextView>(R.id.tv_links)
            val tvFont = rootView.findViewById<TextView>(R.id.tv_font)
            val tvLabelLinks = rootView.findViewById<TextView>(R.id.tv_label_links)
            val tvLabelFont = rootView.findViewById<TextView>(R.id.tv_label_font)

            // Only when both chapter and verse are positive is the passage shown as a tappable
            // button such as "Name 3:16"; otherwise the plain text view shows just the book name.
            if (structure.chapterNumber > 0 && structure.verseNumber > 0) {
                button.text = "${BookRepository.mapBook[structure.bookNumber]?.name} ${structure.chapterNumber}:${structure.verseNumber}"
                tvPassage.visibility = View.GONE
                button.visibility = View.VISIBLE
                button.setOnClickListener { setGoto(structure.bookNumber, structure.chapterNumber, structure.verseNumber) }
            } else {
                button.visibility = View.GONE
                tvPassage.text = "${BookRepository.mapBook[structure.bookNumber]?.name}"
            }

            tvLabel.text = structure.label
            tvContext.text = structure.content

            if (structure.links.isNotEmpty()) {
                tvLabelLinks.visibility = View.VISIBLE
                tvLinks.visibility = View.VISIBLE
                // Needed so the anchors built below respond to taps.
                tvLinks.movementMethod = LinkMovementMethod.getInstance()

                // Square brackets are stripped from each entry for both the href and the visible
                // text, and the visible text also drops an http or https prefix; entries that
                // become blank are skipped.
                var contentLinks = ""
                structure.links.forEach {
                    // The line break goes only between rendered entries, so the list never starts
                    // or ends with a blank line.
                    val href = it.replace("[", "").replace("]", "")
                    val text = it.replace("https://", "").replace("http://", "").replace("[", "").replace("]", "")
                    if (!href.isNullOrBlank() && !text.isNullOrBlank()) contentLinks += (if (contentLinks != "") "<br>" else "") + "<a href=\"$href\">$text</a>"
                }

                // When every entry turned blank, the section is hidden even though the list itself
                // was not empty.
                if (contentLinks.isNullOrBlank()) {
                    tvLabelLinks.visibility = View.GONE
                    tvLinks.visibility = View.GONE
                } else {
                    // API 24 and later use the flag-taking overload with compact mode; older
                    // versions use the single-argument one.
                    tvLinks.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(contentLinks, Html.FROM_HTML_MODE_COMPACT) else Html.fromHtml(contentLinks)
                }

            } else {
                tvLabelLinks.visibility = View.GONE
                tvLinks.visibility = View.GONE
            }

            // A null or blank source hides both the source label and its text.
            if (structure.font.isNullOrBlank()) {
                tvLabelFont.visibility = View.GONE
                tvFont.visibility = View.GONE
            } else {
                tvLabelFont.visibility = View.VISIBLE
                tvFont.visibility = View.VISIBLE
                tvFont.text = structure.font
            }

        }
    }

    /**
     * Title defaults to "Falha".
     */
    private fun showAlert(message: String, title: String = "Falha") {
        context?.also { ctxt ->
            UIFeedback.showCustomDialog(ctxt, title, message, true, null, getString(R.string.label_ok), null, null, DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                // The alert is cleared in the view model when the dialog is dismissed with OK.
                textualStructureViewModel.clearAlert()
            }, null, null)
        }
    }

    /**
     * Reading settings
     */

    private fun showAlertTextSize() {
        val view = LayoutInflater.from(context).inflate(R.layout.alert_text_size, null)
        val bar = view.findViewById<SeekBar>(R.id.option_text_size_seekBar)
        // Maps a stored size to progress as (size − 16) / 14 × 100, so 23f gives 50; sizes below
        // 16 give 0.
        textualStructureViewModel.getTextSize { f -> if (f < 16f) bar.progress = 0 else bar.progress = (((f - 16f)/14f)*100).toInt() }
        bar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Inverse of the mapping above: progress 50 gives 16 + 7 = 23f, and 100 gives 30f.
                // Each change is sent to the view model and applied at once.
                val textSize = 16f + (0.14f*progress)
                textualStructureViewModel.setTextSize(textSize)
                setTextSize(textSize)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        // The seek bar layout is passed as the dialog's custom view, and OK only dismisses it.
        UIFeedback.showCustomDialog(
            requireContext(),
            getString(R.string.configuration),
            getString(R.string.action_text_size),
            true,
            view,
            getString(R.string.label_ok), null, null,
            DialogInterface.OnClickListener { dialog, _ -> dialog!!.dismiss() },
            null, null
        )
    }

    /**
     * Values are in sp. With size 16, the section labels get 14, the passage and button 24, the
     * label 20, and the body, links and source 16.
     */
    private fun setTextSize(size: Float) {
        if (this::rootView.isInitialized) {
            val button = rootView.findViewById<Button>(R.id.btn_passage)
            val tvPassage = rootView.findViewById<TextView>(R.id.tv_passage)
            val tvLabel = rootView.findViewById<TextView>(R.id.tv_label)
            val tvContext = rootView.findViewById<TextView>(R.id.tv_context)
            val tvLabelLinks = rootView.findViewById<TextView>(R.id.tv_label_links)
            val tvLinks = rootView.findViewById<TextView>(R.id.tv_links)
            val tvLabelFont = rootView.findViewById<TextView>(R.id.tv_label_font)
            val tvFont = rootView.findViewById<TextView>(R.id.tv_font)
            tvLabelLinks.textSize = size * 0.875f
            tvLabelFont.textSize = size * 0.875f
            tvPassage.textSize = size * 1.5f
            button.textSize = size * 1.5f
            tvLabel.textSize = size * 1.25f
            tvContext.textSize = size
            tvLinks.textSize = size
            tvFont.textSize = size
        }
    }

    private fun setGoto(bookNumber: Int, chapterNumber: Int, verseNumber: Int) {
    }
}
