/*
 * Lists markers in a RecyclerView, each row with a colour box, a label at the current text size
 * and an options button. Tapping a row, or choosing update in its popup, calls the update
 * listener, and choosing delete calls the delete listener. The adapter owns the markers list.
 * update, add and remove change that list and then redraw every row.
 */
package br.com.galmenix.biblia.ui.marker.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.MarkerEntity

class MarkerAdapter(
    private val context: Context,
    val markers: MutableList<MarkerEntity>,
    private var textSize: Float = 16F
) :
    RecyclerView.Adapter<MarkerAdapter.ChapterViewHolder>() {

    /**
     * These are no-op defaults. Each holder keeps the listeners present when it is created, so
     * setOnClickListener must run before rows are created, or those holders keep the empty
     * lambdas.
     */
    private var onClickListenerUpdate: ((MarkerEntity) -> Unit) = { }
    private var onClickListenerDelete: ((MarkerEntity) -> Unit) = { }

    class ChapterViewHolder(
        itemView: View,
        private val onClickListenerUpdate: ((MarkerEntity) -> Unit),
        private val onClickListenerDelete: ((MarkerEntity) -> Unit)
    ) :
        RecyclerView.ViewHolder(itemView) {

        private val box = itemView.findViewById<View>(R.id.v_color)
        private val label = itemView.findViewById<TextView>(R.id.tv_label)
        val btnOptions = itemView.findViewById<ImageButton>(R.id.btn_options)

        fun bind(marker: MarkerEntity, textSize: Float) {
            fillField(marker, textSize)
        }

        private fun fillField(marker: MarkerEntity, textSize: Float) {
            // marker.color is hex without the hash, so "00FF00" is parsed as "#00FF00". Any other
            // form makes parseColor throw during binding.
            val parseColor = Color.parseColor("#${marker.color}")
            box.setBackgroundColor(parseColor)

            label.text = marker.label
            label.setTextSize(textSize)

            // Listeners are set again on each bind, so a recycled holder reports the marker it now
            // shows.
            itemView.setOnClickListener {
                onClickListenerUpdate.invoke(marker)
            }

            btnOptions.setOnClickListener {
                val context = itemView.context
                val menu = PopupMenu(context, btnOptions)
                menu.inflate(R.menu.item_marker)

                menu.setOnMenuItemClickListener {
                    return@setOnMenuItemClickListener when (it.itemId) {
                        R.id.action_delete -> {
                            onClickListenerDelete.invoke(marker)
                            true
                        }
                        R.id.action_update -> {
                            onClickListenerUpdate.invoke(marker)
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }
                menu.show()
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterViewHolder =
        ChapterViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_marker, parent, false),
            onClickListenerUpdate,
            onClickListenerDelete
        )

    override fun getItemCount(): Int = markers.size

    override fun onBindViewHolder(holder: ChapterViewHolder, position: Int) {
        holder.bind(markers[position], textSize)
    }

    fun update(newMarkers: List<MarkerEntity>?) {
        // A null list is ignored and the current rows stay. Otherwise the contents are replaced in
        // place, keeping the same list object.
        if (newMarkers != null) {
            markers.clear()
            markers.addAll(newMarkers)
            notifyDataSetChanged()
        }
    }

    fun remove(marker: MarkerEntity) {
        // This removes the first element equal to marker. If none matches, the list is unchanged
        // but every row is still redrawn.
        markers.remove(marker)
        notifyDataSetChanged()
    }

    fun add(marker: MarkerEntity) {
        markers.add(marker)
        notifyDataSetChanged()
    }

    fun setOnClickListener(
        onClickListenerUpdate: ((MarkerEntity) -> Unit),
        onClickListenerDelete: ((MarkerEntity) -> Unit)
    ) {
        this.onClickListenerUpdate = onClickListenerUpdate
        this.onClickListenerDelete = onClickListenerDelete
    }

    /**
     * Stores the size used by later binds and redraws all rows so visible labels take it. With no
     * argument the size returns to 16.
     */
    fun setTextSize(textSize: Float = 16F) {
        this.textSize = textSize
        notifyDataSetChanged()
    }

    fun notifyDataChanged() {
        notifyDataSetChanged()
    }
}
