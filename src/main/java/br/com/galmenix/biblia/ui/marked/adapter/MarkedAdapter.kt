/*
 * Shows marks in a RecyclerView, where a row with markId 0 is a marker header painted in the
 * marker's color and any other row is a marked passage. Passage rows have a button to open the
 * passage and a menu to delete it. The screen changes rows through update and remove and receives
 * clicks through two listeners. Listeners are handed to each holder when it is created, so
 * setOnClickListener must be called before the first rows are laid out, and holders made earlier
 * keep the empty defaults.
 */
package br.com.galmenix.biblia.ui.marked.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.entity.MarkerMarkText
import br.com.galmenix.biblia.repository.BookRepository

class MarkedAdapter(
    private val context: Context,
    private var marks: MutableList<MarkerMarkText>,
    private var textSize: Float = 16f
) :
    RecyclerView.Adapter<MarkedAdapter.ChapterViewHolder>() {

    private var onClickListenerDelete: (MarkerMarkText) -> Unit = {}
    private var onClickListenerGoto: (MarkerMarkText) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        return ChapterViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_marked, parent, false),
            context, onClickListenerDelete, onClickListenerGoto
        )
    }

    override fun getItemCount(): Int {
        return marks.size
    }

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        holder.bind(marks[position], textSize)
    }

    /**
     * A null list is ignored and the current rows stay. The list is refilled in place, so the list
     * object given to the constructor is changed as well.
     */
    fun update(newMarks: List<MarkerMarkText>?) {
        if (newMarks == null) return
        marks.clear()
        marks.addAll(newMarks)
        notifyDataSetChanged()
    }

    fun remove(mark: MarkerMarkText) {
        // Removes the first element equal to mark and does nothing if none matches, and every row
        // is redrawn either way.
        marks.remove(mark)
        notifyDataSetChanged()
    }

    fun getMarks(): List<MarkerMarkText> {
        // Returns a copy, so callers cannot change the adapter's rows directly.
        return marks.toList()
    }

    fun setOnClickListener(
        onClickListenerDelete: (MarkerMarkText) -> Unit,
        onClickListenerGoto: (MarkerMarkText) -> Unit
    ) {
        this.onClickListenerDelete = onClickListenerDelete
        this.onClickListenerGoto = onClickListenerGoto
    }

    fun setTextSize(textSize: Float = 16f) {
        this.textSize = textSize
        // Rebinding all rows applies the new size to those on screen, and calling with no argument
        // goes back to 16.
        notifyDataSetChanged()
    }

    class ChapterViewHolder(
        itemView: View,
        private val context: Context,
        private val onClickListenerDelete: ((MarkerMarkText) -> Unit),
        private val onClickListenerGoto: ((MarkerMarkText) -> Unit)
    ) : RecyclerView.ViewHolder(itemView) {
        private val box: View = itemView.findViewById(R.id.v_color)
        private val label: TextView = itemView.findViewById(R.id.tv_label)
        private val btnOptions: ImageButton = itemView.findViewById(R.id.btn_options)
        private val passage: Button = itemView.findViewById(R.id.tv_passage)

        fun bind(mark: MarkerMarkText, textSize: Float) {
            fillField(mark, textSize)

        }

        private fun fillField(mark: MarkerMarkText, textSize: Float) {
            // markerColor must be hex digits without the hash, so "A0522D" becomes "#A0522D", and
            // a malformed value makes parseColor throw.
            val color = Color.parseColor("#${mark.markerColor}")
            box.setBackgroundColor(color)
            // markId 0 is the marker's own header row, not a marked passage
            if (mark.markId == 0L) {
                passage.visibility = View.GONE
                btnOptions.visibility = View.GONE
            } else {
                // Holders are recycled, so visibility is set in both branches; otherwise a holder
                // reused from a header would keep the passage and button hidden.
                btnOptions.visibility = View.VISIBLE
                passage.visibility = View.VISIBLE
                // Reads as book name, chapter and first verse, so chapter 3 and verse 16 give
                // "<name> 3:16", and a book number missing from mapBook prints "null" as the name.
                passage.text =
                    "${BookRepository.mapBook[mark.bookNumber]?.name} ${mark.chapterNumber}:${mark.verseStartNumber}"

            }
            label.text = if (mark.markId == 0L) {
                mark.markerLabel
            } else {
                mark.text
            }
            label.textSize = textSize

            if (mark.markId == 0L) {
                itemView.setBackgroundColor(color)
                // dark marker colors get white text, the rest black
                if (mark.markerColor == "D2691E" ||
                    mark.markerColor == "A0522D" ||
                    mark.markerColor == "6B8E23" ||
                    mark.markerColor == "0000FF" ||
                    mark.markerColor == "8A2BE2" ||
                    mark.markerColor == "FF0000"
                ) {
                    label.setTextColor(Color.parseColor("#FFFFFF"))
                } else {
                    label.setTextColor(Color.parseColor("#000000"))
                }
            } else {
                // Passage rows reset their background and text color because a recycled holder may
                // still carry a header's colors.
                itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
                label.setTextColor(context.resources.getColor(android.R.color.tab_indicator_text))
            }
            // Set on every bind so the click uses this row's mark, not the mark a recycled holder
            // showed before.
            passage.setOnClickListener {
                onClickListenerGoto(mark)
            }
            btnOptions.setOnClickListener {
                val popup = PopupMenu(itemView.context, btnOptions)
                //inflating menu from xml resource
                popup.inflate(R.menu.item_mark)
                //adding click listener
                popup.setOnMenuItemClickListener {
                    // True marks delete as handled, and any other item returns false.
                    when (it.itemId) {
                        R.id.action_delete -> {
                            onClickListenerDelete(mark)
                            return@setOnMenuItemClickListener true
                        }
                        else -> {
                            return@setOnMenuItemClickListener false
                        }
                    }
                }
                //displaying the popup
                popup.show()
            }
        }
    }
}
