/*
 * Shows the chapter list in a RecyclerView and saves a tapped chapter as the last one seen before
 * switching the parent to tab 2. onViewCreated sets up the adapter first, then the observer that
 * needs it, and then requests chapters; onResume requests them again. The observed value drives an
 * empty label: null shows a loading message and an empty list shows a no-content message.
 */
package br.com.galmenix.biblia.ui.summary.chapter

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
import br.com.galmenix.biblia.entity.ItemSelected
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.ui.summary.SummaryFragment
import br.com.galmenix.biblia.ui.summary.chapter.adapter.ChaptersSummaryAdapter
import br.com.galmenix.biblia.utils.UIFeedback

class ChapterSummaryFragment : Fragment() {

    private lateinit var adapter: ChaptersSummaryAdapter

    /**
     * Scoped to this fragment; the factory, built from the context, is only created on first
     * access.
     */
    internal val chapterViewModel: ChapterViewModel by viewModels {
        ViewModelFactory(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_summary_chapter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setAdapter()

        setViewModel()

        chapterViewModel.getChapters()
    }

    override fun onResume() {
        super.onResume()
        
        // On first display this runs after onViewCreated, so chapters are requested twice.
        chapterViewModel.getChapters()
    }

    companion object {
        @JvmStatic
        fun newInstance() = ChapterSummaryFragment()
    }


    private fun setViewModel() {
        context?.let {

            chapterViewModel.
            chaptersCurrent.observe(
                viewLifecycleOwner,
                Observer<List<ItemSelected>> { chapters ->

                    when {
                        // Null is the pending-retry value, so a loading message is shown.
                        chapters == null -> {
                            requireView().findViewById<TextView>(R.id.empty_label)
                                .text = getText(R.string.label_loading_content)
                            requireView().findViewById<TextView>(R.id.empty_label).visibility =View.VISIBLE
                        }
                        chapters.isEmpty() -> {
                            requireView().findViewById<TextView>(R.id.empty_label)
                                .text = getText(R.string.label_no_content)
                            requireView().findViewById<TextView>(R.id.empty_label).visibility =View.VISIBLE
                        }
                        else -> {
                            requireView().findViewById<TextView>(R.id.empty_label).visibility =View.GONE
                        }
                    }

                    // The adapter is updated in every case, including with null.
                    adapter.update(chapters)
                })
        }
    }

    private fun setAdapter() {
        context?.let {

            adapter = ChaptersSummaryAdapter(it, emptyList())

            // The listener gets the tapped chapter number, which is passed on as the last chapter
            // seen.
            adapter.setOnClickListener {
                // The Boolean result is ignored; the tab switch is tried however the save ended.
                chapterViewModel.setLastChapter(it) { _ ->
                    try {
                        (parentFragment as SummaryFragment).goTab(2)
                    } catch (e: Exception) {
                        // Reached when the parent is not a SummaryFragment or goTab throws; the
                        // user is told to leave the index and try again.
                        UIFeedback.showDialog(
                            requireContext(),
                            "Atenção",
                            "Saia do índice e depois entre e tente novamente.",
                            true
                        )
                    }
                }
            }


            requireView().findViewById<RecyclerView>(R.id.recyclerViewChapters).adapter = adapter
        }
    }

}
