/*
 * Supplies spinner rows for a list of TranslationEntity records, putting the translation's name on
 * the collapsed spinner view and on each dropdown row.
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
import br.com.galmenix.biblia.database.entity.TranslationEntity

class TranslationsAdapter(
    var mCtxt: Context,
    var items : List<TranslationEntity>

) : ArrayAdapter<TranslationEntity>(mCtxt, R.layout.item_guide_spinner, items) {



    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater = LayoutInflater.from(mCtxt)
        // A new row is inflated per call with no parent, and convertView is never reused.
        val view = inflater.inflate(R.layout.item_default_spinner_dropdown, null)
        val label = view.findViewById<CheckedTextView>(R.id.label_dropdown)
        label.text = items[position].name
        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Uses the adapter's context, the one passed to ArrayAdapter at construction, not mCtxt,
        // so reassigning mCtxt later changes only the dropdown rows.
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_default_spinner, null)
        val label = view.findViewById<TextView>(R.id.label)
        label.text = items[position].name
        return view
    }


}
