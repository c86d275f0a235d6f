/*
 * Lists help entries by their label, each row sized to a shared text size and reporting a tap with
 * its entry. The adapter changes the list it was given in place and redraws every row after each
 * change. A click handler set through setOnClickListener reaches only the rows created after the
 * call.
 */
package br.com.galmenix.biblia.ui.help.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.HelpEntity

class HelpAdapter(
    private val context: Context,
    private val helps: MutableList<HelpEntity>,
    private var textSize: Float = 16f
) : RecyclerView.Adapter<HelpAdapter.ChapterViewHolder>() {
    class ChapterViewHolder(
        itemView: View,
        private val onClickListenerContent: (HelpEntity) -> Unit,
    ) : RecyclerView.ViewHolder(itemView) {
        private val title = itemView.findViewById<TextView>(R.id.tv_title)

        fun bind(help: HelpEntity, textSize: Float) {
            fillField(help, textSize)

        }

        private fun fillField(help: HelpEntity, textSize: Float) {
            title.text = help.label
            title.setTextSize(textSize)

            itemView.setOnClickListener {
                onClickListenerContent(help)
            }
        }

    }


    /**
     * Each holder keeps the lambda it was given in onCreateViewHolder, so call setOnClickListener
     * before rows are created; until then a tap does nothing.
     */
    private var onClickListenerContent: (help: HelpEntity) -> Unit = {}

    /**
     * A null list leaves the current entries and the display as they are.
     */
    fun update(newHelps: List<HelpEntity>?) {
        if (newHelps != null) {
            helps.clear()
            helps.addAll(newHelps)
            notifyDataSetChanged()
        }
    }

    /**
     * Removes the first entry equal to help; an absent entry changes nothing but still redraws.
     */
    fun remove(help: HelpEntity) {
        helps.remove(help)
        notifyDataSetChanged()
    }

    fun add(help: HelpEntity) {
        helps.add(help)
        notifyDataSetChanged()
    }

    fun setOnClickListener(listener: (help: HelpEntity) -> Unit) {
        onClickListenerContent = listener

    }

    /**
     * Calling this with no argument resets rows to 16.
     */
    fun setTextSize(textSize: Float = 16f) {
        this.textSize = textSize
        notifyDataSetChanged()
    }

    fun notifyDataChanged() {
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder {
        val itemView =
            LayoutInflater.from(context).inflate(R.layout.item_help, parent, false)
        return ChapterViewHolder(itemView, onClickListenerContent)
    }

    override fun getItemCount(): Int = helps.size

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        holder.bind(helps[position], textSize)
    }
}
