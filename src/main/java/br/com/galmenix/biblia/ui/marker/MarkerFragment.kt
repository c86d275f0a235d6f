/*
 * Shows the user's markers, each a color plus a label, in a list, and lets the user create, edit
 * and delete them and change their text size. onViewCreated builds the adapter, subscribes to the
 * view model's LiveData streams and then asks for the markers; each result comes back through an
 * observer that updates the adapter and the empty-list label. The spinner callback stores the
 * chosen color in colorHexadecimal, and the save button of the marker dialog reads it. A delete
 * first loads the marker's marks, and the confirmation dialog opens only when that pair arrives
 * through marksCurrent.
 */
package br.com.galmenix.biblia.ui.marker

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView

import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.MarkEntity
import br.com.galmenix.biblia.database.entity.MarkerEntity
import br.com.galmenix.biblia.repository.BookRepository
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.ui.marker.adapter.ColorSpinnerAdapter
import br.com.galmenix.biblia.ui.marker.adapter.MarkerAdapter
import br.com.galmenix.biblia.utils.UIFeedback

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText

class MarkerFragment : Fragment(), AdapterView.OnItemSelectedListener {

    /**
     * The factory reads requireContext, so the first access to this property must happen while the
     * fragment is attached.
     */
    private val markerViewModel: MarkerViewModel by viewModels {
        ViewModelFactory(requireContext())
    }
    /**
     * Set in setAdapter and used by every observer in setViewModel, which is why setAdapter runs
     * first in onViewCreated.
     */
    private lateinit var adapter: MarkerAdapter
    /**
     * "FFFFFF" stands for no color chosen and makes the title required on save. The value is a
     * fragment field, so it keeps the last spinner choice from one dialog to the next.
     */
    private var colorHexadecimal: String = "FFFFFF"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        setHasOptionsMenu(true) // Informa ao AppCompatActivity que tem um menu na activity(neste fragment)

        return inflater.inflate(R.layout.fragment_marker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<FloatingActionButton>(R.id.fab)
            .setOnClickListener {
                createMarker()
            }

        // Order matters: the observers write to the adapter, and getMarkers comes last so its
        // result reaches observers that already exist.
        setAdapter()
        setViewModel()
        markerViewModel.getMarkers()
    }

    /**
     * On first display this and onViewCreated both request the markers. Later resumes reload the
     * list, for example after returning from another screen.
     */
    override fun onResume() {
        super.onResume()
        markerViewModel.getMarkers()
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        parent?.let {
            val item = it.getItemAtPosition(position)
            // The spinner holds the ColorHexLabel list passed by getColors, so the item is cast to
            // that type to read its hex value.
            colorHexadecimal = (item as ColorHexLabel).colorHex
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.marker, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_text_size) {
            showAlertTextSize()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setViewModel() {
        // When the fragment is detached nothing is observed and the list is never filled.
        context?.let {
            // Applies the stored text size to the adapter before any rows are shown.
            markerViewModel.getTextSize {
                adapter.setTextSize(it)
            }

            // A full reload replaces the adapter's list. The empty label is shown when the list is
            // null or empty and hidden otherwise.
            markerViewModel.markersCurrent.observe(viewLifecycleOwner, { markers ->
                if (markers.isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.empty_label).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<TextView>(R.id.empty_label).visibility = View.GONE
                }
                adapter.update(markers)
            })

            // Removes one row, then checks emptiness against the adapter's own list, because the
            // event carries only the removed marker.
            markerViewModel.deleteMarker.observe(viewLifecycleOwner, { marker ->
                marker?.let {
                    adapter.remove(marker)
                    if (adapter.markers.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.empty_label).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.empty_label).visibility =
                            View.GONE
                    }
                }
            })

            // Same as the delete observer but for an added marker: the label hides as soon as the
            // adapter holds one entry.
            markerViewModel.addMarker.observe(viewLifecycleOwner, { marker ->
                marker?.let {
                    adapter.add(marker)
                    if (adapter.markers.isNullOrEmpty()) {
                        requireView().findViewById<TextView>(R.id.empty_label).visibility =
                            View.VISIBLE
                    } else {
                        requireView().findViewById<TextView>(R.id.empty_label).visibility =
                            View.GONE
                    }
                }
            })

            // Only a redraw is needed because the dialog already set the new color and label on
            // the marker object before calling updateMarker.
            markerViewModel.updateMarker.observe(viewLifecycleOwner, { marker ->
                marker?.let {
                    notifyDataChanged()
                }
            })

            // The OK button of showAlert calls clearAlert, which resets this stream once the
            // message has been seen.
            markerViewModel.alert.observe(viewLifecycleOwner, { message ->
                message?.let {
                    showAlert(it)
                }
            })

            // The pair is the marker to delete and the marks that use it. getMarks from the
            // adapter's second listener produces it.
            markerViewModel.marksCurrent.observe(viewLifecycleOwner, { pair ->
                pair?.let {
                    delete(optionalMarker = pair.first, marks = pair.second)
                }
            })
        }
    }

    private fun setAdapter() {
        context?.let { context ->
            val markers = arrayListOf<MarkerEntity>()
            // The adapter starts empty; markersCurrent fills it.
            adapter = MarkerAdapter(context, markers)
            // The first callback opens the edit dialog for the row, and the second starts the
            // delete flow by loading that marker's marks.
            adapter.setOnClickListener({ marker ->
                update(marker)
            }, { marker ->
                getMarks(marker)
            })

            requireView().findViewById<RecyclerView>(R.id.recyclerViewMarks).adapter = adapter

            // Adds a vertical divider between rows, using the RecyclerView's own context.
            val dividerItemDecoration =
                DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.recyclerViewMarks).context, DividerItemDecoration.VERTICAL)
            requireView().findViewById<RecyclerView>(R.id.recyclerViewMarks).addItemDecoration(dividerItemDecoration)
        }
    }

    private fun createMarker() {
        createAlertColor()
    }

    private fun update(marker: MarkerEntity) {
        createAlertColor(marker)
    }

    /**
     * A null marker means create, and a non-null marker means edit. Both paths share one dialog
     * layout and one save handler.
     */
    private fun createAlertColor(marker: MarkerEntity? = null) {
        val dialogView: View = layoutInflater.inflate(R.layout.alert_input_text_spinner, null)
        val spinnerColors: Spinner = dialogView.findViewById(R.id.spinner_field)
        val editTextTitle: TextInputEditText = dialogView.findViewById(R.id.tit_field)

        if (colorHexadecimal == "FFFFFF") {
        }

        // The dialog is built and shown only inside this callback, so it opens after the color
        // list is available.
        markerViewModel.getColors { result ->
            val colorSpinnerAdapter = context?.let { ColorSpinnerAdapter(it, result) }
            spinnerColors.adapter = colorSpinnerAdapter
            // The fragment's onItemSelected writes the selected color into colorHexadecimal, which
            // saveMarker reads.
            spinnerColors.onItemSelectedListener = this

            // Preselects the marker's stored color. If the marker's color is at index 2 of result,
            // the spinner moves to 2; if no entry matches, the spinner keeps its default
            // selection.
            if (marker != null && !marker?.color.isNullOrBlank()) {
                for ((index, item) in result.withIndex()) {
                    if (item.colorHex == marker?.color) {
                        spinnerColors.setSelection(index)
                        break
                    }
                }
            } else {
                // A new marker, or one with no color, starts on the first entry of the color list.
                spinnerColors.setSelection(0)
            }

            if (marker != null && !marker?.label.isNullOrBlank()) {
                // Fills in the existing label only when it is not blank, so editing a color-only
                // marker opens with an empty title field.
                editTextTitle.setText(marker?.label!!)
            }

            val saveMarker = DialogInterface.OnClickListener { dialog, _ ->
                when {
                    // A title is required only when no color was chosen ("FFFFFF"). With a
                    // color the marker may be saved or updated with a blank label.
                    colorHexadecimal == "FFFFFF" && (editTextTitle.text.isNullOrBlank()) -> {
                        showAlert("Um título ou um conteúdo deve ser inserido.")
                        dialog.dismiss()
                    }

                    // Edit path: the fields are written onto the marker before it is passed to
                    // updateMarker, which the updateMarker observer relies on.
                    marker != null -> {
                        marker.color = colorHexadecimal
                        marker.label = editTextTitle.text.toString()
                        markerViewModel.updateMarker(marker)
                        dialog.dismiss()
                    }
                    else -> {
                        // Create path: passes the current spinner color and the raw text, which
                        // may be blank when a color is set.
                        markerViewModel.saveMarker(colorHexadecimal, editTextTitle.text.toString())
                        dialog.dismiss()
                    }
                }
            }
            // The dialog title depends on whether a marker was passed in.
            val title = if (marker != null) R.string.updateMarker else R.string.addMarker
            val cancel = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            }

            UIFeedback.showCustomDialog(
                requireContext(),
                getString(title),
                null,
                true,
                dialogView,
                getString(R.string.btn_save),
                null,
                null,
                saveMarker,
                cancel
            )
        }
    }

    private fun getMarks(marker: MarkerEntity) {
        markerViewModel.getMarks(marker)
    }

    /**
     * When the marker is in use, the message lists every mark on its own line as "book
     * chapter:verse". For example, bookNumber 1, chapter 3, verse 16 adds a line "<name of book 1>
     * 3:16". An unknown book number gives "null" as the name.
     */
    private fun delete(optionalMarker: MarkerEntity, marks: List<MarkEntity>) {
        var message = if (marks.isEmpty()){
            getString(R.string.reallyWantDelete)
        } else {
            var text = getString(R.string.reallyWantDeleteMarker)
            for (markEntity in marks){
                text += "\n${BookRepository.mapBook[markEntity.bookNumber]?.name} ${markEntity.chapterNumber}:${markEntity.verseStartNumber}"
            }
            text
        }

        // Runs the delete with both the marker and its marks, then clears the pending delete
        // state.
        val discardSendErrorMessage = DialogInterface.OnClickListener { dialog, _ ->
            markerViewModel.delete(optionalMarker, marks)
            markerViewModel.clearDelete()
            dialog.dismiss()
        }

        // Cancel also calls clearDelete, so both buttons leave the delete state reset.
        val cancel = DialogInterface.OnClickListener { dialog, _ ->
            markerViewModel.clearDelete()
            dialog.dismiss()
        }

        UIFeedback.showCustomDialog(
            requireContext(),
            getString(R.string.attention),
            message,
            true,
            null,
            getString(R.string.label_yes),
            getString(R.string.label_cancel),
            null,
            discardSendErrorMessage,
            cancel
        )
    }

    /**
     * Failure messages use the default title "Falha". Nothing is shown when the fragment is
     * detached.
     */
    private fun showAlert(message: String, title: String = "Falha") {
        context?.let {
            val ok = DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
                markerViewModel.clearAlert()
            }

            UIFeedback.showCustomDialog(
                it,
                title,
                message,
                true,
                null,
                getString(R.string.label_ok),
                null,
                null,
                ok
            )
        }
    }

    private fun notifyDataChanged() {
        adapter.notifyDataChanged()
    }

    /**
     * The seek bar covers 100 steps, and each step is (16 - 2) / 100 = 0.14 of text size, starting
     * at 16. So progress 0 → 16, 50 → 23 and 100 → 30.
     */
    private fun showAlertTextSize() {
        val dialogView: View =
            LayoutInflater.from(context).inflate(R.layout.alert_text_size, null)
        val seekBar: SeekBar = dialogView.findViewById(R.id.option_text_size_seekBar)

        markerViewModel.getTextSize { currentTextSize ->
            // quantidade de progresso total é 100, com base nisso define o progresso conforme o tamanho atual do texto
            val value = (currentTextSize - 16) / (16 - 2).toFloat() * 100

            // Sizes below 16 would give negative progress, so the slider is set to its start
            // instead.
            if (currentTextSize < 16) {
                seekBar.progress = 0
            } else {
                seekBar.progress = value.toInt()
            }
        }

        // Realiza operação no evento do progresso
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored, so every progress change is saved. Example: progress 25 gives
            // 25 × 0.14 + 16 = 19.5.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Recebe a porcentagem o multiplica com o maximo tamanho do texto
                // e soma com o tamanho mínimo, assim definindo o valor con relação ao progresso
                val currentTextSize = progress * ((16 - 2) / 100f) + 16
                markerViewModel.setTextSize(currentTextSize)
                // The view model stores the size and the adapter redraws with it, so the list
                // changes live while the slider moves.
                adapter.setTextSize(currentTextSize)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Only an OK button is given. Each size was already saved as the slider moved, so closing
        // the dialog applies nothing more.
        UIFeedback.showCustomDialog(
            requireContext(),
            getString(R.string.configuration),
            getString(R.string.action_text_size),
            true,
            dialogView,
            getString(R.string.label_ok),
            null,
            null,
            DialogInterface.OnClickListener { dialog, _ ->
                dialog.dismiss()
            }
        )
    }
}
