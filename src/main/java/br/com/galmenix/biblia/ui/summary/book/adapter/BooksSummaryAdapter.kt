/*
 * Shows Book entities in a RecyclerView, each row with the book's initials, its name at an
 * adjustable text size, a highlight when the book is selected, and an options popup menu. The
 * adapter holds two lists: books is what is shown, and booksOriginal is the full set. Filtering
 * rebuilds books from booksOriginal, while sorting reorders both. The click lambdas are stored in
 * the adapter and passed into each holder when it is created, so setOnClickListener must run
 * before rows are created or those rows keep the earlier lambdas.
 */
package br.com.galmenix.biblia.ui.summary.book.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.entity.Book

class BooksSummaryAdapter(
    private val context: Context,
    private var books: List<Book>,
    private var textSize: Float = 16f
) :
    RecyclerView.Adapter<BooksSummaryAdapter.BookViewHolder>() {

    private var showLabelType = false
    /**
     * After a row's book listener runs, this redraws every row, so a change to any book's selected
     * flag shows up as a new background.
     */
    private var onClickListenerDefault: () -> Unit = { notifyDataSetChanged() }
    private var onClickListenerBook: (book: Book) -> Unit = {}
    private var onClickListenerAuthor: (bookNumber: Int) -> Unit = {}
    private var onClickListenerHistoricalContext: (bookNumber: Int) -> Unit = {}
    private var onClickListenerLiteraryStyle: (bookNumber: Int) -> Unit = {}
    private var onClickListenerTextualStructure: (bookNumber: Int) -> Unit = {}
    /**
     * Starts as the same list as books. update, add and the sort methods keep both in step, and
     * filter always works from this full set.
     */
    private var booksOriginal = books

    /**
     * Takes the listener lambdas once, at construction. Later changes to the adapter's fields do
     * not reach holders that already exist.
     */
    class BookViewHolder(
        itemView: View,
        private val onClickListenerDefault: () -> Unit,
        private val onClickListenerBook: (book: Book) -> Unit,
        val onClickListenerAuthor: (bookNumber: Int) -> Unit,
        val onClickListenerHistoricalContext: (bookNumber: Int) -> Unit,
        val onClickListenerLiteraryStyle: (bookNumber: Int) -> Unit,
        val onClickListenerTextualStructure: (bookNumber: Int) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val initials: TextView = itemView.findViewById(R.id.tv_initial_old)
        private val initialsBlack: TextView = itemView.findViewById(R.id.tv_initial_new)
        private val content: TextView = itemView.findViewById(R.id.tv_content)
        val btnOptions: ImageButton = itemView.findViewById(R.id.btn_options)

        fun bind(book: Book, textSize: Float) {
            fillField(book, textSize)
        }

        private fun fillField(book: Book, textSize: Float) {

            initials.text = book.initials
            initialsBlack.text = book.initials
            content.text = book.name
            content.textSize = textSize

            // Testament 1 shows tv_initial_old and any other value shows tv_initial_new. INVISIBLE
            // keeps the hidden view's space, so the name does not move between rows.
            if (book.testament == 1) {
                initials.visibility = View.VISIBLE
                initialsBlack.visibility = View.INVISIBLE
            } else {
                initials.visibility = View.INVISIBLE
                initialsBlack.visibility = View.VISIBLE
            }

            // Both branches set a color because holders are recycled. Without the white reset, a
            // reused row would keep an earlier row's highlight.
            if (book.selected) {
                itemView.setBackgroundColor(Color.parseColor("#FFBF00"))
            } else {
                itemView.setBackgroundColor(Color.parseColor("#FFFFFF"))
            }

            // The book listener runs before the default refresh, so any state it changes is drawn
            // by that rebind.
            itemView.setOnClickListener {
                onClickListenerBook(book)
                onClickListenerDefault()
            }

            btnOptions.setOnClickListener {
                // A new menu is inflated on every tap, so removing items only affects this one
                // showing.
                val popupMenu = PopupMenu(itemView.context, btnOptions)
                popupMenu.inflate(R.menu.item_book_summary)
                popupMenu.setOnMenuItemClickListener {
                    // Returns true for the four handled items and false for any other item.
                    when (it.itemId) {
                        R.id.action_author -> {
                            onClickListenerAuthor(book.number)
                            true
                        }
                        R.id.action_historic -> {
                            onClickListenerHistoricalContext(book.number)
                            true
                        }
                        R.id.action_literary_style -> {
                            onClickListenerLiteraryStyle(book.number)
                            true
                        }
                        R.id.action_textual_structure -> {
                            onClickListenerTextualStructure(book.number)
                            true
                        }
                        else -> false
                    }
                }
                // Items are removed before show(). A book without historical context or textual
                // structure never offers those actions.
                if (!book.haveHistorical) {
                    popupMenu.menu.removeItem(R.id.action_historic)
                }
                if (!book.haveStructure) {
                    popupMenu.menu.removeItem(R.id.action_textual_structure)
                }
                popupMenu.show()
            }
        }
    }

    /**
     * Listener lambdas are captured here as they stand when the row is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_summary_book, parent, false)
        return BookViewHolder(
            view,
            onClickListenerDefault,
            onClickListenerBook,
            onClickListenerAuthor,
            onClickListenerHistoricalContext,
            onClickListenerLiteraryStyle,
            onClickListenerTextualStructure
        )
    }

    override fun getItemCount(): Int = books.size

    override fun onBindViewHolder(holder: BookViewHolder, position: Int) {
        holder.bind(books[position], textSize)
    }

    /**
     * Null input is ignored. Otherwise both lists are replaced, which also drops any active
     * filter.
     */
    fun update(newBooks: List<Book>?) {
        if (newBooks != null) {
            books = newBooks
            booksOriginal = newBooks
            notifyDataSetChanged()
        }
    }

    /**
     * The new list is copied from the books shown now, and both fields then take that copy. A null
     * book leaves everything unchanged and triggers no refresh.
     */
    fun add(book: Book?) {
        val temp = books.toMutableList()
        book?.let {
            temp.add(it)
            books = temp
            booksOriginal = temp
            notifyDataSetChanged()
        }
    }

    fun setOnClickListener(
        onClickListenerBook: (book: Book) -> Unit,
        onClickListenerAuthor: (bookNumber: Int) -> Unit,
        onClickListenerHistoricalContext: (bookNumber: Int) -> Unit,
        onClickListenerLiteraryStyle: (bookNumber: Int) -> Unit,
        onClickListenerTextualStructure: (bookNumber: Int) -> Unit
    ) {
        this.onClickListenerBook = onClickListenerBook
        this.onClickListenerAuthor = onClickListenerAuthor
        this.onClickListenerHistoricalContext = onClickListenerHistoricalContext
        this.onClickListenerLiteraryStyle = onClickListenerLiteraryStyle
        this.onClickListenerTextualStructure = onClickListenerTextualStructure
    }

    /**
     * Calling with no argument goes back to 16f. Every row is rebound to apply the new size.
     */
    fun setTextSize(textSize: Float = 16f) {
        this.textSize = textSize
        notifyDataSetChanged()
    }

    // Sorts by name ignoring the leading book number and accented letters
    fun sortAlphabeticalOrder() {
        // The sort key removes each "1 ", "2 " and "3 " and replaces the listed accented letters.
        // For example, "1 Reis" sorts as "Reis" and "Êxodo" sorts as "Exodo". Keys are compared as
        // plain strings, so the comparison is case sensitive.
        books = books.sortedBy {
            it.name
                .replace("1 ", "")
                .replace("2 ", "")
                .replace("3 ", "")
                .replace("â", "a")
                .replace("á", "a")
                .replace("ã", "a")
                .replace("Ê", "E")
                .replace("é", "e")
                .replace("ê", "e")
                .replace("í", "i")
                .replace("ó", "o")
                .replace("ô", "o")
                .replace("õ", "o")
                .replace("ú", "u")
        }
        // The full list is sorted the same way, so a later filter or showLabelType returns books
        // in this order.
        booksOriginal = booksOriginal.sortedBy {
            it.name
                .replace("1 ", "")
                .replace("2 ", "")
                .replace("3 ", "")
                .replace("â", "a")
                .replace("á", "a")
                .replace("ã", "a")
                .replace("Ê", "E")
                .replace("é", "e")
                .replace("ê", "e")
                .replace("í", "i")
                .replace("ó", "o")
                .replace("ô", "o")
                .replace("õ", "o")
                .replace("ú", "u")
        }
        showLabelType = false
        notifyDataSetChanged()
    }

    /**
     * Orders both lists by the numeric book number, so the order survives later filtering.
     */
    fun sortNumberOrder() {
        books = books.sortedBy { it.number }
        booksOriginal = booksOriginal.sortedBy { it.number }
        showLabelType = false
        notifyDataSetChanged()
    }

    /**
     * A null or blank term restores the full list. Any other term keeps books whose name contains
     * it, ignoring case, so "gen" matches "Gênesis" only if the accent matches. Returns the number
     * of books now shown, which is 0 when nothing matches.
     */
    fun filter(term: String?): Int {
        books = if (term.isNullOrBlank()) {
            booksOriginal
        } else {
            booksOriginal.filter {
                it.name.indexOf(term, 0, true) >= 0
            }
        }
        showLabelType = false
        notifyDataSetChanged()
        return books.size
    }

    /**
     * Resets the shown list to the full set, which clears any filter, and then redraws all rows.
     */
    fun showLabelType() {
        books = booksOriginal
        showLabelType = true
        notifyDataSetChanged()
    }
}
