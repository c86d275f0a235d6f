/*
 * Shows guide passages as rows in a RecyclerView, backed by a mutable list that the caller passes
 * in and that this adapter changes in place. Click callbacks are copied into each view holder when
 * it is created, so setOnClickListener must run before rows are first laid out for them to take
 * effect. Each bind writes the passage reference, the ordered label and the text size, and wires
 * the go-to button and the delete or update popup menu to that row's entity.
 */
package br.com.galmenix.biblia.ui.guide.passages.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.GuidePassageEntity
import br.com.galmenix.biblia.repository.BookRepository

class PassageAdapter(
    private val context: Context,
    var passages: MutableList<GuidePassageEntity>,
    private var textSize: Float = 16.0f
) : RecyclerView.Adapter<PassageAdapter.ChapterViewHolder>() {

    /**
     * Default no-op callbacks. Holders created before setOnClickListener keep these no-ops,
     * because each holder stores the lambda values it received at creation.
     */
    private var onClickListenerDelete: (GuidePassageEntity) -> Unit = {}
    private var onClickListenerUpdate: (GuidePassageEntity) -> Unit = {}
    private var onClickListenerGoto: (GuidePassageEntity) -> Unit = {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder =
        ChapterViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_passage, parent, false),
            context,
            onClickListenerDelete, onClickListenerUpdate, onClickListenerGoto
        )

    override fun getItemCount(): Int =
        passages.size

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) =
        holder.bind(passages[position], textSize)

    /**
     * A null list is ignored. Otherwise the constructor's list object is cleared and refilled, so
     * anyone else holding that list sees the new contents.
     */
    fun update(guidePassages: List<GuidePassageEntity>?) {
        guidePassages?.let {
            passages.clear()
            passages.addAll(it)
            notifyDataSetChanged()
        }
    }

    /**
     * Removes only the first element equal to the argument. If nothing matches, it still triggers
     * a full redraw.
     */
    fun remove(guidePassage: GuidePassageEntity) {
        passages.remove(guidePassage)
        notifyDataSetChanged()
    }

    /**
     * Returns a copy, so callers can't change the adapter's backing list through it.
     */
    fun getGuidePassages() = passages.toList()

    fun setOnClickListener(
        onClickListenerDelete: (GuidePassageEntity) -> Unit,
        onClickListenerUpdate: (GuidePassageEntity) -> Unit,
        onClickListenerGoto: (GuidePassageEntity) -> Unit
    ) {
        this.onClickListenerDelete = onClickListenerDelete
        this.onClickListenerUpdate = onClickListenerUpdate
        this.onClickListenerGoto = onClickListenerGoto
    }

    /**
     * Forces every visible row to rebind, because text size is applied only in bind.
     */
    fun setTextSize(textSize: Float = 16.0f) {
        this.textSize = textSize
        notifyDataSetChanged()
    }

    /**
     * For callers that mutate the public passages list directly and then need the rows redrawn.
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()
    }

    class ChapterViewHolder(
        itemView: View,
        private val context: Context,
        private val onClickListenerDelete: (GuidePassageEntity) -> Unit,
        private val onClickListenerUpdate: (GuidePassageEntity) -> Unit,
        private val onClickListenerGoto: (GuidePassageEntity) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val date = itemView.findViewById<TextView>(R.id.tv_date)
        private val label = itemView.findViewById<TextView>(R.id.tv_label)
        private val btnOptions = itemView.findViewById<ImageButton>(R.id.btn_options)
        private val passage = itemView.findViewById<Button>(R.id.tv_passage)

        fun bind(guidePassage: GuidePassageEntity, textSize: Float) {
            fillField(guidePassage, textSize)
        }

        private fun fillField(guidePassage: GuidePassageEntity, textSize: Float) {
            // For chapter 3 and verses 16 to 18, this produces "name 3:16-18". When the start and
            // end verses are equal, it produces "name 3:16".
            passage.text = "${BookRepository.mapBook[guidePassage.bookNumber]?.name} " +
                    "${guidePassage.chapterNumber}:${guidePassage.verseStartNumber}" +
                    if (guidePassage.verseStartNumber != guidePassage.verseEndNumber) "-${guidePassage.verseEndNumber}" else ""
            label.text = "${guidePassage.order} - ${guidePassage.label}"

            // Only the label gets the adjustable size. The passage button keeps its layout size.
            label.textSize = textSize

            // Listeners are reset on every bind, so a recycled holder acts on its current entity
            // rather than an earlier one.
            passage.setOnClickListener{
                onClickListenerGoto(guidePassage)
            }

            btnOptions.setOnClickListener{
                PopupMenu(itemView.context, btnOptions).run {
                    inflate(R.menu.item_passage_guide)
                    // Returning true marks the click as handled. Other menu IDs fall through and
                    // return false.
                    setOnMenuItemClickListener { menuItem ->
                        when (menuItem.itemId) {
                            R.id.action_delete -> {
                                onClickListenerDelete(guidePassage)
                                return@setOnMenuItemClickListener true
                            }
                            R.id.action_update -> {
                                onClickListenerUpdate(guidePassage)
                                return@setOnMenuItemClickListener true
                            }
                            else -> return@setOnMenuItemClickListener false
                        }
                    }
                    show()
                }
            }
        }
    }

}
