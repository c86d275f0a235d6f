/*
 * Shows the list of passages for the yearly reading plan and handles taps on them. When the view
 * is created, the fragment builds the adapter, subscribes to the view model's LiveData and then
 * asks for the passages. Results arrive through the observers, which toggle the empty label and
 * refill the adapter. Tapping a passage asks the view model to start reading, which either
 * navigates to the reading screen or shows a dialog. Dismissing the dialog clears the view model's
 * alert.
 */
package br.com.galmenix.biblia.ui.bible_year

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.entity.BibleYear
import br.com.galmenix.biblia.entity.BibleYearPassage
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.utils.UIFeedback

class BibleYearFragment : Fragment() {

    /**
     * The view model is created lazily through ViewModelFactory, and requireContext means the
     * first access must happen while the fragment is attached.
     */
    private val bibleYearViewModel: BibleYearViewModel by viewModels {
        ViewModelFactory(requireContext())
    }

    private lateinit var adapter: BibleYearPassageAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(true)
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_bible_year, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before setViewModel runs, because the text-size callback and the
        // passages observer both write to it.
        setAdapter()
        setViewModel()
        bibleYearViewModel.getPassages()
    }

    private fun setAdapter() {
        // Setup happens only while a context is attached, and setViewModel relies on the adapter
        // built here.
        context?.let { context ->
            adapter = BibleYearPassageAdapter(context, mutableListOf())
            // A tap on the passage button in any row is routed to startGuidedReading with that
            // row's passage.
            adapter.setOnClickListener { startGuidedReading(it)}
            requireView().findViewById<RecyclerView>(R.id.recyclerViewPassages).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.recyclerViewPassages)
                    .addItemDecoration(
                        DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.recyclerViewPassages).context,
                            DividerItemDecoration.VERTICAL)
                )
        }
    }

    private fun setViewModel() {
        context?.let {
            // The text size arrives through a callback, and setting it rebinds every row of the
            // adapter.
            bibleYearViewModel.getTextSize { adapter.setTextSize(it) }
            bibleYearViewModel.bibleYearPassagesCurrent.observe(viewLifecycleOwner, Observer { bibleYearPassages ->
                if (bibleYearPassages.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.empty_label).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.empty_label).visibility = View.GONE
                }
                adapter.update(bibleYearPassages)
            })
            // Null values are ignored, so clearing the year or the alert triggers nothing.
            bibleYearViewModel.bibleYearCurrent.observe(viewLifecycleOwner, Observer { bibleYear ->
                bibleYear?.let { showData(it) }
            })
            bibleYearViewModel.alert.observe(viewLifecycleOwner, Observer { message ->
                message?.let { showAlert(it) }
            })
        }
    }

    private fun showData(bibleYear: BibleYear) {

    }

    private fun startGuidedReading(passage: BibleYearPassage) {
        bibleYearViewModel.startReading(passage) {
            // A true response opens the reading screen; otherwise the error message from the
            // ResourceError is shown in a dialog.
            if (it.response) {
                NavHostFragment.findNavController(this)
                    .navigate(R.id.action_nav_chronological_bible_year_to_nav_read)
            } else {
                showAlert(it.message)
            }
        }
    }

    /**
     * When no title is given, the dialog uses the default title "Falha".
     */
    private fun showAlert(message: String, title: String? = "Falha") {
        context?.let {
            UIFeedback.showCustomDialog(
                it,
                title = title,
                message = message,
                isCancelable = true,
                buttonTitlePositive = getString(R.string.label_ok),
                positiveListener = DialogInterface.OnClickListener { dialogInterface, _ ->
                    dialogInterface.dismiss()
                    // Clearing happens only on the positive button, after the dialog is dismissed.
                    bibleYearViewModel.clearAlert()
                }
            )
        }
    }
}
