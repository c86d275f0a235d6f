/*
 * Shows one literary-style entry for the book number passed in the fragment arguments, loaded
 * through the view model and drawn into a fixed layout. onCreateView reads the book number and
 * inflates the root view, then onViewCreated attaches observers and asks the view model for the
 * entry. The content observer fills or hides the views, and the alert observer opens a dialog
 * whose dismissal clears the alert. A stored text size is read back and applied to every text view
 * with fixed ratios, and a menu action opens a seek bar dialog that maps progress p to size 16 +
 * 0.14p and saves each change.
 */
package br.com.galmenix.biblia.ui.literary_style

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
import br.com.galmenix.biblia.database.entity.LiteraryStyleEntity
import br.com.galmenix.biblia.repository.BookRepository
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.utils.UIFeedback

class LiteraryStyleFragment : Fragment() {
    /**
     * The viewModels delegate is lazy, so the factory first runs when setViewModel touches the
     * view model, after the view exists and requireContext is safe.
     */
    private val literaryStyleViewModel: LiteraryStyleViewModel by viewModels {
        ViewModelFactory(requireContext())
    }
    /**
     * Stays 0 when the arguments or the key are missing, and that 0 is passed unchanged to
     * getLiteraryStyle.
     */
    private var bookNumberCurrent: Int = 0
    /**
     * Both setView and setTextSize check isInitialized and return early, so a callback arriving
     * before onCreateView does nothing.
     */
    internal lateinit var rootView: View

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        bookNumberCurrent = arguments?.getInt(ARG_BOOK_NUMBER, 0) ?: 0

        rootView = inflater.inflate(R.layout.fragment_literary_style, container, false)

        // Without this, onCreateOptionsMenu and onOptionsItemSelected are never called, and the
        // text size action would not appear.
        setHasOptionsMenu(true)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are attached before the load is requested, so the loaded entry reaches setView
        // through the content observer.
        setViewModel()

        //Get data
        literaryStyleViewModel.getLiteraryStyle(bookNumberCurrent)

    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.literary_style, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_text_size -> {
                showAlertTextSize()
            }
        }

        // The super result is returned even after the text size dialog opens, so this method does
        // not mark the item as consumed itself.
        return super.onOptionsItemSelected(item)
    }


    private fun setViewModel() {
        context?.let {
            // Applies the stored size through the callback, so the views keep the user's size each
            // time the view is created.
            literaryStyleViewModel.getTextSize {
                setTextSize(it)
            }

            // Null alerts are ignored, and the dialog's OK button calls clearAlert so the same
            // message is not shown again.
            literaryStyleViewModel.alert.observe(viewLifecycleOwner, Observer {
                it?.let { message ->
                    showAlert(message)
                }
            })

            // A null entry shows the empty label instead, and a non-null entry hides it before
            // filling the views.
            literaryStyleViewModel.content.observe(viewLifecycleOwner, Observer {
                if (it != null){
                    requireView().findViewById<TextView>(R.id.empty_label).visibility = View.GONE
                    setView(it)
                } else {
                    requireView().findViewById<TextView>(R.id.empty_label).visibility = View.VISIBLE
                }
            })
        }


    }

    private fun setView(content: LiteraryStyleEntity){
        if (!this::rootView.isInitialized ){
            return
        }

        val button = rootView.findViewById<Button>(R.id.btn_passage)
        val tvPassage = rootView.findViewById<TextView>(R.id.tv_passage)
        val tvLabel = rootView.findViewById<TextView>(R.id.tv_label)
        val tvContext = rootView.findViewById<TextView>(R.id.tv_context)
        val tvLinks = rootView.findViewById<TextView>(R.id.tv_links)
        val tvFont = rootView.findViewById<TextView>(R.id.tv_font)
        val tvLabelLinks = rootView.findViewById<TextView>(R.id.tv_label_links)
        val tvLabelFont = rootView.findViewById<TextView>(R.id.tv_label_font)

        // The button form needs both chapter and verse above 0, for example book name, chapter 3,
        // verse 16 gives "name 3:16". Otherwise only the book name goes into tvPassage.
        if (content.chapterNumber > 0 && content.verseNumber > 0){
            button.text = StringBuilder()
                .append(BookRepository.mapBook[content.bookNumber]?.name)
                .append(" ")
                .append(content.chapterNumber)
                .append(":")
                .append(content.verseNumber).toString()
            tvPassage.visibility = View.GONE
            button.visibility = View.VISIBLE
            button.setOnClickListener {
                setGoto(content.bookNumber, content.chapterNumber, content.verseNumber)
            }
        } else {
            button.visibility = View.GONE
            tvPassage.text = BookRepository.mapBook[content.bookNumber]?.name.toString()
        }

        tvLabel.text = content.label
        tvContext.text = content.content

        if (content.links.isNotEmpty()){
            tvLabelLinks.visibility = View.VISIBLE
            tvLinks.visibility = View.VISIBLE
            // Needed for the anchor spans made by Html.fromHtml to react to taps.
            tvLinks.movementMethod = LinkMovementMethod.getInstance()

            val stringBuilder = StringBuilder()
            content.links.forEach { link ->
                val url = link.replace("[","").replace("]","")
                val text = link.replace("https://","").replace("http://","").replace("[","").replace("]","")
                if (url.isNotBlank() && text.isNotBlank()){
                    if (stringBuilder.isNotEmpty()) {
                        stringBuilder.append("<br>")
                    }
                    stringBuilder.append("<a href=\"$url\">$text</a>")
                }
            }

            // When every link was skipped, the links label and text are hidden, just as for an
            // empty list.
            if (stringBuilder.isNotBlank()){
                // API 24 and above use the overload with a mode flag, while older versions only
                // have the one-argument form.
                val result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(stringBuilder.toString(), Html.FROM_HTML_MODE_COMPACT)
                } else {
                    @Suppress("DEPRECATION") Html.fromHtml(
                        stringBuilder.toString()
                    )
                }
                tvLinks.text = result

            } else {
                tvLabelLinks.visibility = View.GONE
                tvLinks.visibility = View.GONE
            }
        } else {
            tvLabelLinks.visibility = View.GONE
            tvLinks.visibility = View.GONE
        }

            // The font section is shown only when its text is not blank.
            if (content.font.isNotBlank()){
                tvLabelFont.visibility = View.VISIBLE
                tvFont.visibility = View.VISIBLE
                tvFont.text = content.font
            } else {
                tvLabelFont.visibility = View.GONE
                tvFont.visibility = View.GONE
            }
    }

    private fun setGoto(bookNumber: Int, chapterNumber: Int, verseNumber: Int){

    }

    /**
     * Used for view model alerts; the title defaults to "Falha" when none is given.
     */
    private fun showAlert(message: String, title: String = "Falha"){
        context?.let {
            UIFeedback.showCustomDialog(
                it,
                title,
                message,
                true,
                null,
                getString(R.string.label_ok),
                null,
                null,
                { dialog, _ ->
                    dialog.dismiss()
                    literaryStyleViewModel.clearAlert()
                }, null, null
            )
        }

    }

    private fun showAlertTextSize(){

        val view: View = LayoutInflater.from(context).inflate(R.layout.alert_text_size, null)
        val bar = view.findViewById<SeekBar>(R.id.option_text_size_seekBar)

        // Inverts the mapping in onProgressChanged: size s gives progress (s - 16) / 14 * 100,
        // truncated. For example, 23 gives 50, and anything below 16 gives 0.
        literaryStyleViewModel.getTextSize{ textSize ->
            if (textSize < 16f) {
                bar.progress = 0
            } else {
                val div = (textSize - 16f) / 14.0f * 100
                bar.progress = div.toInt()
            }
        }


        bar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 50 gives 16 + 7 = 23. Each change is saved through the view model and
                // applied to the open views at once.
                val textSize = (progress * 0.14f) + 16
                literaryStyleViewModel.setTextSize(textSize)
                setTextSize(textSize)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        UIFeedback.showCustomDialog(
            requireContext(),
            getString(R.string.configuration),
            getString(R.string.action_text_size),
            true,
            view,
            getString(R.string.label_ok),
            null,
            null,
            { dialog, _ ->
                dialog.dismiss()
            }, null, null
        )
    }

    /**
     * Headings are scaled from the base size: link and font labels get 0.875x, the passage and
     * button 1.5x, and the label 1.25x. With 16 this gives 14, 24 and 20, while body texts stay at
     * 16.
     */
    private fun setTextSize(textSize: Float){
        if (!this::rootView.isInitialized ){
            return
        }

        val button = rootView.findViewById<Button>(R.id.btn_passage)
        val tvPassage = rootView.findViewById<TextView>(R.id.tv_passage)
        val tvLabel = rootView.findViewById<TextView>(R.id.tv_label)
        val tvContext = rootView.findViewById<TextView>(R.id.tv_context)
        val tvLabelLinks = rootView.findViewById<TextView>(R.id.tv_label_links)
        val tvLinks = rootView.findViewById<TextView>(R.id.tv_links)
        val tvLabelFont = rootView.findViewById<TextView>(R.id.tv_label_font)
        val tvFont = rootView.findViewById<TextView>(R.id.tv_font)

        tvLabelLinks.textSize = textSize * 0.875f
        tvLabelFont.textSize = textSize * 0.875f
        tvPassage.textSize = textSize * 1.5f
        button.textSize = textSize * 1.5f
        tvLabel.textSize = textSize * 1.25f
        tvContext.textSize = textSize
        tvLinks.textSize = textSize
        tvFont.textSize = textSize
    }

    companion object {
        /**
         * Argument key read in onCreateView for the book number.
         */
        const val ARG_BOOK_NUMBER = "book_number"
    }
}
