/*
 * Shows help entries in a divided list and opens a specific entry on tap. It shows an empty label
 * when there are none. Entries flow from HelpViewModel's helps LiveData into HelpAdapter. The view
 * model also supplies the stored text size, which a seek bar in a menu dialog edits live, updating
 * both the setting and the list.
 */
package br.com.galmenix.biblia.ui.help

import android.content.DialogInterface
import android.os.Bundle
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
import androidx.lifecycle.Observer
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.HelpEntity
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.ui.help.adapter.HelpAdapter
import br.com.galmenix.biblia.utils.UIFeedback

class HelpFragment : Fragment() {

    /**
     * Created lazily through ViewModelFactory, which needs a context, so it is first touched only
     * after the fragment is attached.
     */
    private val helpViewModel: HelpViewModel by viewModels { ViewModelFactory(requireContext()) }
    /**
     * Assigned in setAdapter; the view model callbacks and the seek bar listener use it, so
     * setAdapter must run first.
     */
    private lateinit var adapter: HelpAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Without this, onCreateOptionsMenu is not called and the text-size action never appears.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_help, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the adapter must exist before setViewModel registers callbacks that call
        // adapter.setTextSize and adapter.update.
        setAdapter()
        setViewModel()
        helpViewModel.getHelps()
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so on first display the list is requested twice, here and in
        // onViewCreated.
        helpViewModel.getHelps()
    }

    override fun onCreateOptionsMenu(
        menu: Menu, inflater: MenuInflater
    ) {
        inflater.inflate(R.menu.help, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_text_size) {
            showAlertTextSize()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setViewModel() {
        // Applies the stored text size to the list once the view model returns it.
        helpViewModel.getTextSize {
            adapter.setTextSize(it)
        }
        // Tied to the view lifecycle so updates stop when the view is destroyed; a null or empty
        // list shows the empty label, and anything else hides it.
        helpViewModel.helps.observe(viewLifecycleOwner, Observer { helps ->
            if (helps.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.empty_label).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<TextView>(R.id.empty_label).visibility =
                    View.GONE
            }
            // Runs in both branches, so an empty result also clears the list.
            adapter.update(helps)
        })
    }

    private fun setAdapter() {
        context?.let {
            // Starts empty; entries arrive later through the helps observer.
            val helps = mutableListOf<HelpEntity>()
            adapter = HelpAdapter(it, helps)
            adapter.setOnClickListener { help ->
                goToSpecific(help)
            }
            requireView().findViewById<RecyclerView>(R.id.recyclerViewHelps).adapter =
                adapter
            requireView().findViewById<RecyclerView>(R.id.recyclerViewHelps).addItemDecoration(
                DividerItemDecoration(
                    requireView().findViewById<RecyclerView>(R.id.recyclerViewHelps).context,
                    DividerItemDecoration.VERTICAL
                )
            )
        }
    }

    private fun goToSpecific(help: HelpEntity) {
        val bundle = Bundle()
        // The destination receives the entry's id under "help_id" and its label under "title".
        bundle.putLong("help_id", help.id)
        bundle.putString("title", help.label)
        NavHostFragment.findNavController(this).navigate(
            R.id.action_HelpFragment_to_HelpSpecificFragment,
            bundle
        )
    }

    private fun showAlertTextSize() {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.alert_text_size, null)
        val seekBar = view.findViewById<SeekBar>(R.id.option_text_size_seekBar)
        // Progress 0..100 maps to text sizes 16..30
        helpViewModel.getTextSize {
            // Sizes below 16 pin the bar at 0; otherwise 23, for example, gives (23 - 16) / 14 *
            // 100 = 50.
            seekBar.progress = if (it < 16f) {
                0
            } else {
                ((it - 16f) / 14f * 100).toInt()
            }
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seek_bar: SeekBar,
                progress: Int,
                from_user: Boolean
            ) {
                // Inverse of the mapping above: progress 50 gives 50 * 0.14 + 16 = 23, and 100
                // gives 30. Each change is saved and applied to the list at once.
                val textSize = progress * 0.14f + 16f
                helpViewModel.setTextSize(textSize)
                adapter.setTextSize(textSize)
            }

            override fun onStartTrackingTouch(seek_bar: SeekBar) { /* do nothing */
            }

            override fun onStopTrackingTouch(seek_bar: SeekBar) { /* do nothing */
            }
        })
        // Only a positive button is given, and it just dismisses the dialog, because changes were
        // already applied while dragging.
        UIFeedback.showCustomDialog(requireContext(),
            getString(R.string.configuration),
            getString(R.string.action_text_size),
            true,
            view,
            getString(R.string.label_ok),
            null,
            null,
            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() })
    }

}
