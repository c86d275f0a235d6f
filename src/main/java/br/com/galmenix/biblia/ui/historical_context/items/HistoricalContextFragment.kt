/*
 * Shows the historical context of one book, whose number comes from the fragment arguments.
 * onViewCreated builds the view model, subscribes to its alert and content streams, and only then
 * asks it to load the book's context, because setViewModel assigns the lateinit view model that
 * the load call uses. When content arrives, setView fills in the passage, label, body, links and
 * source, and hides any section with nothing to show. Text size is read from the view model
 * through a callback and applied to every text view at fixed ratios. The options menu opens a
 * seek-bar dialog that saves and applies a new size.
 */
package br.com.galmenix.biblia.ui.historical_context.items

import android.content.Context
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
import androidx.lifecycle.ViewModelProvider

import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.HistoricalContextEntity
import br.com.galmenix.biblia.repository.BookRepository
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.utils.UIFeedback

class HistoricalContextFragment : Fragment() {

    companion object {
        const val ARG_BOOK_NUMBER = "book_number"
    }

    private var bookNumberCurrent = 0

    private lateinit var historicalContextViewModel: HistoricalContextViewModel
    /**
     * Kept so setView and setTextSize can find child views. It is null until onCreateView runs.
     */
    internal var rootView: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Falls back to 0 when there are no arguments or the key is missing.
        bookNumberCurrent = arguments?.getInt(ARG_BOOK_NUMBER, 0) ?: 0
        rootView = inflater.inflate(R.layout.fragment_historical_context, container, false)

        setHasOptionsMenu(true)

        // Cannot be null here, because it was assigned two lines above.
        return rootView!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before the next line, because it assigns the lateinit view model that the load
        // call reads.
        setViewModel()
        historicalContextViewModel.getHistoricalContext(bookNumberCurrent)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.historical_context, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_text_size) {
            showAlertTextSize()
        }

        return super.onOptionsItemSelected(item)
    }

    // control

    private fun setViewModel() {

        context?.let {
            val factory = ViewModelFactory(it)
            // Being scoped to this fragment, the same view model instance is returned across
            // configuration changes.
            historicalContextViewModel = ViewModelProvider(this, factory).get(HistoricalContextViewModel::class.java)

            // textSize
            historicalContextViewModel.getTextSize { style: Float -> setTextSize(style) }

            // events

            historicalContextViewModel.alert.observe(viewLifecycleOwner, { message ->
                message?.let { showAlert(it) }
            })

            // A null value shows the empty label. A non-null value hides it and fills the layout.
            historicalContextViewModel.content.observe(viewLifecycleOwner, { historical ->

                if (historical != null) {
                    view?.findViewById<TextView>(R.id.empty_label)?.visibility = View.GONE

                    setView(historical)
                } else {
                    view?.findViewById<TextView>(R.id.empty_label)?.visibility = View.VISIBLE
                }
            })
        }
    }

    // control

    private fun setView(historical: HistoricalContextEntity) {

        // views

        rootView?.let { rootView ->

            val btnPassage = rootView.findViewById<Button>(R.id.btn_passage)
            val tvPassage = rootView.findViewById<TextView>(R.id.tv_passage)
            val tvLabel = rootView.findViewById<TextView>(R.id.tv_label)
            val tvContext = rootView.findViewById<TextView>(R.id.tv_context)
            val tvLinks = rootView.findViewById<TextView>(R.id.tv_links)
            val tvFont = rootView.findViewById<TextView>(R.id.tv_font)
            val tvLabelLinks = rootView.findViewById<TextView>(R.id.tv_label_links)
            val tvLabelFont = rootView.findViewById<TextView>(R.id.tv_label_font)

            // The passage becomes a tappable button only when both chapter and verse are positive.
            // For example, chapter 3 and verse 16 give "<book name> 3:16". Otherwise the plain
            // text view shows only the book name.
            if (historical.chapterNumber > 0 && historical.verseNumber > 0) {
                btnPassage.text = "${BookRepository.mapBook[historical.bookNumber]?.name} ${historical.chapterNumber}:${historical.verseNumber}"
                tvPassage.visibility = View.GONE
                btnPassage.visibility = View.VISIBLE

                btnPassage.setOnClickListener {
                    setGoto(historical.bookNumber, historical.chapterNumber, historical.verseNumber)
                }
            } else {
                btnPassage.visibility = View.GONE
                tvPassage.text = "${BookRepository.mapBook[historical.bookNumber]?.name}"
            }
            tvLabel.text = historical.label
            tvContext.text = historical.content

            // links

            if (historical.links.isNotEmpty()) {
                tvLabelLinks.visibility = View.VISIBLE
                tvLinks.visibility = View.VISIBLE
                tvLinks.movementMethod = LinkMovementMethod.getInstance()

                var htmlLinks = ""

                historical.links.forEach {
                    val url = it.replace("[", "").replace("]", "")
                    val description = it
                        .replace("https://", "")
                        .replace("http://", "")
                        .replace("[", "")
                        .replace("]", "")

                    // Entries that are blank after the brackets are stripped, such as "[]", add no
                    // anchor.
                    if (!(url.isBlank()) && !(description.isBlank())) {
                        // Adds "<br>" only between anchors, so the first anchor has no leading
                        // break.
                        if (htmlLinks != "") {
                            htmlLinks += "<br>"
                        }
                        htmlLinks += "<a href=\"${url}\">${description}</a>"
                    }
                }

                // The list was non-empty but every entry was skipped, so the whole links section
                // is hidden.
                if (htmlLinks.isBlank()) {
                    tvLabelLinks.visibility = View.GONE
                    tvLinks.visibility = View.GONE
                } else {
                    tvLinks.text =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                            Html.fromHtml(htmlLinks, Html.FROM_HTML_MODE_COMPACT)
                        else Html.fromHtml(htmlLinks)
                }
            } else {
                tvLabelLinks.visibility = View.GONE
                tvLinks.visibility = View.GONE
            }

            // fonte

            if (historical.font.isNotBlank()) {
                tvLabelFont.visibility = View.VISIBLE
                tvFont.visibility = View.VISIBLE

                tvFont.text = historical.font
            } else {
                tvLabelFont.visibility = View.GONE
                tvFont.visibility = View.GONE
            }
        }
    }

    /**
     * Any caller that passes no title gets the "Falha" title.
     */
    private fun showAlert(message: String, title: String = "Falha") {
        context?.let { context: Context ->
            UIFeedback.showCustomDialog(context, title, message,
                buttonTitlePositive = getString(R.string.label_ok),
                positiveListener = { dialog, _ ->
                    dialog.dismiss()

                    historicalContextViewModel.clearAlert()
                },
                isCancelable = true)
        }
    }

    // control

    private fun showAlertTextSize() {

        // Inflated with no parent, because the dialog receives this view as its content.
        val alertTextSize = LayoutInflater.from(context).inflate(R.layout.alert_text_size, null)

        // set original value

        val seekBar = alertTextSize.findViewById<SeekBar>(R.id.option_text_size_seekBar)

        // Inverts the size formula used in onProgressChanged. Sizes from 16 to 30 map to progress
        // 0 to 100. For example, size 23 gives (7 / 14 * 100) = 50. Anything below 16 pins the bar
        // to 0.
        historicalContextViewModel.getTextSize {
            if (it < 16) {
                seekBar.progress = 0
            } else {
                val style = it - 16
                seekBar.progress = (style / 14f * 100).toInt()
            }
        }

        // set value after changed

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // fromUser is not checked, so every progress change is both saved and applied at once.
            // For example, progress 50 gives 50 * 0.14 + 16 = 23, and progress 100 gives 30.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val size = progress * 0.14f + 16
                historicalContextViewModel.setTextSize(size)

                setTextSize(size)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // show alert

        UIFeedback.showCustomDialog(requireContext(),
            title = getString(R.string.configuration),
            buttonTitlePositive = getString(R.string.label_ok),
            message = getString(R.string.action_text_size),
            isCancelable = true,
            view = alertTextSize,
            positiveListener = { dialog, _ -> dialog.dismiss() } )
    }

    /**
     * TextView.textSize is set in sp. With a base of 16, the two section labels get 14, the
     * passage text and button get 24, the label gets 20, and the body, links and source get 16.
     */
    private fun setTextSize(size: Float) {
        rootView?.let { rootView ->
            val btnReference = rootView.findViewById<Button>(R.id.btn_passage)
            val tvPassage = rootView.findViewById<TextView>(R.id.tv_passage)
            val tvLabel = rootView.findViewById<TextView>(R.id.tv_label)
            val tvContext = rootView.findViewById<TextView>(R.id.tv_context)
            val tvLabelLinks = rootView.findViewById<TextView>(R.id.tv_label_links)
            val tvLinks = rootView.findViewById<TextView>(R.id.tv_links)
            val tvLabelFont = rootView.findViewById<TextView>(R.id.tv_label_font)
            val tvFont = rootView.findViewById<TextView>(R.id.tv_font)

            // set sizes

            tvLabelLinks.textSize = size * 0.875f
            tvLabelFont.textSize = size * 0.875f

            tvPassage.textSize = size * 1.5f
            btnReference.textSize = size * 1.5f
            tvLabel.textSize = size * 1.25f

            tvContext.textSize = size
            tvLinks.textSize = size
            tvFont.textSize = size
        }
    }

    private fun setGoto(bookNumber: Int, chapterNumber: Int, verseNumber: Int) {

    }
}
