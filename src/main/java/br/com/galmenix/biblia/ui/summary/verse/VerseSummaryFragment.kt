/*
 * Shows the verses of the last chapter seen as a list, with a label for the loading state (null
 * list) and the empty state. The fragment observes VerseViewModel's versesCurrent LiveData and
 * pushes each list into the adapter. Verses are requested when the view is created and again on
 * every resume. Tapping a verse saves it as the last position and then asks the parent
 * SummaryFragment to open reading.
 */
package br.com.galmenix.biblia.ui.summary.verse

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.ui.summary.SummaryFragment
import br.com.galmenix.biblia.ui.summary.verse.adapter.VersesSummaryAdapter
import br.com.galmenix.biblia.utils.UIFeedback

/**
 * A fragment representing a list of Items.
 */
class VerseSummaryFragment : Fragment() {
    /**
     * Created in setAdapter; the observer set up in setViewModel calls it, so setAdapter must run
     * first.
     */
    private lateinit var adapter: VersesSummaryAdapter

    /**
     * Scoped to this fragment and built by ViewModelFactory with the fragment's context on first
     * access, so it is kept across configuration changes.
     */
    private val verseViewModel by viewModels<VerseViewModel> {
        ViewModelFactory(requireContext())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_summary_verse, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter must exist before the observer runs adapter.update, or the
        // lateinit would be read uninitialized.
        setAdapter()
        setViewModel()
        verseViewModel.getVerses()
    }

    /**
     * Reloads each time the fragment returns to the foreground, so the selected verse follows the
     * saved position; on first display this runs right after the load in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        verseViewModel.getVerses()
    }

    private fun setViewModel() {
        context?.let {
            verseViewModel.versesCurrent.observe(viewLifecycleOwner, Observer { verses ->
                when {
                    // Null means the use case is still retrying, so the label shows the loading
                    // text.
                    verses == null -> {
                        requireView().findViewById<TextView>(R.id.empty_label).text = getText(R.string.label_loading_content)
                        requireView().findViewById<TextView>(R.id.empty_label).visibility = TextView.VISIBLE
                    }
                    // An empty list arrives once the retries are used up.
                    verses.isEmpty() -> {
                        requireView().findViewById<TextView>(R.id.empty_label).text = getText(R.string.label_no_content)
                        requireView().findViewById<TextView>(R.id.empty_label).visibility = TextView.VISIBLE
                    }
                    else -> {
                        requireView().findViewById<TextView>(R.id.empty_label).visibility = TextView.GONE
                    }
                }
                // Runs for every state, null included, so the adapter receives null lists too.
                adapter.update(verses)
            })
        }
    }

    private fun setAdapter() {
        context?.let {
            adapter = VersesSummaryAdapter(it, emptyList())
            requireView().findViewById<RecyclerView>(R.id.recyclerViewVerses).adapter = adapter

            // Navigation waits for the save: goRead is called only from the setLastChapter
            // callback, and its Boolean result is not read.
            adapter.setOnClickListener { itemSelected ->
                verseViewModel.setLastChapter(itemSelected) {
                    // The cast throws when the parent is missing or is not a SummaryFragment; the
                    // catch turns that into a dialog instead of a crash.
                    try {
                        (parentFragment as SummaryFragment).goRead()
                    } catch (e: Exception) {
                        UIFeedback.showDialog(
                            requireContext(),
                            "Atenção",
                            "Saia do índice e depois entre e tente novamente.",
                            true
                        )
                    }
                }

            }
        }

    }

    companion object {

        @JvmStatic
        fun newInstance(): VerseSummaryFragment {
            return VerseSummaryFragment()
        }
    }
}
