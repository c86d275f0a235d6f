/*
 * Shows an author's profile (name, content text, a list of links and a font line) for the name
 * passed in the fragment arguments, and lets the reader change the text size. onCreateView reads
 * the argument and inflates the layout. onViewCreated attaches the view model observers and then
 * requests the author, so the author and alert LiveData values reach setView or showAlert. The
 * text size comes from the view model through a callback, and a seek bar dialog writes new sizes
 * back to it while resizing the views live. setView and setTextSize both work on rootView and do
 * nothing until it has been inflated.
 */
package br.com.galmenix.biblia.ui.about_author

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

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.AboutAuthorEntity
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.utils.UIFeedback

class AboutAuthorFragment : Fragment() {

    companion object {
        /**
         * Argument key for the author name; a missing value becomes an empty string in
         * onCreateView.
         */
        const val ARG_AUTHOR_NAME = "author_name"
    }

    private var authorName: String = ""
    private val aboutAuthorViewModel: AboutAuthorViewModel by viewModels { ViewModelFactory(requireContext()) }

    private lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?

    ): View {
        authorName = arguments?.getString(ARG_AUTHOR_NAME, "") ?: ""
        rootView = inflater.inflate(R.layout.fragment_about_author, container, false)

        // Without this call onCreateOptionsMenu is never invoked, and the text-size action would
        // not appear.
        setHasOptionsMenu(true)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are attached before the author is requested, so the response arrives through
        // the author observer and reaches setView.
        setViewModel()
        aboutAuthorViewModel.getAuthor(authorName)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.about_author, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Any other item falls through to the superclass result.
            R.id.action_text_size -> showAlertTextSize()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setViewModel() {
        // If the fragment has no context, no observers are attached and no text size is applied.
        context?.let {
            aboutAuthorViewModel.getTextSize { size -> setTextSize(size) }

            // Null alerts are ignored; the dialog's OK button clears the alert so it is not shown
            // again.
            aboutAuthorViewModel.alert.observe(viewLifecycleOwner) { error ->
                error?.let { showAlert(it) }
            }

            // A null author only shows the empty label and leaves the other fields as they were.
            aboutAuthorViewModel.author.observe(viewLifecycleOwner) { response ->
                if (response != null) {
                    requireView().findViewById<TextView>(R.id.empty_label).visibility = View.GONE

                    setView(response)

                } else {
                    requireView().findViewById<TextView>(R.id.empty_label).visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setView(author: AboutAuthorEntity) {
        if (this::rootView.isInitialized) {

            val tvName = rootView.findViewById<TextView>(R.id.tv_name)
            val tvContext = rootView.findViewById<TextView>(R.id.tv_context)
            val tvLinks = rootView.findViewById<TextView>(R.id.tv_links)
            val tvFont = rootView.findViewById<TextView>(R.id.tv_font)

            val tvLabelLinks = rootView.findViewById<TextView>(R.id.tv_label_links)
            val tvLabelFont = rootView.findViewById<TextView>(R.id.tv_label_font)

            tvName.text = author.name
            tvContext.text = author.content

            if (author.links.isNotEmpty()) {
                tvLabelLinks.visibility = View.VISIBLE
                tvLinks.visibility = View.VISIBLE
                tvLinks.movementMethod = LinkMovementMethod.getInstance()

                var values = ""

                author.links.forEach { item ->
                    val st = item.replace("[", "").replace("]", "")
                    val link = item.replace("https://", "")
                        .replace("http://", "")
                        .replace("[", "")
                        .replace("]", "")

                    if (st.isNotBlank() && link.isNotBlank()) {
                        // Puts "<br>" between entries but never before the first one.
                        if (values != "")
                            values += "<br>"
                        values += "<a href=\"$st\">$link</a>"
                    }
                }

                // A non-empty list whose entries are all blank after stripping still hides the
                // links section.
                if (values.isBlank()) {
                    tvLabelLinks.visibility = View.GONE
                    tvLinks.visibility = View.GONE
                } else {
                    // On API N and later the overload with flags is used; older versions use the
                    // single-argument form.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        tvLinks.text =
                            Html.fromHtml(values, Html.FROM_HTML_MODE_COMPACT or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM)
                    else
                        tvLinks.text = Html.fromHtml(values)
                }

            } else {
                tvLabelLinks.visibility = View.GONE
                tvLinks.visibility = View.GONE
            }


            // A blank font hides both the label and the value.
            if (author.font.isBlank()) {
                tvLabelFont.visibility = View.GONE
                tvFont.visibility = View.GONE
            } else {
                tvLabelFont.visibility = View.VISIBLE
                tvFont.visibility = View.VISIBLE
                tvFont.text = author.font
            }
        }
    }

    /**
     * The title defaults to "Falha"; OK dismisses the dialog and clears the view model alert.
     */
    private fun showAlert(message: String, title: String = "Falha") {
        context?.let {
            UIFeedback.showCustomDialog(
                it, title, message, true,
                buttonTitlePositive = getString(R.string.label_ok),
                positiveListener = { dialog, _ ->
                    dialog.dismiss()
                    aboutAuthorViewModel.clearAlert()
                }
            )
        }
    }

    private fun showAlertTextSize() {
        // Inflated without a parent because the dialog hosts this view.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.alert_text_size, null)

        val seekBar = dialogView.findViewById<SeekBar>(R.id.option_text_size_seekBar)
        // Seek bar progress 0..100 maps to text sizes 16..30
        aboutAuthorViewModel.getTextSize {

            // Sizes below 16 pin the bar to 0; for example, 23 gives ((23-16)/14)*100 = 50.
            if (it < 16F)
                seekBar.progress = 0
            else
                seekBar.progress = (((it - 16F) / 14F) * 100).toInt()
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, arg2: Boolean) {
                // Inverse of the mapping above: progress 50 gives 50*0.14+16 = 23, and progress
                // 100 gives 30. Each change is saved and applied at once, so OK only closes the
                // dialog.
                val size = ((progress * 0.14F) + 16)

                aboutAuthorViewModel.setTextSize(size)
                setTextSize(size)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        UIFeedback.showCustomDialog(
            requireContext(), getString(R.string.configuration),
            getString(R.string.action_text_size), true, dialogView, getString(R.string.label_ok),
            positiveListener = { dialog, _ ->
                dialog.dismiss()
            })
    }

    /**
     * Labels get 0.875 of the size, the name 1.5, and the other fields the base size; a base of 16
     * gives labels 14 and a name of 24.
     */
    private fun setTextSize(size: Float) {
        if (this::rootView.isInitialized) {

            val tvName = rootView.findViewById<TextView>(R.id.tv_name)
            val tvContext = rootView.findViewById<TextView>(R.id.tv_context)
            val tvLinks = rootView.findViewById<TextView>(R.id.tv_links)
            val tvFont = rootView.findViewById<TextView>(R.id.tv_font)

            val tvLabelLinks = rootView.findViewById<TextView>(R.id.tv_label_links)
            val tvLabelFont = rootView.findViewById<TextView>(R.id.tv_label_font)

            tvLabelLinks.textSize = size * 0.875F
            tvLabelFont.textSize = size * 0.875F
            tvName.textSize = size * 1.5F

            tvContext.textSize = size
            tvLinks.textSize = size
            tvFont.textSize = size
        }
    }
}
