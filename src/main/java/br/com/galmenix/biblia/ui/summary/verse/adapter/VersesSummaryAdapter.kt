/*
 * Shows a list of ItemSelected entries as one number button per verse, tinted by its selected flag
 * and sized by a shared text size. update and setTextSize swap the list or size and rebind every
 * row. Each VerseViewHolder keeps the click callback it was given at creation and reports the
 * tapped verse number through it.
 */
package br.com.galmenix.biblia.ui.summary.verse.adapter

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

class VersesSummaryAdapter(
        private val context: Context,
        private var verses: List<ItemSelected>,
        private var textSize: Float = 16f
) : RecyclerView.Adapter<VersesSummaryAdapter.VerseViewHolder>() {

    /**
     * This listener is handed to each holder when it is created, so setOnClickListener must run
     * before rows are first laid out; holders made earlier keep the old no-op lambda.
     */
    private var onClickListener: (verseNumber: Int) -> Unit = { }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VerseViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_summary_verse, parent, false)
        return VerseViewHolder(view, onClickListener)
    }

    override fun getItemCount(): Int = verses.size

    override fun onBindViewHolder(holder: VerseViewHolder, position: Int) {
        holder.bind(verses[position], textSize)
    }

    /**
     * A null list is ignored and the current one stays; otherwise the whole list is replaced and
     * all rows rebind.
     */
    fun update(newVerses: List<ItemSelected>?) {
        newVerses?.let {
            verses = it
            notifyDataSetChanged()
        }
    }

    fun setOnClickListener(onClickListener: (verseNumber: Int) -> Unit) {
        this.onClickListener = onClickListener
    }

    /**
     * The value goes to Button.textSize, which Android reads in sp units.
     */
    fun setTextSize(textSize: Float = 16f) {
        this.textSize = textSize
        notifyDataSetChanged()
    }


    class VerseViewHolder(
            itemView: View,
            private val onClickListener: (verseNumber: Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val btn: Button = itemView.findViewById(R.id.btn_number)

        fun bind(verse: ItemSelected, textSize: Float) {
            fillField(verse, textSize)
        }

        private fun fillField(verse: ItemSelected, textSize: Float) {
            btn.text = verse.number.toString()
            btn.textSize = textSize

            if(verse.selected){
                // MULTIPLY tints the button's background drawable: selected verses get one color
                // and all others another.
                val filter = PorterDuffColorFilter(Color.parseColor("#FFBF00"), PorterDuff.Mode.MULTIPLY)
                btn.background.colorFilter = filter
            } else {
                val filter = PorterDuffColorFilter(Color.parseColor("#CCCCCC"), PorterDuff.Mode.MULTIPLY)
                btn.background.colorFilter = filter
            }

            btn.setOnClickListener { onClickListener(verse.number) }
        }
    }
}
