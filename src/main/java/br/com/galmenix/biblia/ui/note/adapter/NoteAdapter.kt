/*
 * Shows a list of notes in a RecyclerView, one row per NoteEntity with its passage, date, optional
 * label and content, plus an options menu. The adapter owns a mutable note list that remove and
 * update edit in place before rebinding every row. Five callbacks are stored on the adapter and
 * handed to each holder only when that holder is created, so setOnClickListener must run before
 * rows are created to take effect. Each bind fills the row and wires taps on the row, the passage
 * button and the menu items to those callbacks with that row's note.
 */
package br.com.galmenix.biblia.ui.note.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.NoteEntity
import br.com.galmenix.biblia.repository.BookRepository
import java.text.SimpleDateFormat
import java.util.Locale

class NoteAdapter(
    private val context: Context,
    val notes: MutableList<NoteEntity>,
    private var textSize: Float = 16F

) : RecyclerView.Adapter<NoteAdapter.NoteViewHolder>() {

    /**
     * Default no-op callbacks, so taps before setOnClickListener is called do nothing instead of
     * failing.
     */
    private var onClickListenerView: (Pair<String, String>) -> Unit = { }
    private var onClickListenerUpdate: (NoteEntity) -> Unit = { }
    private var onClickListenerDelete: (NoteEntity) -> Unit = { }
    private var onClickListenerGoto: (NoteEntity) -> Unit = { }
    private var onClickListenerShare: (NoteEntity) -> Unit = { }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_note, parent, false)
        // The holder keeps the lambdas as they are at this moment; a later setOnClickListener does
        // not reach holders that already exist.
        return NoteViewHolder(
            view,
            onClickListenerView,
            onClickListenerUpdate,
            onClickListenerDelete,
            onClickListenerGoto,
            onClickListenerShare
        )
    }

    override fun getItemCount() = notes.size

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) =
        holder.bind(notes[position], textSize)

    /**
     * List.remove drops only the first element equal to the note; every row is rebound afterwards.
     */
    fun remove(note: NoteEntity) {
        notes.remove(note)
        notifyDataSetChanged()
    }

    /**
     * A null list leaves the current notes untouched; otherwise the contents are replaced by a
     * copy of the given items.
     */
    fun update(notes: List<NoteEntity>?) {
        notes?.let {
            this.notes.clear()
            this.notes.addAll(notes)
            notifyDataSetChanged()
        }
    }

    /**
     * Rebinds every row without changing the list, for example after the notes were edited through
     * the public notes property.
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()
    }

    class NoteViewHolder(
        itemView: View,
        val onClickListenerView: (Pair<String, String>) -> Unit,
        val onClickListenerUpdate: (NoteEntity) -> Unit,
        val onClickListenerDelete: (NoteEntity) -> Unit,
        private val onClickListenerGoto: (NoteEntity) -> Unit,
        val onClickListenerShare: (NoteEntity) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val date: TextView = itemView.findViewById(R.id.tv_date)
        private val label: TextView = itemView.findViewById(R.id.tv_label)
        private val content: TextView = itemView.findViewById(R.id.tv_content)
        private val passage: Button = itemView.findViewById(R.id.tv_passage)
        private val btnOptions: ImageButton = itemView.findViewById(R.id.btn_options)

        fun bind(note: NoteEntity, textSize: Float) = fillField(note, textSize)

        /**
         * Runs on every bind, so each view, including visibility and listeners, is reset for the
         * note now shown in a recycled row.
         */
        private fun fillField(note: NoteEntity, textSize: Float) {
            val pattern = "dd/MM/yyyy HH:mm"
            // Locale.ROOT keeps the format fixed regardless of the device locale: day/month/year,
            // then 24-hour time.
            val simpleDateFormat = SimpleDateFormat(pattern, Locale.ROOT)
            val kickoffDate = simpleDateFormat.format(note.date)

            // Shows the book name for the note's book number, then chapter:verse, e.g. book 3,
            // chapter 16, verse 1 gives "<name> 16:1".
            passage.text = "${BookRepository.mapBook[note.bookNumber]?.name} ${note.chapterNumber}:${note.verseNumber}"
            date.text = kickoffDate
            // Both branches set the visibility, because a recycled row may still carry the state
            // of the note it showed before.
            if (note.label.isNotBlank()) {
                label.visibility = View.VISIBLE
                label.text = note.label
            } else this@NoteViewHolder.label.visibility = View.GONE
            if (note.content.isNotBlank()) {
                content.visibility = View.VISIBLE
                content.text = note.content
            } else this@NoteViewHolder.content.visibility = View.GONE
            // The label is one unit larger than the content, e.g. 16 gives a label of 17 and
            // content of 16.
            label.textSize = 1 + textSize
            content.textSize = textSize

            // Tapping the row and the menu's complete-view item both send only the label and
            // content, not the whole note.
            itemView.setOnClickListener { onClickListenerView(note.label to note.content) }
            passage.setOnClickListener { onClickListenerGoto(note) }
            btnOptions.setOnClickListener {
                PopupMenu(itemView.context, btnOptions).apply {
                    inflate(R.menu.item_note)
                    // Returning true marks the item as handled; unknown ids return false.
                    setOnMenuItemClickListener { item: MenuItem ->
                        when (item.itemId) {
                            R.id.action_complete_view -> {
                                onClickListenerView(note.label to note.content)
                                true
                            }
                            R.id.action_update -> {
                                onClickListenerUpdate(note)
                                true
                            }
                            R.id.action_delete -> {
                                onClickListenerDelete(note)
                                true
                            }
                            R.id.action_shared -> {
                                onClickListenerShare(note)
                                true
                            }
                            else -> false
                        }
                    }
                    show()
                }
            }
        }

    }

    fun setOnClickListener(
        onClickListenerView: (Pair<String, String>) -> Unit,
        onClickListenerUpdate: (NoteEntity) -> Unit,
        onClickListenerDelete: (NoteEntity) -> Unit,
        onClickListenerGoto: (NoteEntity) -> Unit,
        onClickListenerShare: (NoteEntity) -> Unit
    ) {
        this.onClickListenerView = onClickListenerView
        this.onClickListenerUpdate = onClickListenerUpdate
        this.onClickListenerDelete = onClickListenerDelete
        this.onClickListenerGoto = onClickListenerGoto
        this.onClickListenerShare = onClickListenerShare
    }

    /**
     * Changing the size rebinds all rows so visible ones pick up the new size.
     */
    fun setTextSize(textSize: Float = 16F) {
        this.textSize = textSize
        notifyDataSetChanged()
    }

}
