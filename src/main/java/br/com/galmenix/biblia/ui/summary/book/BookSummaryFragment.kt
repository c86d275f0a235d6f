/*
 * Shows the books in a RecyclerView that the user can filter with a SearchView and sort from the
 * options menu. It watches two LiveData values on BookSummaryViewModel: booksCurrent fills the
 * list and alert opens a dialog. Tapping a book saves it as the last book through the view model
 * and then switches the parent SummaryFragment to tab 1. The other per-book actions open detail
 * screens and pass the book number under "book_number". The adapter must exist before the
 * observers run, so onViewCreated builds it before it registers them.
 */
package br.com.galmenix.biblia.ui.summary.book

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.ui.summary.SummaryFragment
import br.com.galmenix.biblia.ui.summary.book.adapter.BooksSummaryAdapter
import br.com.galmenix.biblia.utils.UIFeedback

class BookSummaryFragment : Fragment() {

    /**
     * Set only in setAdapter. The search listener, the menu handler and the list observer all use
     * it, so it must be set before any of them runs.
     */
    private lateinit var adapter: BooksSummaryAdapter
    /**
     * Built lazily by ViewModelFactory, and requireContext is called on first access. That access
     * must come after the fragment is attached, or requireContext throws.
     */
    internal val bookSummaryViewModel by viewModels<BookSummaryViewModel> {
        ViewModelFactory(requireContext())
    }

    companion object {
        /**
         * Takes no arguments and sets no Bundle, so it is the same as calling the constructor.
         */
        @JvmStatic
        fun newInstance(
        ): BookSummaryFragment {
            val fragment = BookSummaryFragment()
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Without this call, onCreateOptionsMenu is never called and the sort actions do not
        // appear.
        setHasOptionsMenu(true)
        return inflater.inflate(
            R.layout.fragment_summary_book, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Builds the adapter before setViewModel, because the booksCurrent observer calls
        // adapter.update.
        setAdapter()
        setViewModel()
        // Loads the books once here. onResume loads them again, so the first display asks for the
        // books twice.
        bookSummaryViewModel.getBooks()

        val searchView = view.findViewById<SearchView>(R.id.search_filter)
        searchView.queryHint = this.getText(R.string.label_filter_book)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Clears the earlier filter before applying the new query. filter returns an Int:
                // above zero hides the empty label, and zero or less shows the "no content" text.
                adapter.filter("")
                if (adapter.filter(query) > 0) {
                    requireView().findViewById<TextView>(
                        R.id.empty_label
                    ).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<TextView>(
                        R.id.empty_label
                    ).setText(
                        this@BookSummaryFragment.getText(
                            R.string.label_no_content
                        )
                    )
                    requireView().findViewById<TextView>(
                        R.id.empty_label
                    ).visibility =
                        View.VISIBLE
                }
                // Returns false so that SearchView still runs its default submit handling.
                return false
            }

            // Runs the same reset-then-filter steps on every keystroke, so the empty label follows
            // the query as it is typed.
            override fun onQueryTextChange(query: String): Boolean {
                adapter.filter("")
                if (adapter.filter(query) > 0) {
                    requireView().findViewById<TextView>(
                        R.id.empty_label
                    ).visibility =
                        View.GONE
                } else {
                    requireView().findViewById<TextView>(
                        R.id.empty_label
                    ).setText(
                        this@BookSummaryFragment.getText(
                            R.string.label_no_content
                        )
                    )
                    requireView().findViewById<TextView>(
                        R.id.empty_label
                    ).visibility =
                        View.VISIBLE
                }
                return false
            }
        })
    }

    override fun onResume() {
        super.onResume()

        // Reloads the books each time the fragment comes back to the foreground, which picks up
        // any change made while it was hidden.
        bookSummaryViewModel.getBooks()
    }

    override fun onPause() {
        super.onPause()

        // Clears the pending alert and closes any open dialog before the fragment leaves the
        // foreground.
        bookSummaryViewModel.clearAlert()
        UIFeedback.dismissDialog()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.summary_book, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // Any item other than the two sort actions falls through to super without doing anything
        // here.
        when (item.itemId) {
            R.id.action_sort_alphabetical -> adapter.sortAlphabeticalOrder()
            R.id.action_sort_number -> adapter.sortNumberOrder()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setAdapter() {
        // Runs only while a context is attached. The adapter starts with an empty list, and the
        // booksCurrent observer fills it later.
        context?.let {
            Log.i("books", "criando adapter")
            adapter = BooksSummaryAdapter(it, listOf())

            requireView().findViewById<RecyclerView>(
                R.id.recyclerViewBooks
            ).adapter = adapter
            // The first lambda handles a tap on a book. It saves the book's number, then calls
            // goTab in the callback, and goTab runs whatever Boolean comes back. The four function
            // references each receive a book number and open one detail screen.
            adapter.setOnClickListener({
                bookSummaryViewModel.setLastBook(it.number) {
                    goTab()
                }
            }, ::getAuthor, ::getHistoricalContext, ::getLiteraryStyle, ::getTextualStructure)
        }
    }

    /**
     * Casts the parent to SummaryFragment and selects tab 1. If the parent is null or of another
     * type, the exception is caught and shown as an alert.
     */
    fun goTab() {
        try {
            (this@BookSummaryFragment.parentFragment as SummaryFragment).goTab(1)
        } catch (ex: Exception) {
            showAlert("Saia do índice e depois entre e tente novamente.")
        }
    }

    private fun setViewModel() {
        context?.let {
            // A null list means loading and shows the loading text. An empty list shows "no
            // content". A non-empty list hides the label and looks for the selected book.
            bookSummaryViewModel.booksCurrent.observe(viewLifecycleOwner, Observer { list ->
                var lastSelected = 0
                if (list == null) {
                    requireView().findViewById<TextView>(
                        R.id.empty_label
                    ).setText(
                        this@BookSummaryFragment.getText(
                            R.string.label_loading_content
                        )
                    )
                    requireView().findViewById<TextView>(
                        R.id.empty_label
                    ).visibility =
                        View.VISIBLE
                } else if (list.isNotEmpty()) {
                    requireView().findViewById<TextView>(
                        R.id.empty_label
                    ).visibility =
                        View.GONE
                    // Stops at the first book whose selected flag is true. Later selected books
                    // are ignored.
                    for (book in list) {
                        if (book.selected) {
                            lastSelected = book.number
                            break
                        }
                    }
                } else {
                    requireView().findViewById<TextView>(
                        R.id.empty_label
                    ).setText(
                        this@BookSummaryFragment.getText(
                            R.string.label_no_content
                        )
                    )
                    requireView().findViewById<TextView>(
                        R.id.empty_label
                    ).visibility =
                        View.VISIBLE
                }

                // Passes the list to the adapter even when it is null or empty.
                adapter.update(
                    list
                )

                // Turns book number n into position n-1, so book 5 gives position 4. When no book
                // is selected, lastSelected stays 0 and the position is -1.
                requireView().findViewById<RecyclerView>(
                    R.id.recyclerViewBooks
                ).scrollToPosition(lastSelected - 1)
            })

            // Only non-null messages open a dialog.
            bookSummaryViewModel.alert.observe(viewLifecycleOwner, Observer {
                it?.let {
                    showAlert(it)
                }
            })
        }
    }

    /**
     * Sends the book number to the author screen. findNavController or navigate can throw, for
     * example when there is no NavController or the action is not valid from the current
     * destination; the exception is caught and becomes an alert.
     */
    private fun getAuthor(bookNumber: Int) {
        try {
            val bundle = Bundle()
            bundle.putInt("book_number", bookNumber)
            NavHostFragment.findNavController(this)
                .navigate(R.id.action_SummaryFragment_to_AuthorFragment, bundle)
        } catch (ex: Exception) {
            showAlert("Saia do índice e depois entre e tente novamente.")
        }
    }

    /**
     * Same steps as getAuthor, but goes to the historical context screen.
     */
    private fun getHistoricalContext(bookNumber: Int) {
        try {
            val bundle = Bundle()
            bundle.putInt("book_number", bookNumber)
            NavHostFragment.findNavController(this)
                .navigate(R.id.action_SummaryFragment_to_HistoricalContextFragment, bundle)
        } catch (ex: Exception) {
            showAlert("Saia do índice e depois entre e tente novamente.")
        }
    }

    /**
     * Same steps as getAuthor, but goes to the literary style screen.
     */
    private fun getLiteraryStyle(bookNumber: Int) {
        try {
            val bundle = Bundle()
            bundle.putInt("book_number", bookNumber)
            NavHostFragment.findNavController(this)
                .navigate(R.id.action_SummaryFragment_to_LiteraryStyleFragment, bundle)
        } catch (ex: Exception) {
            showAlert("Saia do índice e depois entre e tente novamente.")
        }
    }

    /**
     * Same steps as getAuthor, but goes to the textual structure screen.
     */
    private fun getTextualStructure(bookNumber: Int) {
        try {
            val bundle = Bundle()
            bundle.putInt("book_number", bookNumber)
            NavHostFragment.findNavController(this)
                .navigate(R.id.action_SummaryFragment_to_TextualStructureFragment, bundle)
        } catch (ex: Exception) {
            showAlert("Saia do índice e depois entre e tente novamente.")
        }
    }

    /**
     * Does nothing if the fragment is detached. The OK button closes the dialog and clears the
     * alert in the view model.
     */
    private fun showAlert(message: String, title: String = "Falha") {
        context?.let {
            UIFeedback
                .showCustomDialog(
                    it,
                    title,
                    message,
                    true,
                    buttonTitleCancel = this.getString(R.string.label_ok),
                    cancelListener = { dialog, _ ->
                        dialog.dismiss()
                        bookSummaryViewModel.clearAlert()
                    }
                )
        }
    }

}
