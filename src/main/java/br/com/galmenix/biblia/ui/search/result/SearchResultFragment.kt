/*
 * Shows the verses matching a search term passed in the fragment arguments, with a count label, an
 * empty-state message and a list whose rows can open the verse for reading or share it. The view
 * model is asked for results on view creation and again on every resume. The resultCurrent
 * observer sets the label and pushes the list into the adapter. Alerts from the view model appear
 * as dialogs and are cleared once dismissed. A menu action opens a slider dialog that changes the
 * text size of both the view model and the adapter.
 */
package br.com.galmenix.biblia.ui.search.result

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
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
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.entity.SearchedVerse
import br.com.galmenix.biblia.repository.BookRepository
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.ui.search.result.adapter.SearchResultAdapter
import br.com.galmenix.biblia.utils.UIFeedback

class SearchResultFragment : Fragment() {

    /**
     * Read from the arguments under SEARCH_TERM, or empty if missing; used both as the query and
     * inside every label text.
     */
    private var term: String = ""

    private lateinit var adapter: SearchResultAdapter

    /**
     * Scoped to this fragment and built by ViewModelFactory with the fragment's context, so it
     * survives configuration changes.
     */
    private val searchResultViewModel: SearchResultViewModel by viewModels { ViewModelFactory(requireContext()) }

    companion object {
        /**
         * Argument key under which the caller must put the search term.
         */
        const val SEARCH_TERM = "searchterm"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {

        // Without this the fragment's menu, and so the text size action, is never added.
        setHasOptionsMenu(true)

        term = arguments?.getString(SEARCH_TERM) ?: ""
        return inflater.inflate(R.layout.fragment_search_result, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setAdapter must run first, because the text size callback and the results observer both
        // use the lateinit adapter.
        setAdapter()
        setViewModel()

        searchResultViewModel.getResults(term)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the first display requests results twice, once here and once in
        // onViewCreated; the label shows loading until the observer replaces it.
        searchResultViewModel.getResults(term)
        requireView().findViewById<TextView>(R.id.label).text = "Carregando..."
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.search_result, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            R.id.action_text_size -> {
                showAlertTextSize()
            }
        }

        // The text size item is handled but still passed to super, so the return value is always
        // super's.
        return super.onOptionsItemSelected(item)
    }

    private fun setViewModel() {

        if (context != null) {

            searchResultViewModel.getTextSize {
                adapter.setTextSize(it)
            }

            // The pair holds the message first and the title second; a null value means no alert
            // is pending.
            searchResultViewModel.alert.observe(viewLifecycleOwner) {
                if (it != null) {
                    showAlert(it.first, it.second)
                }
            }

            // Label cases: empty or null gives the no-result text and shows empty_label; size 1
            // gives the singular text; 5 gives "5 resultados"; 1000 or more gives the "only 1000"
            // text.
            searchResultViewModel.resultCurrent.observe(viewLifecycleOwner) {

                if (it.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.label).text =
                        "Nenhum resultado para \"$term\""
                    requireView().findViewById<TextView>(R.id.empty_label).visibility = View.VISIBLE
                } else {
                    if (it.size == 1) {
                        requireView().findViewById<TextView>(R.id.label).text =
                            "1 resultado para \"$term\""
                    } else if (it.size >= 1000) {
                        requireView().findViewById<TextView>(R.id.label).text =
                            "Mostrando apenas 1000 resultados para \"$term\""
                    } else {
                        requireView().findViewById<TextView>(R.id.label).text =
                            "${it.size} resultados para \"$term\""
                    }

                    requireView().findViewById<TextView>(R.id.empty_label).visibility = View.GONE
                }
                // Called in every case, so an empty result replaces rows left from an earlier
                // search.
                adapter.update(it)
            }
        }
    }

    /**
     * Title defaults to "Falha"; OK also clears the alert in the view model, so the observer does
     * not show it again.
     */
    private fun showAlert(message: String?, title: String? = "Falha") {

        context?.let {
            UIFeedback.showCustomDialog(
                context = it,
                title = title,
                message = message,
                isCancelable = true,
                buttonTitlePositive = getString(R.string.label_ok),
                positiveListener = { dialog, _ ->
                    dialog.dismiss()
                    searchResultViewModel.clearAlert()
                }
            )
        }
    }

    private fun setAdapter() {
        context?.let { context ->

            val items = ArrayList<SearchedVerse>()

            // Starts with an empty list; rows arrive only through update in the results observer.
            adapter = SearchResultAdapter(context, items)
            adapter.setOnClickListener(onClickListenerGoto = {
                setGoto(it)
            }, onClickListenerShare = {
                share(it)
            })

            val divider =
                DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.recyclerView).context, DividerItemDecoration.VERTICAL)

            requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
            requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(divider)
        }
    }

    /**
     * The view model stores the verse as the last viewed one, then the read screen opens on
     * success; on failure its message is shown.
     */
    private fun setGoto(verse: SearchedVerse) {

        searchResultViewModel.setLastView(verse) {
            if (it.response) {
                NavHostFragment.findNavController(this).navigate(R.id.action_SearchResultFragment_to_ReadFragment)
            } else {
                showAlert(it.message)
            }
        }
    }

    private fun share(verse: SearchedVerse) {

        // Share text is the verse with HTML tags stripped, then book name from mapBook by
        // bookNumber, then chapter:verse, then the download line and the store link.
        var mensagem = Html.fromHtml(verse.content).toString() + "\n" + BookRepository.mapBook[verse.bookNumber]?.name + " " + verse.chapterNumber + ":" + verse.verseNumber
        mensagem += "\n\n" + getString(
            R.string.download_app,
            getString(R.string.app_name)
        )
        mensagem += "\n" + "https://play.google.com/store/apps/details?id=br.com.galmenix.biblia"

        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, mensagem)
            type = "text/plain"
        }
        val shareIntent = Intent.createChooser(sendIntent, "Compartilhar em:")
        startActivity(shareIntent)
    }

    private fun showAlertTextSize() {
        val inflater = LayoutInflater.from(context)
        val layout = inflater.inflate(R.layout.alert_text_size, null)

        val seekBar = layout.findViewById<SeekBar>(R.id.option_text_size_seekBar)

        // Seek bar progress 0..100 maps to text size 16..30
        searchResultViewModel.getTextSize {
            // Reverse of the slider mapping: size 23 gives (23 - 16) / 14 * 100 = 50; sizes below
            // 16 put the slider at 0.
            if (it < 16) seekBar.progress = 0
            else seekBar.progress = ((it - 16) / 14 * 100).toInt()
        }

        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 0 gives 16 and progress 100 gives 30; progress 50 gives 50 * 0.14 + 16
                // = 23. Each change is saved and applied to the list at once.
                val textSize = progress * 0.14f + 16

                searchResultViewModel.setTextSize(textSize)
                adapter.setTextSize(textSize)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        UIFeedback.showCustomDialog(
            context = requireContext(),
            title = getString(R.string.configuration),
            message = getString(R.string.action_text_size),
            isCancelable = true,
            view = layout,
            buttonTitlePositive = getString(R.string.label_ok),
            positiveListener = { dialog, _ ->
                dialog.dismiss()
            }
        )
    }
}
