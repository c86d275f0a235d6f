/*
 * Shows chapter numbers as buttons in a RecyclerView, tints the selected chapter differently and
 * reports taps to a click callback. Replacing the list or the text size redraws every item. Each
 * holder receives the callback when it is created, so setOnClickListener has to run before holders
 * are created.
 */
package br.com.galmenix.biblia.ui.summary.chapter.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.entity.ItemSelected

class ChaptersSummaryAdapter(private val context: Context, private var chapters: List<ItemSelected>, private var textSize: Float = 16F) : RecyclerView.Adapter<ChaptersSummaryAdapter.ChapterViewHolder>() {
    /**
     * Defaults to a no-op, so taps do nothing until a listener is set.
     */
    private var onClickListener: (Int) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        return ChapterViewHolder(LayoutInflater.from(context).inflate(R.layout.item_summary_chapter, parent, false), onClickListener)
    }

    override fun getItemCount() = chapters.size

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) = holder.bind(chapters[position], textSize)

    fun update(newChapters: List<ItemSelected>?) {
        // A null list is ignored and the current chapters stay, so a null sent during retries
        // leaves the grid unchanged.
        if (newChapters != null) {
            chapters = newChapters
            notifyDataSetChanged()
        }
    }

    fun setOnClickListener(onClickListener: (Int) -> Unit) {
        this.onClickListener = onClickListener
    }

    fun setTextSize(textSize: Float = 16F) {
        this.textSize = textSize
        notifyDataSetChanged()
    }

    class ChapterViewHolder(itemView: View, private val onClickListener: (Int) -> Unit) : RecyclerView.ViewHolder(itemView) {

        private val btn: Button = itemView.findViewById(R.id.btn_number)

        fun bind(chapter: ItemSelected, textSize: Float) = fillField(chapter, textSize)

        private fun fillField(chapter: ItemSelected, textSize: Float) = with(btn) {
            text = chapter.number.toString()
            // Qualified with btn because the bare name refers to the textSize parameter here.
            btn.textSize = textSize
            // Selected
            if (chapter.selected) {
                // MULTIPLY tints the existing background instead of replacing it. Both branches
                // set a filter, so a recycled button never keeps the tint of its previous item.
                val filter = PorterDuffColorFilter(Color.parseColor("#FFBF00"), PorterDuff.Mode.MULTIPLY)
                background.colorFilter = filter
            } else {
                val filter = PorterDuffColorFilter(Color.parseColor("#CCCCCC"), PorterDuff.Mode.MULTIPLY)
                background.colorFilter = filter
            }
            // Reports the chapter number, not the adapter position.
            setOnClickListener { onClickListener(chapter.number) }
        }

    }
}
