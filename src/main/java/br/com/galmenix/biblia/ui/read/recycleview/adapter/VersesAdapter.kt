/*
 * Shows a chapter's verses in a RecyclerView, one row per Verse, with marker colours, a selection
 * highlight, an options popup for linked items and a bordered range of followed verses. The
 * adapter holds the list, text size, follow range, guide type and read flag, and each bind reads
 * them. Callers push changes through update, updateVerse, add, addBorderFollow and setTextSize,
 * and each of these redraws every row. Click callbacks are copied into each holder when it is
 * created, so setOnClickListener must run before the list first lays out its rows, or existing
 * holders keep the old callbacks.
 */
package br.com.galmenix.biblia.ui.read.recycleview.adapter

import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.entity.Verse
import br.com.galmenix.biblia.utils.GuideType

class VersesAdapter(
    private val context: Context,
    private var verses: List<Verse>,
    private var textSize: Float = 16f
)
    : RecyclerView.Adapter<VersesAdapter.VerseViewHolder>() {
    /**
     * Wraps the adapter's own full refresh so holders can redraw every row after a click changes a
     * verse's selection.
     */
    private var notifyDataSetChanged: () -> Unit = { notifyDataSetChanged() }
    private var onClickListener: (Verse) -> Unit = { _ -> }
    private var onClickListenerNote: (Long, Verse) -> Unit = { _, _ -> }
    private var onClickListenerMark: (Long, Verse) -> Unit = { _, _ -> }
    private var onClickListenerInterpretation: (Long, Verse) -> Unit = { _, _ -> }
    private var onClickListenerHistorical: (Long, Verse) -> Unit = { _, _ -> }
    var guideType: GuideType? = null
    var read: Boolean = false
    var onCheckListener: (Boolean) -> Unit = { _ -> }

    /**
     * The follow range is inclusive and compared with verse numbers, not list positions; with both
     * at 0, only a verse numbered 0 would get borders.
     */
    var startVerseFollow: Int = 0
    var endVerseFollow: Int = 0

    /**
     * Keeps the callbacks passed in at creation, not the adapter's current ones, so a later
     * setOnClickListener does not reach holders that already exist.
     */
    inner class VerseViewHolder(
        private val context: Context,
        itemView: View,
        val notifyDataSetChanged: () -> Unit,
        val onClickListener: (Verse) -> Unit,
        val onClickListenerNote: (Long, Verse) -> Unit,
        val onClickListenerMark: (Long, Verse) -> Unit,
        val onClickListenerInterpretation: (Long, Verse) -> Unit,
        val onClickListenerHistorical: (Long, Verse) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val number: TextView = itemView.findViewById<TextView>(R.id.btn_number)
        private val content: TextView = itemView.findViewById<TextView>(R.id.tv_content)
        val btnOptions: ImageButton = itemView.findViewById(R.id.btn_options)

        private val borderFollowLeft: View = itemView.findViewById(R.id.border_follow_left)
        private val borderFollowRight: View = itemView.findViewById(R.id.border_follow_right)
        private val borderFollowBottom: View = itemView.findViewById(R.id.border_follow_bottom)
        private val borderFollowTop: View = itemView.findViewById(R.id.border_follow_top)

        fun bind(verse: Verse, textSize: Float) {
            return fillField(verse, textSize)
        }

        /**
         * Every visibility and background is set in both branches, because a recycled holder still
         * shows whatever the previous verse left on it.
         */
        private fun fillField(verse: Verse, textSize: Float) {
            this.number.text = verse.number.toString()
            this.content.text = verse.content
            this.content.textSize = textSize

            // Selection wins over a marker colour. A marker such as FF0000 becomes #FF0000, while
            // a value of any other length, for example F00, falls back to white.
            when {
                verse.selected -> itemView.setBackgroundColor(context.resources.getColor(R.color.selectedVerse))
                verse.markerColor != null && verse.markerColor.toString().length == 6 -> itemView.setBackgroundColor(
                    Color.parseColor(
                        "#${verse.markerColor}"
                    )
                )
                else -> itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }

            // The options button shows when at least one of the four linked ids is present; the
            // popup then lists only those entries.
            if (verse.noteId != null || verse.markId != null || verse.interpretationId != null || verse.historicalId != null) {
                btnOptions.visibility = View.VISIBLE
            } else {
                btnOptions.visibility = View.GONE
            }

            // With startVerseFollow 3 and endVerseFollow 5, verses 3, 4 and 5 get side borders,
            // verse 3 also gets the top one and verse 5 the bottom one, so the range reads as one
            // box.
            if (startVerseFollow <= verse.number && endVerseFollow >= verse.number) {
                borderFollowLeft.visibility = View.VISIBLE
                borderFollowRight.visibility = View.VISIBLE
            } else {
                borderFollowLeft.visibility = View.GONE
                borderFollowRight.visibility = View.GONE
            }

            if (verse.number == startVerseFollow) {
                borderFollowTop.visibility = View.VISIBLE
            } else {
                borderFollowTop.visibility = View.GONE
            }

            if (verse.number == endVerseFollow) {
                borderFollowBottom.visibility = View.VISIBLE
            } else {
                borderFollowBottom.visibility = View.GONE
            }

            // Toggles the flag on the shared Verse object itself, hands that changed object to the
            // callback, then redraws all rows so the highlight shows.
            itemView.setOnClickListener {
                verse.selected = !verse.selected
                onClickListener(verse)
                notifyDataSetChanged()
            }

            // The popup is built on each tap, so its entries follow the verse's ids at that
            // moment.
            this.btnOptions.setOnClickListener { btnOptions: View ->
                val popup = PopupMenu(itemView.context, btnOptions)

                if (verse.noteId != null) {
                    popup.menu.add(1, R.id.action_note, 1, R.string.action_note)
                }

                if (verse.markId != null) {
                    popup.menu.add(1, R.id.action_mark, 2, R.string.action_mark)
                }

                Log.i("interpretacao", "versos carregados com interpretação - ${verse.number} - ${verse.interpretationId}")
                if (verse.interpretationId != null) {
                    popup.menu.add(1,
                        R.id.action_interpretation,
                        3,
                        R.string.action_interpretation)
                }

                if (verse.historicalId != null) {
                    popup.menu.add(1, R.id.action_historical, 4, R.string.action_historical)
                }

                // The zero fallbacks are not reached in practice, since an entry is added only
                // when its id is non-null; unknown ids return false so the menu treats the click
                // as unhandled.
                popup.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.action_note -> {
                            this.onClickListenerNote(verse.noteId ?: 0, verse)
                        }
                        R.id.action_mark -> {
                            this.onClickListenerMark(verse.markId ?: 0, verse)
                        }
                        R.id.action_interpretation -> {
                            this.onClickListenerInterpretation(verse.interpretationId ?: 0, verse)
                        }
                        R.id.action_historical -> {
                            this.onClickListenerHistorical(verse.historicalId ?: 0, verse)
                        }
                        else -> return@setOnMenuItemClickListener false
                    }
                    true
                }
                popup.show()
            }

            // The footer goes on the verse whose number equals the list size, for example verse 31
            // of a 31-verse list, which is the last one when verses are numbered from 1 without
            // gaps.
            if (this@VersesAdapter.guideType == GuideType.CHRONOLOGICAL_BIBLE_YEAR && verse.number == this@VersesAdapter.verses.size) {

                val container: LinearLayout = itemView.findViewById(R.id.container)
                val inflater = LayoutInflater.from(context)
                // Inflated with no parent, so the footer's root layout params are not taken from
                // the container.
                val containerFooter: View = inflater.inflate(
                    R.layout.item_footer_verses, null
                )

                val checkBoxRead: CheckBox = containerFooter.findViewById(R.id.cb_read)
                // The saved state is set before the listener is attached, so restoring it does not
                // report a change back through onCheckListener.
                checkBoxRead.isChecked = read
                checkBoxRead.setOnCheckedChangeListener { _, b ->
                    this@VersesAdapter.read = b
                    this@VersesAdapter.onCheckListener(b)
                }

                // A rebind of the same holder replaces the footer it already has.
                container.findViewById<View>(R.id.ct_container_footer)?.let { container.removeView(it) }
                container.addView(containerFooter)
            } else {
                // Removes a footer left by an earlier bind when this holder is reused for a verse
                // that should not have one.
                val container: LinearLayout = itemView.findViewById(R.id.container)
                val containerFooter: ConstraintLayout? = container.findViewById(R.id.ct_container_footer)

                if (containerFooter != null) {
                    container.removeView(containerFooter)
                }
            }
        }


    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VerseViewHolder {
        val itemView = LayoutInflater
            .from(this.context)
            .inflate(
                R.layout.item_chapter_verse,
                parent,
                false
            )
        return VerseViewHolder(
            this.context,
            itemView,
            notifyDataSetChanged,
            onClickListener,
            onClickListenerNote,
            onClickListenerMark,
            onClickListenerInterpretation,
            onClickListenerHistorical
        )
    }

    override fun getItemCount(): Int {
        return this.verses.size
    }

    override fun onBindViewHolder(
        holder: VerseViewHolder,
        position: Int
    ) {
        holder.bind(this.verses[position], this.textSize)
    }

    /**
     * A null list is ignored entirely, keeping the old guide type, read flag and listener;
     * otherwise any argument left out resets to its default.
     */
    fun update(
        newVerses: List<Verse>?, guideType: GuideType? = null, read: Boolean = false,
        onCheckListener: (Boolean) -> Unit = { _ -> }
    ) {
        if (newVerses != null) {
            this.guideType = guideType
            this.read = read
            this.onCheckListener = onCheckListener
            this.verses = newVerses
            this.notifyDataSetChanged()
        }
    }

    /**
     * Finds the first verse with the same number and copies the marker, mark, note and selection
     * fields onto it; interpretation and historical ids are not copied. A full redraw happens even
     * when no number matches.
     */
    fun updateVerse(newVerse: Verse?) {
        if (newVerse != null) {
            for (verse in this.verses) {
                if (verse.number == newVerse.number) {
                    verse.markerColor = newVerse.markerColor
                    verse.markerId = newVerse.markerId
                    verse.markId = newVerse.markId
                    verse.noteId = newVerse.noteId
                    verse.selected = newVerse.selected
                    break
                }
            }
            this.notifyDataSetChanged()
        }
    }

    /**
     * Appends to a copy of the list. A null verse changes nothing and triggers no redraw.
     */
    fun add(verse: Verse?) {
        val newVerses: MutableList<Verse> = this.verses.toMutableList()

        if (verse != null) {
            newVerses.add(verse)

            this.verses = newVerses
            this.notifyDataSetChanged()
        }
    }

    /**
     * Sets both ends of the follow range and redraws so every row recomputes its borders.
     */
    fun addBorderFollow(verseStart: Int, verseEnd: Int) {
        this.startVerseFollow = verseStart
        this.endVerseFollow = verseEnd
        this.notifyDataSetChanged()
    }

    fun setTextSize(textSize: Float = 16f) {
        this.textSize = textSize
        this.notifyDataSetChanged()
    }

    /**
     * Public entry for a full redraw after callers change Verse objects they share with this
     * adapter.
     */
    fun notifyDataChanged() {
        this.notifyDataSetChanged()
    }

    /**
     * Replaces all five callbacks; only holders created afterwards receive them.
     */
    fun setOnClickListener(
        onClickListener: (Verse) -> Unit,
        onClickListenerNote: (Long, Verse) -> Unit,
        onClickListenerMark: (Long, Verse) -> Unit,
        onClickListenerInterpretation: (Long, Verse) -> Unit,
        onClickListenerHistorical: (Long, Verse) -> Unit
    ) {
        this.onClickListener = onClickListener
        this.onClickListenerNote = onClickListenerNote
        this.onClickListenerMark = onClickListenerMark
        this.onClickListenerInterpretation = onClickListenerInterpretation
        this.onClickListenerHistorical = onClickListenerHistorical
    }

}
