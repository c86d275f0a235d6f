/*
 * Shows the user's marked texts in a list and lets them delete a mark, open it in the reading
 * screen, or change the list's text size. Once the view exists, it builds the adapter, observes
 * the view model's LiveData for marks, deletions and alerts, and then requests the list. It
 * requests the list again on every resume. The options menu opens a seek bar dialog that maps
 * progress to a font size.
 */
package br.com.galmenix.biblia.ui.marked

import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView

import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.entity.MarkerMarkText
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.ui.marked.adapter.MarkedAdapter
import br.com.galmenix.biblia.utils.UIFeedback

class MarkedFragment : Fragment() {

    /**
     * Created lazily on first use, so it must not be touched before the fragment is attached,
     * because the factory calls requireContext.
     */
    private val markedViewModel: MarkedViewModel by viewModels { ViewModelFactory(this.requireContext()) }
    private lateinit var adapter: MarkedAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Needed for onCreateOptionsMenu to be called, so that the text size action appears.
        setHasOptionsMenu(true)

        return inflater.inflate(R.layout.fragment_marked, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: setAdapter needs requireView, and setViewModel's callbacks use the
        // lateinit adapter, so the adapter must exist before the observers are registered.
        setAdapter()
        setViewModel()
        markedViewModel.getMarkerMarksText()

    }

    override fun onResume() {
        super.onResume()
        // On first display both onViewCreated and onResume request the list, so it is loaded
        // twice; later resumes refresh it.
        markedViewModel.getMarkerMarksText()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.marked, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        when (item.itemId) {
            R.id.action_text_size -> {
                showAlertTextSize()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setViewModel() {
        if (context != null) {
            markedViewModel.getTextSize {
                adapter.setTextSize(it)
            }

            markedViewModel.markerMarksLabelCurrent.observe(viewLifecycleOwner) { markerMarks ->

                val emptyLabel: TextView = requireView().findViewById(R.id.empty_label)
                // The empty label is shown for a null or empty list, and the adapter is updated in
                // either case.
                if (markerMarks.isNullOrEmpty()) {
                    emptyLabel.visibility = View.VISIBLE
                } else {
                    emptyLabel.visibility = View.GONE
                }
                adapter.update(markerMarks)

            }

            markedViewModel.deleteMarkerMarkText.observe(viewLifecycleOwner) { markerMarkText ->

                if (markerMarkText != null) {
                    // Visibility is recomputed from what the adapter still holds after the
                    // removal, not from the view model's list.
                    adapter.remove(markerMarkText)
                    val markers = adapter.getMarks()

                    val emptyLabel: TextView = requireView().findViewById(R.id.empty_label)
                    if (markers.isNullOrEmpty()) {
                        emptyLabel.visibility = View.VISIBLE
                    } else {
                        emptyLabel.visibility = View.GONE
                    }

                }
            }

            markedViewModel.alert.observe(viewLifecycleOwner) {
                // Null values are skipped, and the dialog's OK handler calls clearAlert.
                if (it != null) showAlert(it)
            }

        }
    }

    private fun setAdapter() {

        context?.let {
            // The adapter starts empty and is filled by the list observer; the first click lambda
            // asks to delete, and the second opens the mark in the reader.
            val newValues = mutableListOf<MarkerMarkText>()
            adapter = MarkedAdapter(it, newValues)
            adapter.setOnClickListener(
                { markerMarkText -> delete(markerMarkText) },
                { markerMarkText -> setGoto(markerMarkText) }
            )

            val recyclerViewMarks = requireView().findViewById<RecyclerView>(R.id.recyclerViewMarks)
            recyclerViewMarks.adapter = adapter
        }

    }

    private fun delete(markerMarkText: MarkerMarkText) {

        // Only the yes button calls deleteMarkerMark; cancel just dismisses the dialog.
        UIFeedback.showCustomDialog(
            requireContext(),
            getString(R.string.attention),
            getString(R.string.reallyWantDelete),
            true,
            null,
            getString(R.string.label_yes),
            getString(R.string.label_cancel),
            null,
            { dialog, id ->

                markedViewModel.deleteMarkerMark(markerMarkText)
                dialog.dismiss()

            },
            { dialog, id ->
                dialog.dismiss()

            }
        )
    }

    private fun setGoto(markerMarkText: MarkerMarkText) {

        // setLastView reports a Resource, and navigation to the reading screen happens only when
        // response is true; otherwise its message is shown in an alert.
        markedViewModel.setLastView(markerMarkText) {

            if (it.response) {
                NavHostFragment.findNavController(this).navigate(
                    R.id.action_MarkedFragment_to_ReadFragment
                )
            } else {
                showAlert(it.message)
            }

        }

    }

    private fun showAlert(message: String, title: String = "Falha") {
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
                { dialog, id ->
                    dialog.dismiss()
                    markedViewModel.clearAlert()
                }
            )
        }
    }

    private fun showAlertTextSize() {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.alert_text_size, null)

        val seekBarTextSize = view.findViewById<SeekBar>(R.id.option_text_size_seekBar)

        //obtem a posição da seekbar pelo valor da key textSize
        markedViewModel.getTextSize {
            // Maps a size in 16f..30f onto progress 0..100: for 23f, ((23-16)/14)*100 = 50. Sizes
            // below 16f clamp to 0, and toInt truncates, so 23.07f also gives 50.
            if (it < 16f) seekBarTextSize.progress = 0
            else seekBarTextSize.progress = (((it - 16f) / 14f) * 100).toInt()
        }

        seekBarTextSize.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            override fun onProgressChanged(
                seekBar: SeekBar, progress: Int, fromUser: Boolean
            ) {

                // Inverse of the mapping above at 0.14 per step: progress 0 gives 16f, 50 gives
                // 23f, and 100 gives 30f.
                val newSize = 16.0f + (progress.toFloat() * 0.14.toFloat())

                // Each change is saved through the view model and applied to the adapter at once,
                // so OK only needs to dismiss the dialog.
                markedViewModel.setTextSize(newSize)
                adapter.setTextSize(newSize)

            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })

        UIFeedback.showCustomDialog(
            this.requireContext(),
            getString(R.string.configuration),
            getString(R.string.action_text_size),
            true,
            view,
            getString(R.string.label_ok),
            null,
            null,
            { dialog, id ->
                dialog.dismiss()
            }
        )
    }
}
