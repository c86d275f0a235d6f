/*
 * Shows one author record for a book (passage, label, content, links and source) and lets the
 * reader change the text size. onCreateView reads the book number argument and inflates the layout
 * into rootView. onViewCreated attaches observers to the view model's alert and author data, then
 * asks it to load that book's record. Each author update fills or hides every section through
 * setView, and a null update shows the empty label instead. Text size comes from the view model
 * through a callback and is applied by setTextSize, while the options menu opens a seek-bar dialog
 * that writes new sizes back.
 */
package br.com.galmenix.biblia.ui.author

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
import androidx.navigation.fragment.NavHostFragment
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.AuthorEntity
import br.com.galmenix.biblia.repository.BookRepository
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.utils.UIFeedback

class AuthorFragment : Fragment() {
    companion object {
        /**
         * Bundle key for the book number; a missing key or a null arguments bundle both leave the
         * fragment on book 0.
         */
        const val ARG_BOOK_NUMBER = "book_number"
    }

    private var bookNumberCurrent: Int = 0
    /**
     * Set in onCreateView; setView and setTextSize check isInitialized and do nothing before then.
     */
    private lateinit var rootView: View
    /**
     * Created lazily through ViewModelFactory with this fragment's context and scoped to this
     * fragment.
     */
    private val authorViewModel: AuthorViewModel by viewModels { ViewModelFactory(requireContext()) }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bookNumberCurrent = arguments?.getInt(ARG_BOOK_NUMBER) ?: 0
        rootView = inflater.inflate(R.layout.fragment_author, container, false)
        // Without this call onCreateOptionsMenu is not invoked and the text-size action never
        // appears.
        setHasOptionsMenu(true)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed; the
        // load for the stored book number is requested after they are attached.
        setViewModel()
        authorViewModel.getAuthor(this.bookNumberCurrent)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.author, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_text_size -> {
                showAlertTextSize()
            }
        }
        // The superclass result is returned even when the text-size item was handled here.
        return super.onOptionsItemSelected(item)
    }

    private fun setViewModel() {
        // If the fragment has no context, no text size is applied and no observer is registered.
        context?.let {
            // Inside this callback, it is the stored size rather than the outer context.
            authorViewModel.getTextSize {
                setTextSize(it)
            }

            authorViewModel.alert.observe(viewLifecycleOwner, Observer {
                // Only non-null messages open a dialog.
                it?.let { alert -> showAlert(alert) }
            })

            authorViewModel.author.observe(viewLifecycleOwner, Observer {
                if (it != null) {
                    // A non-null author hides the empty label and fills the views; null shows the
                    // label and leaves the views as they were.
                    requireView().findViewById<TextView>(R.id.empty_label).visibility = View.GONE
                    setView(it)
                } else {
                    requireView().findViewById<TextView>(R.id.empty_label).visibility = View.VISIBLE
                }
            })
        }
    }

    private fun setView(author: AuthorEntity) {
        if (this::rootView.isInitialized) {
            val passageButton: Button = rootView.findViewById(R.id.btn_passage)
            val passageText: TextView = rootView.findViewById(R.id.tv_passage)
            val labelText: TextView = rootView.findViewById(R.id.tv_label)
            val contextText: TextView = rootView.findViewById(R.id.tv_context)
            val linksText: TextView = rootView.findViewById(R.id.tv_links)
            val fontText: TextView = rootView.findViewById(R.id.tv_font)
            val linksLabel: TextView = rootView.findViewById(R.id.tv_label_links)
            val fontLabel: TextView = rootView.findViewById(R.id.tv_label_font)
            val contentLabel: TextView = rootView.findViewById(R.id.tv_label_content)
            val passageLabel: TextView = rootView.findViewById(R.id.tv_label_passage)
            val authorLabel: TextView = rootView.findViewById(R.id.tv_label_author)
            val authorButton: Button = rootView.findViewById(R.id.btn_author)

            // Only a positive chapter and verse make the passage a clickable button, labelled with
            // the book name from BookRepository.mapBook plus "chapter:verse", for example "Name
            // 3:16"; otherwise only the book name is written into the plain text view.
            if (author.chapterNumber > 0 && author.verseNumber > 0) {
                passageButton.text =
                    BookRepository.mapBook[author.bookNumber]?.name.toString() + " " + author.chapterNumber + ":" + author.verseNumber
                passageText.visibility = View.GONE
                passageButton.visibility = View.VISIBLE
                passageButton.setOnClickListener {
                    setGoto(author.bookNumber, author.chapterNumber, author.verseNumber)
                }
            } else {
                passageButton.visibility = View.GONE
                passageText.text = BookRepository.mapBook[author.bookNumber]?.name.toString()
            }

            // The button appears only for a non-blank name that is neither of the two literal
            // placeholder names, and it passes the name under "author_name" to the about-author
            // screen.
            if (!author.name.isNullOrBlank() && author.name != "Desconhecido" && author.name != "Múltiplos") {
                authorLabel.visibility = View.VISIBLE
                authorButton.visibility = View.VISIBLE
                authorButton.text = author.name
                authorButton.setOnClickListener {
                    val bundle = Bundle()
                    bundle.putString("author_name", author.name)
                    NavHostFragment.findNavController(this)
                        .navigate(R.id.action_AuthorFragment_to_AboutAuthorFragment, bundle)
                }
            }

            // The value and its heading are shown or hidden together, as are the content and
            // source sections below.
            if (!author.label.isNullOrBlank()) {
                labelText.visibility = View.VISIBLE
                passageLabel.visibility = View.VISIBLE
                labelText.text = author.label
            } else {
                labelText.visibility = View.GONE
                passageLabel.visibility = View.GONE
            }

            if (!author.content.isNullOrBlank()) {
                contextText.visibility = View.VISIBLE
                contentLabel.visibility = View.VISIBLE
                contextText.text = author.content
            } else {
                contextText.visibility = View.GONE
                contentLabel.visibility = View.GONE
            }

            // Each link entry becomes an HTML anchor; LinkMovementMethod makes those anchors
            // respond to taps.
            if (author.links.isNotEmpty()) {
                linksLabel.visibility = View.VISIBLE
                linksText.visibility = View.VISIBLE
                linksText.movementMethod = LinkMovementMethod.getInstance()
                var links = ""
                author.links.forEach {
                    // Square brackets are stripped from both parts, and the label also drops any
                    // http or https scheme, so a bracketed https entry links to the full address
                    // but displays it without the scheme.
                    val thisHref = it.replace("[", "").replace("]", "")
                    val thisLabel =
                        it.replace("https://", "").replace("http://", "").replace("[", "")
                            .replace("]", "")
                    // Entries that end up blank, such as "[]", are skipped, and "<br>" is added
                    // only between accepted entries.
                    if (!thisHref.isNullOrBlank() && !thisLabel.isNullOrBlank()) {
                        if (links != "") {
                            links += "<br>"
                        }
                        links += "<a href=\"$thisHref\">$thisLabel</a>"
                    }
                }
                // If every entry was skipped, the whole links section is hidden.
                if (links.isNullOrBlank()) {
                    linksLabel.visibility = View.GONE
                    linksText.visibility = View.GONE
                } else {
                    // API 24 and above uses the compact parse mode; older versions use the
                    // single-argument parser.
                    linksText.text =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                            links,
                            Html.FROM_HTML_MODE_COMPACT
                        ) else Html.fromHtml(links)
                }
            } else {
                linksLabel.visibility = View.GONE
                linksText.visibility = View.GONE
            }

            if (author.font.isNullOrBlank()) {
                fontLabel.visibility = View.GONE
                fontText.visibility = View.GONE
            } else {
                fontLabel.visibility = View.VISIBLE
                fontText.visibility = View.VISIBLE
                fontText.text = author.font
            }
        }
    }

    /**
     * The title defaults to "Falha"; pressing OK dismisses the dialog and then asks the view model
     * to clear the alert.
     */
    private fun showAlert(message: String, title: String = "Falha") {
        context?.let {
            UIFeedback.showCustomDialog(
                context = it,
                title = title,
                message = message,
                isCancelable = true,
                buttonTitlePositive = getString(R.string.label_ok),
                positiveListener = { dialog, _ ->
                    dialog.dismiss()
                    authorViewModel.clearAlert()
                }
            )
        }
    }

    /**
     * Builds a dialog around a seek bar whose position mirrors the stored text size.
     */
    private fun showAlertTextSize() {
        val dialogueContent =
            LayoutInflater.from(context).inflate(R.layout.alert_text_size, null)

        val editNumber = dialogueContent.findViewById(R.id.option_text_size_seekBar) as SeekBar
        // Reverses the slider mapping: sizes below 16 give position 0; otherwise (size - 16) / 14
        // * 100, truncated, so a size of 23 gives position 50.
        authorViewModel.getTextSize {
            if (it < 16.00f) editNumber.progress = 0
            else {
                val percent = (it - 16.00f) / (30.00f - 16.00f)
                editNumber.progress = (percent * 100).toInt()
            }
        }
        editNumber.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 0..100 maps to a text size of 16..30
                val size = progress * 0.14f + 16
                // Each change is saved and applied at once; for example, position 50 gives 50 *
                // 0.14 + 16 = 23.
                authorViewModel.setTextSize(size)
                setTextSize(size)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // OK only closes the dialog, because sizes are already saved while the slider moves.
        UIFeedback.showCustomDialog(
            context = requireContext(),
            title = getString(R.string.configuration),
            message = getString(R.string.action_text_size),
            isCancelable = true,
            view = dialogueContent,
            buttonTitlePositive = getString(R.string.label_ok),
            positiveListener = { dialog, _ -> dialog.dismiss() }
        )
    }

    /**
     * Scales every section from one base size: headings 0.875x, passage 1.5x, label 1.25x, body
     * texts 1x, so a base of 16 gives 14, 24, 20 and 16.
     */
    private fun setTextSize(size: Float) {
        if (this::rootView.isInitialized) {
            val passageButton: Button = rootView.findViewById(R.id.btn_passage)
            val passageText: TextView = rootView.findViewById(R.id.tv_passage)
            val labelText: TextView = rootView.findViewById(R.id.tv_label)
            val contextText: TextView = rootView.findViewById(R.id.tv_context)
            val linksText: TextView = rootView.findViewById(R.id.tv_links)
            val linksLabel: TextView = rootView.findViewById(R.id.tv_label_links)
            val fontText: TextView = rootView.findViewById(R.id.tv_font)
            val fontLabel: TextView = rootView.findViewById(R.id.tv_label_font)
            val contentLabel: TextView = rootView.findViewById(R.id.tv_label_content)
            val passageLabel: TextView = rootView.findViewById(R.id.tv_label_passage)
            passageLabel.textSize = size * .875f
            contentLabel.textSize = size * .875f
            linksLabel.textSize = size * .875f
            fontLabel.textSize = size * .875f
            passageText.textSize = size * 1.5f
            passageButton.textSize = size * 1.5f
            labelText.textSize = size * 1.25f
            contextText.textSize = size
            linksText.textSize = size
            fontText.textSize = size
        }
    }

    private fun setGoto(bookNumber: Int, chapterNumberInitial: Int, verseInitial: Int) {

    }
}
