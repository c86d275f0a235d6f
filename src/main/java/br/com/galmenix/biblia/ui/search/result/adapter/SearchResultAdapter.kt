/*
 * Shows search hits in a RecyclerView, one row per verse, with a passage button labelled by book
 * name, chapter and verse, and the verse text rendered from HTML. The owning screen swaps rows
 * through update, changes the font size through setTextSize, and supplies goto and share callbacks
 * through setOnClickListener. The adapter hands those callbacks to each holder when the holder is
 * created. A passage tap then calls goto, and the share item of the row's popup calls share.
 */
package br.com.galmenix.biblia.ui.search.result.adapter

import android.content.Context
import android.text.Html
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
import br.com.galmenix.biblia.entity.SearchedVerse
import br.com.galmenix.biblia.repository.BookRepository

class SearchResultAdapter(
        private val context: Context,
        private var verses: MutableList<SearchedVerse>,
        private var textSize: Float = 16f
) : RecyclerView.Adapter<SearchResultAdapter.NoteViewHolder>() {

    /**
     * Both callbacks start as no-ops, so taps do nothing until setOnClickListener is called.
     */
    private var onClickListenerGoto: (SearchedVerse) -> Unit = {}
    private var onClickListenerShare: (SearchedVerse) -> Unit = {}


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NoteViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false)
        // The callbacks are captured here, so a holder created before setOnClickListener keeps the
        // earlier lambdas; set the listeners before the list first lays out its rows.
        return NoteViewHolder(itemView, onClickListenerGoto, onClickListenerShare)
    }

    override fun getItemCount(): Int {
        return verses.size
    }

    override fun onBindViewHolder(holder: NoteViewHolder, position: Int) {
        holder.bind(verses[position], textSize)
    }

    /**
     * A null list is ignored and the current rows stay; otherwise the same backing list is
     * refilled in place and every row is redrawn.
     */
    fun update(verses: List<SearchedVerse>?) {
        if (verses != null) {
            this.verses.clear()
            this.verses.addAll(verses)
            notifyDataSetChanged()
        }
    }


    /**
     * Returns the backing list itself, so a later update changes what the caller holds.
     */
    fun getNotes(): List<SearchedVerse> {
        return this.verses
    }

    fun notifyDataChanged() {
        notifyDataSetChanged()
    }

    fun setOnClickListener(
            onClickListenerGoto: (SearchedVerse) -> Unit,
            onClickListenerShare: (SearchedVerse) -> Unit
    ) {
        this.onClickListenerGoto = onClickListenerGoto
        this.onClickListenerShare = onClickListenerShare
    }

    /**
     * Redrawing every row is what applies the new size, because the size is read only when a row
     * is bound.
     */
    fun setTextSize(textSize: Float = 16f) {
        this.textSize = textSize
        notifyDataSetChanged()
    }


    class NoteViewHolder(
            itemView: View,
            private val onClickListenerGoto: (SearchedVerse) -> Unit,
            val onClickListenerShare: (SearchedVerse) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {
        private val content: TextView = itemView.findViewById(R.id.tv_content)
        private val passage: Button = itemView.findViewById(R.id.tv_passage)
        val btnOptions: ImageButton = itemView.findViewById(R.id.btn_options)

        fun bind(item: SearchedVerse, textSize: Float) {
            fillField(item, textSize)
        }

        private fun fillField(item: SearchedVerse, textSize: Float) {
            // For example, a bookNumber mapped to a book named "João" with chapter 3 and verse 16
            // gives "João 3:16"; a number missing from mapBook gives "null 3:16".
            passage.text = "${BookRepository.mapBook[item.bookNumber]?.name} ${item.chapterNumber}:${item.verseNumber}"
            // Blank content hides the text view with GONE, so no empty line is left in the row.
            if (item.content.isNotBlank()) {
                content.visibility = View.VISIBLE
                content.text = Html.fromHtml(item.content)
            } else {
                content.visibility = View.GONE
            }

            // The size is set on every bind, because a recycled view would otherwise keep the size
            // from its previous row.
            content.textSize = textSize

            // Listeners are replaced on each bind, so a recycled holder acts on its current item
            // and not on an earlier one.
            passage.setOnClickListener {
                onClickListenerGoto(item)
            }

            btnOptions.setOnClickListener {
                // A new popup is built on each tap and anchored to the options button.
                val popup = PopupMenu(itemView.context, btnOptions)

                popup.inflate(R.menu.item_search_result)
                // Only the share item is handled; returning false leaves any other item
                // unconsumed.
                popup.setOnMenuItemClickListener { menuItem: MenuItem ->
                    return@setOnMenuItemClickListener when (menuItem.itemId) {
                        R.id.action_shared -> {
                            onClickListenerShare(item)
                            true
                        }

                        else -> false
                    }
                }
                popup.show()
            }
        }
    }

}
