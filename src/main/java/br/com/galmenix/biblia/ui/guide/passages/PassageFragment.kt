/*
 * Shows the passages of one reading guide in a list, lets the user rename, delete or open each
 * passage, share the whole guide as text, and change the list's text size. Arguments give the
 * guide id, title and description; the view model loads passages and reports changes through
 * LiveData that the observers apply to the adapter. setAdapter must run before setViewModel,
 * because the observers and the text-size callback use the adapter. Alerts stay in the view model
 * until the dialog is dismissed, so one pending when the view is recreated is shown again.
 */
package br.com.galmenix.biblia.ui.guide.passages

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.InputType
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
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.GuidePassageEntity
import br.com.galmenix.biblia.entity.Resource
import br.com.galmenix.biblia.repository.BookRepository
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.ui.guide.passages.adapter.PassageAdapter
import br.com.galmenix.biblia.utils.UIFeedback
import com.google.android.material.floatingactionbutton.FloatingActionButton

class PassageFragment : Fragment() {

    /**
     * The factory needs a context, so the view model can only be created once the fragment is
     * attached.
     */
    private val passageViewModel: PassageViewModel by viewModels{ ViewModelFactory(requireContext()) }
    /**
     * Assigned in setAdapter; every later use assumes that has already run.
     */
    private lateinit var adapter: PassageAdapter

    /**
     * Defaults to 0 when no guide id argument was passed.
     */
    private var guideId = 0L
    /**
     * Title and description come from the arguments and are used for the action bar title and as
     * the start of the shared text.
     */
    private var title = ""
    private var description = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        title = arguments?.getString(ARG_TITLE) ?: ""
        description = arguments?.getString(ARG_DESCRIPTION) ?: ""
        (activity as? AppCompatActivity)?.supportActionBar?.title = if (title.isNotBlank()) title else getString(R.string.menu_passage)
        // Without this call onCreateOptionsMenu is not invoked, so the text size action would not
        // appear.
        setHasOptionsMenu(true)

        return inflater.inflate(R.layout.fragment_passages, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setAdapter()
        setViewModel()

        view.findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            share()
        }

        // The passages are requested only after the observers in setViewModel are registered.
        guideId = arguments?.getLong(ARG_GUIDE_ID) ?: 0L
        passageViewModel.getGuidePassages(guideId)
    }

    override fun onResume() {
        super.onResume()

        // The passages are fetched again every time the fragment resumes, not only when the view
        // is first created.
        guideId = arguments?.getLong(ARG_GUIDE_ID) ?: 0L
        passageViewModel.getGuidePassages(guideId)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.passage, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_text_size -> {
                showAlertTextSize()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setViewModel() {

        if (context == null)
            return

        // Applies the saved text size to the adapter when the view is set up, before the user
        // opens the size dialog.
        passageViewModel.getTextSize { adapter.setTextSize(it) }

        // Replaces the adapter contents on each load; a null or empty list shows the empty label
        // instead of a blank list.
        passageViewModel.guidePassagesCurrent.observe(viewLifecycleOwner, Observer{ passages ->
            if (passages.isNullOrEmpty())
                requireView().findViewById<TextView>(R.id.empty_label).visibility = View.VISIBLE
            else
                requireView().findViewById<TextView>(R.id.empty_label).visibility = View.GONE

            adapter.update(passages)
        })

        // Renaming changes the entity in place, so the list only needs a redraw once the view
        // model reports the update.
        passageViewModel.updateGuidePassage.observe(viewLifecycleOwner, Observer{ passage ->
            if (passage != null)
                adapter.notifyDataChanged()
        })

        // Removes the deleted item locally instead of reloading, then checks the remaining items
        // to decide whether the empty label shows.
        passageViewModel.deleteGuidePassage.observe(viewLifecycleOwner, Observer{ passage ->
            if (passage != null){
                adapter.remove(passage)
                if (adapter.getGuidePassages().isNullOrEmpty())
                    requireView().findViewById<TextView>(R.id.empty_label).visibility = View.VISIBLE
                else
                    requireView().findViewById<TextView>(R.id.empty_label).visibility = View.GONE
            }
        })

        passageViewModel.alert.observe(viewLifecycleOwner, Observer { message ->
            if (message != null)
                showAlert(message)
        })
    }

     private fun setAdapter() {

        if (context ==null)
            return

        // Starts empty; the passage observer fills the list.
        adapter = PassageAdapter( requireContext(), mutableListOf<GuidePassageEntity>())

        adapter.setOnClickListener(onClickListenerDelete = {
            delete(it)
        }, onClickListenerUpdate = {
            update(it)
        }, onClickListenerGoto = {
            startGuidedReading(it)
        })

        requireView().findViewById<RecyclerView>(R.id.recyclerViewGuidePassages).adapter = adapter
        // Adds a vertical divider between the list rows.
        requireView().findViewById<RecyclerView>(R.id.recyclerViewGuidePassages).addItemDecoration(DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.recyclerViewGuidePassages).context, DividerItemDecoration.VERTICAL))

    }

    /**
     * Asks for confirmation first; the view model is asked to delete only on the positive button,
     * and cancelling leaves the list untouched.
     */
    private fun delete(passage: GuidePassageEntity) {
        UIFeedback.showCustomDialog(
            context = requireContext(),
            title = getString(R.string.attention),
            message = getString(R.string.reallyWantDelete),
            isCancelable = true,
            buttonTitlePositive = getString(R.string.label_yes),
            buttonTitleNeutral = getString(R.string.label_cancel),
            positiveListener = DialogInterface.OnClickListener { dialog, _ ->
                passageViewModel.deleteGuidePassage(passage)
                dialog.dismiss()
            },
            neutralListener = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            }
        )
    }

    /**
     * Opens a one-field dialog prefilled with the current label; a blank entry shows an alert and
     * keeps the old label.
     */
    private fun update(passage: GuidePassageEntity) {
        UIFeedback.showInputDialog(
            context = requireContext(),
            title = getString(R.string.label_update_passage_guide_title),
            message = null,
            labelOk = requireContext().getString(R.string.btn_save),
            fieldText = passage.label,
            fieldHint = getString(R.string.label_field_passage_guide),
            fieldsSize = 1,
            onPostExecute = {
                if (it.first.isBlank())
                    showAlert("Um título deve ser inserido.")
                else {
                    // The entity itself is changed before it is saved, so the adapter already
                    // holds the new label when the update observer redraws it.
                    passage.label = it.first
                    passageViewModel.updateGuidePassage(passage)
                }
            }
        )
    }


    private fun startGuidedReading(passage: GuidePassageEntity) {
        // The view model decides whether reading can start; on success this goes to the reading
        // screen, otherwise the returned message is shown.
        passageViewModel.startGuidedReading(passage) {
            if (it.response)
                NavHostFragment.findNavController(this).navigate(R.id.action_PassageFragment_to_ReadFragment)
            else
                showAlert(it.message)
        }
    }

    /**
     * Skipped when the fragment is detached, since the dialog needs a context.
     */
    private fun showAlert(message: String, title: String = "Falha") {
        if (context != null) {
            UIFeedback.showCustomDialog(
                context = requireContext(),
                title = title,
                message = message,
                isCancelable = true,
                buttonTitlePositive = getString(R.string.label_ok),
                positiveListener = DialogInterface.OnClickListener { dialog, _ ->
                    dialog.dismiss()
                    // The alert is cleared when OK is pressed or the dialog is cancelled, so it
                    // is not shown again once the view is recreated.
                    passageViewModel.clearAlert()
                }
            )
            // Must run after showCustomDialog, because the cancel listener is attached through
            // UIFeedback.sDialog.
            UIFeedback.sDialog?.setOnCancelListener { passageViewModel.clearAlert() }
        }
    }

    private fun share() {

        // Builds the shared text: title, description, one block per passage, then the store link.
        var text = "$title\n\n$description"

        adapter.passages.forEach {
            text += "\n\n${it.label}\n"
            // The reference is the book name, chapter and starting verse, with the end verse added
            // only when it differs, e.g. "João 3:16" for one verse or "João 3:16-18" for a range.
            text += "${BookRepository.mapBook.get(it.bookNumber)?.name} ${it.chapterNumber}:${it.verseStartNumber}${if (it.verseStartNumber != it.verseEndNumber) "-${it.verseEndNumber}" else ""}"
        }

        text += "\n\n${getString(R.string.download_app, getString(R.string.app_name))}"
        text += "\nhttps://play.google.com/store/apps/details?id=br.com.galmenix.biblia"

        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }

        // The chooser lets the user pick the receiving app each time.
        val shareIntent = Intent.createChooser(sendIntent, "Compartilhar em:")
        startActivity(shareIntent)
    }

    private fun showAlertTextSize(){

        val customView = LayoutInflater.from(context).inflate(R.layout.alert_text_size, null)
        val seekBar = customView.findViewById<SeekBar>(R.id.option_text_size_seekBar)

        // Moves the slider to the saved size; sizes below 16 put it at the start.
        passageViewModel.getTextSize {
            if (it < 16)
                seekBar.progress = 0
            else
                seekBar.progress = (((it - 16) / (30 - 16)) * 100).toInt()
        }

        seekBar.setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 0..100 maps to text sizes 16..30
                val textSize = progress * 0.14f + 16
                // The new size is saved and applied to the list on every slider move, so the
                // dialog's OK button only closes it.
                passageViewModel.setTextSize(textSize)
                adapter.setTextSize(textSize)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })

        UIFeedback.showCustomDialog(
            context = requireContext(),
            title = getString(R.string.configuration),
            message = getString(R.string.action_text_size),
            isCancelable = true,
            view = customView,
            buttonTitlePositive = getString(R.string.label_ok),
            positiveListener = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            }
        )
    }

    /**
     * Argument keys that the fragment reads in onCreateView and onViewCreated.
     */
    companion object {
        const val ARG_GUIDE_ID = "guide_id"
        const val ARG_TITLE = "title"
        const val ARG_DESCRIPTION = "description"
    }
}
