/*
 * Shows the saved notes in a RecyclerView backed by a NoteViewModel. onViewCreated builds the
 * adapter, then subscribes to the ViewModel's LiveData, then requests the notes. Each row action
 * on the adapter opens a dialog or calls the ViewModel. The results come back through the observed
 * LiveData, which updates the adapter and the empty-list label. The options menu opens a slider
 * that sets the note text size, and each change is saved through the ViewModel.
 */
package br.com.galmenix.biblia.ui.note

import android.content.Intent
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
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.NoteEntity
import br.com.galmenix.biblia.ui.ViewModelFactory
import br.com.galmenix.biblia.ui.note.adapter.NoteAdapter
import br.com.galmenix.biblia.utils.UIFeedback

class NoteFragment : Fragment() {
    /**
     * The ViewModel is created lazily by ViewModelFactory with requireContext, so the first access
     * must happen while the fragment is attached.
     */
    private val noteViewModel: NoteViewModel by viewModels{ ViewModelFactory(requireContext()) }
    /**
     * Assigned in setAdapter. The observers and the text-size dialog use it, so it must be set
     * before either runs.
     */
    private lateinit var adapter: NoteAdapter

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Without this call, onCreateOptionsMenu is never invoked and the text-size action is not
        // shown.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_note, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setViewModel, because the getTextSize callback and the observers write
        // to the adapter.
        setAdapter()

        setViewModel()

        noteViewModel.getNotes()
    }

    override fun onResume() {
        super.onResume()
        // onViewCreated also requests the notes, so the list is loaded again each time the
        // fragment resumes, including its first display.
        noteViewModel.getNotes()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.note, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Only the text-size action is handled here. Every item still goes to super, and its
            // result is returned.
            R.id.action_text_size -> showAlertTextSize()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setViewModel(){
        context?.let{
            noteViewModel.getTextSize{
                adapter.setTextSize(it)
            }
            // The label is shown when the list is null or empty and hidden otherwise. The adapter
            // then receives the list either way.
            noteViewModel.notesCurrent.observe(viewLifecycleOwner){ it ->
                it.isNullOrEmpty().let { isEmpty ->
                    if(isEmpty){
                        requireView().findViewById<TextView>(R.id.empty_label).visibility = View.VISIBLE
                    }else{
                        requireView().findViewById<TextView>(R.id.empty_label).visibility = View.GONE
                    }
                }
                adapter.update(it)
            }
            // A deleted note is removed from the adapter locally rather than by reloading the
            // list. Emptiness is then checked on the adapter's own list.
            noteViewModel.deleteNote.observe(viewLifecycleOwner){ it ->
                it?.let { noteEntity->
                    adapter.remove(noteEntity)
                    if(adapter.notes.isNullOrEmpty()){
                        requireView().findViewById<TextView>(R.id.empty_label).visibility = View.VISIBLE
                    }else{
                        requireView().findViewById<TextView>(R.id.empty_label).visibility = View.GONE
                    }
                }
            }
            // The emitted entity is not read. update() already changed the same instance the
            // adapter holds, so a redraw is enough.
            noteViewModel.updateNote.observe(viewLifecycleOwner){ it ->
                it?.let { noteEntity->
                    notifyDataChanged()
                }
            }
            // The alert is cleared in the ViewModel only when the user presses OK in showAlert.
            noteViewModel.alert.observe(viewLifecycleOwner){ it ->
                it?.let { message ->
                    showAlert(message)
                }
            }
        }
    }

    private fun setAdapter(){
        context?.let{ context ->
            val list: MutableList<br.com.galmenix.biblia.database.entity.NoteEntity> = ArrayList()
            // Starts empty and is filled by the notesCurrent observer.
            adapter = NoteAdapter(context, list)
            // The callbacks are passed by position: tap (a title/content pair), edit, delete, go
            // to verse, share.
            adapter.setOnClickListener({ note ->
                viewNote(note.first, note.second)
            },{
                update(it)
            },{
                delete(it)
            },{
                setGoto(it)
            },{
                share(it)
            })
            requireView().findViewById<RecyclerView>(R.id.recyclerViewNotes).adapter = adapter
            // Adds a vertical divider between the rows.
            requireView().findViewById<RecyclerView>(R.id.recyclerViewNotes).addItemDecoration(DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.recyclerViewNotes).context, RecyclerView.VERTICAL))
        }
    }

    private fun viewNote(title: String, content: String){
        UIFeedback.showDialog(context = requireContext(), title = title, message = content, buttonOk = true)
    }

    private fun update(note: br.com.galmenix.biblia.database.entity.NoteEntity){
        // The input dialog is prefilled with the current label and content. The callback receives
        // a pair of the new title and the new content.
        UIFeedback.showInputDialog(
                requireContext(),
                getString(R.string.label_update_note),
                null,
                requireContext().getString(R.string.btn_save),
                note.label,
                note.content
        ) {
            // Only rejected when both fields are blank. A title with empty content, or the
            // reverse, is saved.
            if (it.first.isBlank() && it.second.isBlank()) {
                showAlert("Um t\u00edtulo ou um conte\u00fado deve ser inserido.")
            } else {
                // Mutates the note in place before saving, which is what the updateNote observer
                // relies on.
                note.label = it.first; note.content = it.second; noteViewModel.updateNote(note = note)
            }
        }
    }

    private fun delete(note: br.com.galmenix.biblia.database.entity.NoteEntity){
        // The note is deleted only on the positive button. Cancel just dismisses the dialog.
        UIFeedback.showCustomDialog(
            context = requireContext(),
            title = getString(R.string.attention),
            message = getString(R.string.reallyWantDelete),
            isCancelable = true,
            buttonTitlePositive = getString(R.string.label_yes),
            buttonTitleNeutral = getString(R.string.label_cancel),
            positiveListener = {dialog, _ ->
                noteViewModel.deleteNote(note = note)
                dialog.dismiss()
            },
            neutralListener = {dialog, _ ->
                dialog.dismiss()
            }
        )
    }

    /**
     * Does nothing while the fragment is detached (null context). The title defaults to "Falha".
     */
    private fun showAlert(message: String, title: String = "Falha"){
        context?.let { context ->
            UIFeedback.showCustomDialog(
                context = context,
                title = title,
                message = message,
                isCancelable = true,
                buttonTitlePositive = getString(R.string.label_ok),
                positiveListener = { dialog, _ ->
                    dialog.dismiss()
                    noteViewModel.clearAlert()
                }
            )
        }
    }

    private fun notifyDataChanged(){
        adapter.notifyDataChanged()
    }

    private fun setGoto(it: br.com.galmenix.biblia.database.entity.NoteEntity) {
        // The callback's response decides the outcome: on true it navigates to the reading screen,
        // otherwise its message is shown as an alert.
        noteViewModel.setLastView(note = it){
            if(it.response){
                findNavController().navigate(R.id.action_NoteFragment_to_ReadFragment)
            }else{
                showAlert(it.message)
            }
        }
    }

    private fun share(noteEntity: br.com.galmenix.biblia.database.entity.NoteEntity) {
        // Joins the label, content, book chapter:verse reference and date, then adds the app
        // download text and its store link.
        val body = "${noteEntity.label}\n${noteEntity.content}\n${noteEntity.bookNumber} ${noteEntity.chapterNumber}:${noteEntity.verseNumber}\n${noteEntity.date}\n\n${getString(R.string.download_app, getString(R.string.app_name))}\nhttps://play.google.com/store/apps/details?id=br.com.galmenix.biblia"
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(Intent.EXTRA_TEXT, body)
        sendIntent.type = "text/plain"
        // The chooser lets the user pick the app that receives the text.
        startActivity(Intent.createChooser(sendIntent, "Compartilhar em:"))
    }

    private fun showAlertTextSize(){
        val view = LayoutInflater.from(context).inflate(R.layout.alert_text_size, null)
        val textSizeSeekBar = view.findViewById<SeekBar>(R.id.option_text_size_seekBar)
        // Seek bar progress 0..100 maps to text sizes from 16 upwards in a range of 14
        noteViewModel.getTextSize{ textSize ->
            when{
                textSize < 16f -> {
                    // Any stored size below 16 puts the slider at its start.
                    textSizeSeekBar.progress = 0
                }
                else -> {
                    // For example, a size of 23 gives (23−16)/14·100 = 50.
                    textSizeSeekBar.progress = ((textSize - 16f)/ 14f* 100f).toInt()
                }
            }
        }
        textSizeSeekBar.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener{
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // This is the inverse of the mapping above: progress 50 gives 50·0.14+16 = 23,
                    // and progress 100 gives 30. Each change is saved and applied to the adapter
                    // immediately.
                    val textSize = progress* 0.14f+ 16
                    noteViewModel.setTextSize(textSize)
                    adapter.setTextSize(textSize = textSize)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                }
            }
        )

        // OK only dismisses the dialog, since the size was already saved while sliding, so there
        // is nothing to revert.
        UIFeedback.showCustomDialog(
            context = requireContext(),
            title = getString(R.string.configuration),
            message = getString(R.string.action_text_size),
            view = view,
            isCancelable = true,
            buttonTitlePositive = getString(R.string.label_ok),
            positiveListener = { dialog, _ -> dialog.dismiss() }
        )
    }
}
