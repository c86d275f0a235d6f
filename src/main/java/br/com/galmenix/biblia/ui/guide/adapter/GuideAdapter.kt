/*
 * Shows guides as a RecyclerView list of titles, and each row opens a popup menu of actions. The
 * adapter holds five click callbacks and hands them to each view holder when that holder is
 * created. The holder then wires them to the row tap and the menu items during bind. The list
 * given to the constructor is changed in place by update, remove and add. Each of these, like
 * setTextSize, redraws every row with notifyDataSetChanged.
 */
package br.com.galmenix.biblia.ui.guide.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.GuideEntity

class GuideAdapter(
    private val context: Context,
    private var guides: MutableList<GuideEntity>,
    private var textSize: Float = 16f
) : RecyclerView.Adapter<GuideAdapter.ChapterViewHolder>() {

    /**
     * These default to empty lambdas, so a tap that comes before setOnClickListener does nothing
     * instead of failing.
     */
    private var onClickListenerDescription: (guide: GuideEntity) -> Unit = { }
    private var onClickListenerFollow: (guide: GuideEntity) -> Unit = { }
    private var onClickListenerPassages: (guide: GuideEntity) -> Unit = { }
    private var onClickListenerUpdate: (guide: GuideEntity) -> Unit = { }
    private var onClickListenerDelete: (guide: GuideEntity) -> Unit = { }

    class ChapterViewHolder(
        itemView: View,
        private val onClickListenerDescription: (guide: GuideEntity) -> Unit,
        private val onClickListenerFollow: (guide: GuideEntity) -> Unit,
        private val onClickListenerPassages: (guide: GuideEntity) -> Unit,
        private val onClickListenerUpdate: (guide: GuideEntity) -> Unit,
        private val onClickListenerDelete: (guide: GuideEntity) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val title = itemView.findViewById<TextView>(R.id.tv_title)
        private val btnOptions = itemView.findViewById<ImageButton>(R.id.btn_options)

        fun bind(guide: GuideEntity, textSize: Float) {
            fillField(guide, textSize)
        }

        /**
         * Listeners are set again on every bind because holders are recycled across rows. The
         * lambdas capture this guide, so a tap always reports the row currently on screen.
         */
        private fun fillField(guide: GuideEntity, textSize: Float) {
            title.text = guide.title
            title.textSize = textSize

            itemView.setOnClickListener {
                onClickListenerDescription(guide)
            }

            btnOptions.setOnClickListener {
                val context = itemView.context
                val menu: PopupMenu = PopupMenu(context, btnOptions)
                menu.inflate(R.menu.item_guide)
                // Each of the five known items returns true to mark the click as handled. Any
                // other id returns false, and the menu leaves that click unhandled.
                menu.setOnMenuItemClickListener {
                    when (it.itemId) {
                        R.id.action_delete -> {
                            onClickListenerDelete(guide)
                            true
                        }
                        R.id.action_description -> {
                            onClickListenerDescription(guide)
                            true
                        }
                        R.id.action_follow -> {
                            onClickListenerFollow(guide)
                            true
                        }
                        R.id.action_update -> {
                            onClickListenerUpdate(guide)
                            true
                        }
                        R.id.action_viewpassages -> {
                            onClickListenerPassages(guide)
                            true
                        }
                        else -> false
                    }
                }
                menu.show()
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChapterViewHolder {
        val v = LayoutInflater.from(context).inflate(R.layout.item_guide, parent, false)
        // The callbacks are copied into the holder here, so setOnClickListener must run before
        // rows are created. Holders made earlier keep the callbacks that were current at that
        // time.
        return ChapterViewHolder(
            v,
            onClickListenerDescription,
            onClickListenerFollow, onClickListenerPassages,
            onClickListenerUpdate, onClickListenerDelete
        )
    }

    override fun getItemCount(): Int {
        return guides.size
    }

    override fun onBindViewHolder(
        holder: ChapterViewHolder,
        position: Int
    ) {
        holder.bind(guides[position], textSize)
    }

    /**
     * A null list is ignored. The items are copied into the list passed to the constructor, so
     * that caller-owned list changes as well.
     */
    fun update(newGuides: List<GuideEntity>?) {
        newGuides?.let {
            guides.clear()
            guides.addAll(newGuides)
            notifyDataSetChanged()
        }
    }

    /**
     * Only the first element equal to guide is removed. If nothing matches, the list stays the
     * same but every row is still redrawn.
     */
    fun remove(guide: GuideEntity) {
        guides.remove(guide)
        notifyDataSetChanged()
    }

    /**
     * The guide is appended at the end, so it shows last whatever order the presenter's list used.
     */
    fun add(guide: GuideEntity) {
        guides.add(guide)
        notifyDataSetChanged()
    }

    fun setOnClickListener(
        onClickListenerDescription: (guide: GuideEntity) -> Unit,
        onClickListenerFollow: (guide: GuideEntity) -> Unit,
        onClickListenerPassages: (guide: GuideEntity) -> Unit,
        onClickListenerUpdate: (guide: GuideEntity) -> Unit,
        onClickListenerDelete: (guide: GuideEntity) -> Unit
    ) {
        this.onClickListenerDescription = onClickListenerDescription
        this.onClickListenerFollow = onClickListenerFollow
        this.onClickListenerPassages = onClickListenerPassages
        this.onClickListenerUpdate = onClickListenerUpdate
        this.onClickListenerDelete = onClickListenerDelete
    }

    /**
     * Calling this with no argument resets the size to 16 sp. The new size reaches each row when
     * it is bound again after the refresh.
     */
    fun setTextSize(textSize: Float = 16f) {
        this.textSize = textSize
        notifyDataSetChanged()
    }

    /**
     * Redraws every row without changing the list or the text size.
     */
    fun notifyDataChanged() {
        notifyDataSetChanged()
    }
}
