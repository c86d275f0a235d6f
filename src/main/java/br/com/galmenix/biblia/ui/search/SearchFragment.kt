/*
 * Runs a search form: the user types a term, picks a translation and a book from two spinners, and
 * chooses the testament scope and the match mode with radio buttons. The button sends these
 * choices to SearchViewModel for validation, and on success it navigates to the results screen
 * with the term in a bundle. onViewCreated attaches the LiveData observers, asks for the last
 * stored search, then wires the listeners and loads the spinner lists. bookNumberCurrent and
 * translationCurrent are shared state: spinner selections and showLastSearch write them, and the
 * button handler and the list callbacks read them.
 */
package br.com.galmenix.biblia.ui.search

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.RadioButton
import android.widget.SearchView
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.TranslationEntity
import br.com.galmenix.biblia.entity.Book
import br.com.galmenix.biblia.entity.LastSearchExecuted
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.ui.search.recycleview.adapter.BooksAdapter
import br.com.galmenix.biblia.ui.search.recycleview.adapter.TranslationsAdapter
import br.com.galmenix.biblia.utils.Expression
import br.com.galmenix.biblia.utils.Testament
import br.com.galmenix.biblia.utils.UIFeedback
import br.com.galmenix.biblia.utils.hideKeyboard

@Suppress("DEPRECATION")
class SearchFragment: Fragment(), AdapterView.OnItemSelectedListener {

    private lateinit var rootView: View
    private val searchViewModel: SearchViewModel by viewModels{ ViewModelFactory(requireContext()) }
    private var bookNumberCurrent: Int = 0
    /**
     * Translation id from the spinner or from the restored search; 0 matches the "Todas"
     * placeholder, and the button handler replaces any value of 0 or less with 100.
     */
    private var translationCurrent: Long = 0

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        rootView =  inflater.inflate(R.layout.fragment_search, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the last search is requested, so the loaded value reaches
        // showLastSearch through the lastSearch LiveData.
        setViewModel()
        searchViewModel.getLastSearch()
        setListener(rootView)
        setLateinitListener(rootView)


    }

    private fun setListener(root: View){

        val btConfirm  = root.findViewById<Button>(R.id.btn_search)
        val svSearch =  root.findViewById<SearchView>(R.id.search_field)
        svSearch.queryHint =  getText(R.string.search_hint)

        btConfirm.setOnClickListener {
            hideKeyboard()
            val query = svSearch.query
            // A null or whitespace-only query, such as "   ", shows a failure dialog and never
            // reaches validateSearch.
            if (query == null || query.isBlank()){
                UIFeedback.showDialog(requireContext(), "Falha", "falha", true)
                return@setOnClickListener
            }
            // For example, keeping "Todas" selected (id 0) sends translation 100, while a selected
            // id of 3 is sent as 3.
            val translationId =
                if (translationCurrent > 0) translationCurrent //id da tradução não pode ser 0
                else 100L

            val bookNumber = bookNumberCurrent

            // The buttons are checked in order and the first checked one wins; if none is checked,
            // the scope falls back to ALL.
            val testament = when {
                requireView().findViewById<RadioButton>(R.id.radio_button_all).isChecked -> Testament.ALL

                requireView().findViewById<RadioButton>(R.id.radio_button_new).isChecked -> Testament.NEW

                requireView().findViewById<RadioButton>(R.id.radio_button_old).isChecked -> Testament.OLD

                requireView().findViewById<RadioButton>(R.id.radio_button_book).isChecked -> Testament.BOOK

                else -> Testament.ALL
            }

            // If no match-mode button is checked, EXACT is used.
            val expression = when {
                requireView().findViewById<RadioButton>(R.id.radio_button_exact).isChecked -> Expression.EXACT

                requireView().findViewById<RadioButton>(R.id.radio_button_anyone).isChecked -> Expression.ANYONE

                requireView().findViewById<RadioButton>(R.id.radio_button_approximate).isChecked -> Expression.APPROXIMATE

                else -> Expression.EXACT
            }

            // The book number goes into the request for every scope, not only BOOK.
            val lastSearchExecuted = LastSearchExecuted(translationId, bookNumber, testament, expression)
            // The callback receives an action: when response is true the query text is passed to
            // goResult, otherwise action.message is shown with the default "Falha" title.
            searchViewModel.validateSearch(svSearch.query.toString(), lastSearchExecuted) { action ->
                if (action.response){
                    goResult(svSearch.query.toString())
                }else{
                    showAlert(action.message)
                }

            }



        }
    }


    private fun setLateinitListener(root: View){
        val spBook =  root.findViewById<Spinner>(R.id.spinner_book)
        val spTran =  root.findViewById<Spinner>(R.id.spinner_translation)

        // Each scope button re-runs showBookList on click, so the book spinner is visible only
        // while the BOOK button is checked.
        requireView().findViewById<RadioButton>(R.id.radio_button_all).setOnClickListener {
            showBookList()
        }

        requireView().findViewById<RadioButton>(R.id.radio_button_new).setOnClickListener {
            showBookList()
        }
        requireView().findViewById<RadioButton>(R.id.radio_button_old).setOnClickListener {
            showBookList()
        }
        requireView().findViewById<RadioButton>(R.id.radio_button_book).setOnClickListener {
            showBookList()
        }

        searchViewModel.getBooks {
            val list:MutableList<Book> = mutableListOf()
            // The placeholder has number 0, so the fallback selection below lands on it when no
            // real book matches.
            list.add(Book(0,  "Todos", "TD", 0, false, false, false, ""))
            list.addAll(it)
            spBook.adapter = context?.let { ctx ->
                BooksAdapter(ctx, list)
            }
            // The last search may have been restored before the list arrived.
            spBook.setSelection(list.indexOfFirst { it.number == bookNumberCurrent }.coerceAtLeast(0))
            // onItemSelected casts this adapter's items to Book, so it depends on the list holding
            // only Book entries.
            spBook.onItemSelectedListener = this
        }

        searchViewModel.getTranslations {
            val list:MutableList<TranslationEntity> = mutableListOf()
            list.add(TranslationEntity(0, "Todas"))
            list.addAll(it)
            spTran.adapter = context?.let { ctx ->
                TranslationsAdapter(ctx, list)
            }
            // indexOfFirst returns -1 when no id matches, and coerceAtLeast(0) turns that into the
            // "Todas" entry; a restored id of 7 that is missing from the list selects index 0.
            spTran.setSelection(list.indexOfFirst { it.id == translationCurrent }.coerceAtLeast(0))
            spTran.onItemSelectedListener = this
        }

    }

    private fun showBookList(){
        val rb =  requireView().findViewById<RadioButton>(R.id.radio_button_book)
        val sp =  requireView().findViewById<Spinner>(R.id.spinner_book)
        if(rb.isChecked){
            sp.visibility = View.VISIBLE
        }else{
            sp.visibility = View.GONE
        }
    }

    private fun setViewModel(){
        // Without an attached context, no observers are registered and restored searches or alerts
        // never reach the UI.
        if (context==null) return

        // Each alert pair carries the message first and the title second, and a null value shows
        // nothing.
        searchViewModel.alert.observe(viewLifecycleOwner, {
            it?.let { pair  ->
                showAlert(pair.first, pair.second)
            }

        })
        searchViewModel.lastSearch.observe(viewLifecycleOwner, {
            it?.let { lastSearchLoaded->
                showLastSearch(lastSearchLoaded)
            }
        })
    }

    private fun showAlert(message: String, titulo: String = "Falha"){
        context?.let {
            UIFeedback
                    .showCustomDialog(
                            context = it,
                            title = titulo,
                            message = message,
                            isCancelable = true,
                            buttonTitlePositive = getString(R.string.label_ok),
                            positiveListener = DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                                // The view model is told to clear the alert only after the user
                                // dismisses the dialog.
                                searchViewModel.clearAlert()
                            })
        }
    }



    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {

        // The fragment listens to both spinners, so the parent view id decides which field to
        // update.
        if (parent?.id == R.id.spinner_translation){
            // This cast relies on the translation adapter holding TranslationEntity items, with
            // the placeholder at id 0.
            translationCurrent = (parent.adapter.getItem(position) as TranslationEntity).id
        }

        if (parent?.id == R.id.spinner_book){
            val item = parent.adapter.getItem(position)
            val book = item as Book
            bookNumberCurrent = book.number
        }

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    /**
     * The fields are written first so that spinner list callbacks arriving later select the
     * restored entries.
     */
    private fun showLastSearch(lastSearch: LastSearchExecuted){
        bookNumberCurrent = lastSearch.bookNumber
        translationCurrent = lastSearch.translationId

        val sp =  requireView().findViewById<Spinner>(R.id.spinner_book)
        // The spinner starts hidden, and only the BOOK case below makes it visible again.
        sp.visibility = View.GONE
        when (lastSearch.testament){
            Testament.ALL ->requireView().findViewById<RadioButton>(R.id.radio_button_all).isChecked = true
            Testament.NEW -> requireView().findViewById<RadioButton>(R.id.radio_button_new).isChecked = true
            Testament.OLD -> requireView().findViewById<RadioButton>(R.id.radio_button_old).isChecked = true
            Testament.BOOK -> {
                requireView().findViewById<RadioButton>(R.id.radio_button_book).isChecked = true
                requireView().findViewById<Spinner>(R.id.spinner_book).visibility = View.VISIBLE
            }
            else ->requireView().findViewById<RadioButton>(R.id.radio_button_all).isChecked = true
        }

        when (lastSearch.expression){
            Expression.EXACT -> requireView().findViewById<RadioButton>(R.id.radio_button_exact).isChecked = true
            Expression.ANYONE -> requireView().findViewById<RadioButton>(R.id.radio_button_anyone).isChecked = true
            Expression.APPROXIMATE -> requireView().findViewById<RadioButton>(R.id.radio_button_approximate).isChecked = true
            else ->requireView().findViewById<RadioButton>(R.id.radio_button_exact).isChecked = true
        }
        // Visibility is recomputed from the checked state that was just restored.
        showBookList()
        // A fresh book list is requested only to find the restored book's index, with the
        // placeholder again at index 0.
        searchViewModel.getBooks {
            val list:MutableList<Book> = mutableListOf()
            list.add(Book(0,  "Todos", "TD", 0, false, false, false, ""))
            list.addAll(it)

            var selectedBook = 0
            // setSelection is called on every matching index, so with duplicate numbers the last
            // match wins, and with no match the current selection stays.
            for (book in list){
                if (book.number == bookNumberCurrent){
                    requireView().findViewById<Spinner>(R.id.spinner_book).setSelection(selectedBook)
                }
                selectedBook++
            }
        }
    }

    private fun goResult(expression: String){
        val bundle = Bundle()
        bundle.putString("searchterm", expression)
        // The results destination reads the term from the "searchterm" key.
        NavHostFragment.findNavController(this).navigate(R.id.action_GuideFragment_to_SearchResultFragment, bundle)
    }

}
