/*
 * Binds BibleYearPassage items to rows, each with a label, a read checkbox and a button showing
 * the passage reference. The adapter owns a mutable list that update refills in place, plus a text
 * size applied to the labels. Both kinds of change trigger a full rebind. Each view holder
 * captures the click listener when it is created, so setOnClickListener must be called before rows
 * are created to reach them.
 */
package br.com.galmenix.biblia.ui.bible_year

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.entity.BibleYearPassage
import br.com.galmenix.biblia.repository.BookRepository

class BibleYearPassageAdapter(
    private val context: Context,
    var passages: MutableList<BibleYearPassage>,
    private var textSize: Float = 16f
) : RecyclerView.Adapter<BibleYearPassageAdapter.ChapterViewHolder>() {

    /**
     * Defaults to a no-op, so taps do nothing until a listener is set.
     */
    private var onClickListenerGoto: (BibleYearPassage) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_bible_year_passage, parent, false)
        // This passes the listener as it is now; a later setOnClickListener call does not reach
        // holders that already exist.
        return ChapterViewHolder(view, onClickListenerGoto)
    }

    override fun getItemCount() = passages.size

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        holder.bind(passages[position], textSize)
    }

    /**
     * A null list leaves the current rows untouched. Otherwise the same list object is cleared and
     * refilled, so the list passed to the constructor is changed as well.
     */
    fun update(bibleYearPassages: List<BibleYearPassage>?) {
        bibleYearPassages?.let {
            passages.clear()
            passages.addAll(it)
            notifyDataSetChanged()
        }
    }

    fun remove(bibleYearPassage: BibleYearPassage) {
        // Matching uses equals, and only the first matching passage is removed.
        passages.remove(bibleYearPassage)
        notifyDataSetChanged()
    }

    fun setOnClickListener(onClickListenerGoto: (BibleYearPassage) -> Unit) {
        this.onClickListenerGoto = onClickListenerGoto
    }

    fun setTextSize(textSize: Float = 16f) {
        this.textSize = textSize
        notifyDataSetChanged()
    }

    fun notifyDataChanged() = notifyDataSetChanged()

    class ChapterViewHolder(
        itemView: View,
        private val onClickListenerGoto: (BibleYearPassage) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val label: TextView = itemView.findViewById(R.id.tv_label)
        private val read: CheckBox = itemView.findViewById(R.id.cb_read)
        private val passage: Button = itemView.findViewById(R.id.bt_passage)

        fun bind(
            bibleYearPassage: BibleYearPassage,
            textSize: Float
        ) {
            fillField(bibleYearPassage, textSize)
        }

        private fun fillField(bibleYearPassage: BibleYearPassage, textSize: Float) {
            // Example with the looked-up book name, chapter 3 and verses 16 to 18 gives "<name>
            // 3:16-18". Verses 0 to 0 give "<name> 3", verses 5 to 5 give "<name> 3:5", and verses
            // 0 to 10 give "<name> 3-10". A book number missing from mapBook prints "null".
            passage.text =
                "${BookRepository.mapBook[bibleYearPassage.bookNumber]?.name} " +
                        "${bibleYearPassage.chapterNumber}${if (bibleYearPassage.verseStartNumber > 0) ":" + bibleYearPassage.verseStartNumber else ""}${if (bibleYearPassage.verseStartNumber != bibleYearPassage.verseEndNumber) "-" + bibleYearPassage.verseEndNumber else ""}"
            label.text = bibleYearPassage.label
            // Only the label follows the configured size; the passage button keeps its own.
            label.textSize = textSize
            read.isChecked = bibleYearPassage.read
            // The listener is set again on each bind, so a recycled row reports the passage it
            // currently shows.
            passage.setOnClickListener {
                onClickListenerGoto(bibleYearPassage)
            }
        }
    }
}
