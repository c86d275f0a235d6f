/*
 * Shows the user's guides in a list and lets them create, describe, edit, delete, start and browse
 * the passages of each guide, and change the list's text size. onViewCreated wires the add button,
 * builds the adapter, subscribes to the view model's LiveData, then asks for the guides. Adapter
 * callbacks open dialogs whose buttons call the view model, and the results come back through the
 * observed LiveData, which then add, remove, refresh or replace the adapter's items. setAdapter
 * must run before setViewModel, because the observers and the text-size callback write to the
 * adapter.
 */
package br.com.galmenix.biblia.ui.guide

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
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.GuideEntity
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.ui.guide.adapter.GuideAdapter
import br.com.galmenix.biblia.utils.UIFeedback
import com.google.android.material.floatingactionbutton.FloatingActionButton

class GuideFragment : Fragment() {

    /**
     * Scoped to this fragment and built lazily through ViewModelFactory; requireContext means the
     * first access must happen while the fragment is attached.
     */
    private val guideViewModel: GuideViewModel by viewModels {
        ViewModelFactory(requireContext())
    }

    /**
     * Assigned only inside setAdapter when a context exists; any read before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var adapter: GuideAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<FloatingActionButton>(R.id.fab).setOnClickListener {
            createGuide()
        }
        // Creates the adapter first so the observers registered next always have one to update.
        setAdapter()
        setViewModel()
        // Initial load. onResume runs after onViewCreated and calls getGuides again, so the first
        // display requests the list twice.
        guideViewModel.getGuides()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list every time the fragment comes back to the foreground, including on
        // return from the read, passage and help screens.
        guideViewModel.getGuides()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.guide, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only these two ids are handled here; every item still falls through to the superclass
        // result.
        when (item.itemId) {
            R.id.action_text_size -> {
                showAlertTextSize()
            }
            R.id.action_help -> {
                goHelp()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun setViewModel() {
        context?.let {
            // Applies the stored text size to the adapter as soon as the view model returns it.
            guideViewModel.getTextSize { textSize ->
                adapter.setTextSize(textSize)
            }
            // Replaces the whole list; a null or empty value shows the empty label, anything else
            // hides it.
            guideViewModel.guidesCurrent.observe(
                viewLifecycleOwner,
                {
                    if (it.isNullOrEmpty())
                        requireView().findViewById<TextView>(R.id.empty_label).visibility =
                            View.VISIBLE
                    else requireView().findViewById<TextView>(R.id.empty_label).visibility =
                        View.GONE

                    adapter.update(it)
                }
            )
            // Removals and additions are applied to the adapter one item at a time instead of
            // reloading the list.
            guideViewModel.deleteGuide.observe(
                viewLifecycleOwner,
                {
                    it?.let {
                        adapter.remove(it)
                    }
                }
            )
            // Navigates only when the emitted flag is true; a false value is ignored by follow.
            guideViewModel.startGuidedReading.observe(
                viewLifecycleOwner,
                {
                    it?.let { follow(it) }
                }
            )
            guideViewModel.addGuide.observe(
                viewLifecycleOwner,
                {
                    it?.let { adapter.add(it) }
                }
            )
            // The emitted value itself is unused; any non-null value redraws the list, because
            // update already changed the entity's fields in place.
            guideViewModel.updateGuide.observe(
                viewLifecycleOwner,
                {
                    it?.let { notifyDataChanged() }
                }
            )
            guideViewModel.alert.observe(
                viewLifecycleOwner,
                {
                    it?.let { showAlert(it) }
                }
            )
        }
    }

    private fun setAdapter() {
        context?.let {

            adapter = GuideAdapter(it, mutableListOf())
            // The five callbacks are passed by position (description, start, passages, edit,
            // delete), so their order must match GuideAdapter's parameter order.
            adapter.setOnClickListener(
                ::showDescription,
                ::startGuidedReading,
                ::goPassages,
                ::update,
                ::delete
            )
            // Called from onViewCreated, so view is set. Each new view has its own RecyclerView,
            // which therefore gets a single divider.
            view?.let {
                it.findViewById<RecyclerView>(R.id.recyclerViewHelps).adapter = adapter
                it.findViewById<RecyclerView>(R.id.recyclerViewHelps).addItemDecoration(
                    DividerItemDecoration(
                        it.findViewById<RecyclerView>(R.id.recyclerViewHelps).context,
                        DividerItemDecoration.VERTICAL
                    )
                )
            }
        }

    }

    /**
     * Close only dismisses; the cancel-slot button starts guided reading and the neutral button
     * opens the edit dialog for the same guide.
     */
    private fun showDescription(guide: GuideEntity) {
        context?.let { context ->
            UIFeedback.showCustomDialog(
                context = context,
                title = guide.title,
                message = guide.description,
                isCancelable = true,
                buttonTitlePositive = getString(R.string.label_close),
                positiveListener = { dialog, _ -> dialog.dismiss() },
                buttonTitleCancel = getString(R.string.action_start),
                cancelListener = { dialog, _ ->
                    dialog.dismiss()
                    startGuidedReading(guide)
                },
                buttonTitleNeutral = getString(R.string.action_update),
                neutralListener = { dialog, _ ->
                    dialog.dismiss()
                    update(guide)
                }
            )
        }
    }

    private fun startGuidedReading(guide: GuideEntity) {
        guideViewModel.startGuidedReading(guide)
    }

    private fun follow(start: Boolean) {
        if (start)
            NavHostFragment.findNavController(this).navigate(R.id.action_GuideFragment_to_ReadFragment)
    }

    private fun goPassages(guide: GuideEntity) {
        // Passes the guide's id, title and description as navigation arguments; the destination
        // must read these same keys.
        Bundle().let { bundle ->
            bundle.putLong("guide_id", guide.id)
            bundle.putString("title", guide.title)
            bundle.putString("description", guide.description)
            NavHostFragment.findNavController(this).navigate(R.id.action_GuideFragment_to_PassageFragment, bundle)
        }
    }

    /**
     * Only the title is checked for blank input; an empty description is saved as typed.
     */
    private fun createGuide() {
        UIFeedback.showInputDialog(
            requireContext(),
            getString(R.string.createGuide),
            null,
            labelOk = requireContext().getString(R.string.btn_save),
            fieldHint = getString(R.string.label_title),
            fieldContentHint = getString(R.string.label_description),
            onPostExecute = {
                if (it.first.isBlank()) showAlert("Um título deve ser inserido.")
                else guideViewModel.saveGuide(it.first, it.second)
            }
        )
    }

    private fun update(guide: GuideEntity) {
        UIFeedback.showInputDialog(
            requireContext(),
            getString(R.string.label_update_guide),
            null,
            labelOk = requireContext().getString(R.string.btn_save),
            fieldText = guide.title,
            fieldContentText = guide.description,
            fieldHint = getString(R.string.label_title),
            fieldContentHint = getString(R.string.label_description),
            onPostExecute = {
                if (it.first.isBlank()) showAlert("Um título deve ser inserido.")
                else {
                    // Changes the entity held by the adapter list directly, so the refresh
                    // triggered by updateGuide shows the new text without reloading.
                    guide.title = it.first
                    guide.description = it.second
                    guideViewModel.updateGuide(guide)
                }
            }
        )
    }

    private fun delete(guide: GuideEntity) {
        UIFeedback.showCustomDialog(
            context = requireContext(),
            title = getString(R.string.attention),
            message = getString(R.string.reallyWantDeleteGuide),
            isCancelable = true,
            buttonTitlePositive = getString(R.string.label_yes),
            positiveListener = { dialog, _ ->
                guideViewModel.delete(guide)
                dialog.dismiss()
            },
            buttonTitleCancel = getString(R.string.label_cancel),
            cancelListener = { dialog, _ ->
                dialog.dismiss()
            }
        )
    }

    /**
     * The title defaults to "Falha". LiveData delivers its latest value again to a new observer,
     * for example after the view is recreated, and pressing OK also calls clearAlert on the view
     * model.
     */
    private fun showAlert(message: String, title: String = "Falha") {
        context?.let { context ->
            UIFeedback.showCustomDialog(
                context = context,
                title = title,
                message = message,
                isCancelable = true,
                buttonTitlePositive = getString(R.string.label_ok),
                positiveListener = { dialog, _ ->
                    dialog.dismiss()
                    guideViewModel.clearAlert()
                }
            )
        }

    }

    private fun notifyDataChanged() {
        adapter.notifyDataChanged()
    }

    private fun showAlertTextSize() {
        // Inflated without a parent because it becomes the dialog's custom content.
        val contentView = LayoutInflater.from(context).inflate(R.layout.alert_text_size, null)
        contentView.findViewById<SeekBar>(R.id.option_text_size_seekBar).let {
            // Converts the stored size back to a progress value. Sizes under 16 map to 0; for
            // example, 23 gives ((23 - 16) / 14) * 100 = 50, and 30 gives 100.
            guideViewModel.getTextSize { textSize ->
                if (textSize < 16f) it.progress = 0
                else {
                    val progress = ((textSize - 16f) / 14f) * 100
                    it.progress = progress.toInt()
                }
            }
            // Registered after the progress is set from the stored size, so the later changes come
            // from the user dragging the bar.
            it.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // Each progress step adds 0.14 to the base text size of 16
                    val textSize = 14f * 0.01f * progress + 16
                    // Every change is saved and applied to the list at once, for example progress
                    // 50 gives 14 * 0.01 * 50 + 16 = 23, the inverse of the mapping above.
                    guideViewModel.setTextSize(textSize)
                    adapter.setTextSize(textSize)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        }
        // OK only closes the dialog; the size has already been saved while the bar moved.
        UIFeedback.showCustomDialog(
            context = requireContext(),
            title = getString(R.string.configuration),
            message = getString(R.string.action_text_size),
            isCancelable = true,
            buttonTitlePositive = getString(R.string.label_ok),
            view = contentView,
            positiveListener = { dialog, _ -> dialog.dismiss() }
        )
    }

    private fun goHelp() {
        NavHostFragment.findNavController(this).navigate(R.id.action_GuideFragment_to_HelpFragment)
    }

}
