/*
 * Supplies spinner rows for a list of Book entries: the closed spinner shows a TextView label and
 * each open-list row shows a CheckedTextView label, both holding the book's name.
 */
package br.com.galmenix.biblia.ui.search.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.TextView

import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.entity.Book

class BooksAdapter(
    var mCtxt: Context,
    var items : List<Book>

) : ArrayAdapter<Book>(mCtxt, R.layout.item_color_spinner, items) {



    /**
     * A fresh row is inflated on every call, ignoring convertView, and items[position] is read
     * directly, so position must fall within items.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(mCtxt)
        val view = inflater.inflate(R.layout.item_default_spinner_dropdown, null)
        val label = view.findViewById<CheckedTextView>(R.id.label_dropdown)
        label.text = items[position].name
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(mCtxt)
        val view = inflater.inflate(R.layout.item_default_spinner, null)
        val label = view.findViewById<TextView>(R.id.label)
        label.text = items[position].name
        return view
    }



}
