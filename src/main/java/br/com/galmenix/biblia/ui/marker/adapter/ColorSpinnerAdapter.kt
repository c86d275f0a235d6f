/*
 * Fills a Spinner with ColorHexLabel items, painting each row in the item's colour and showing its
 * label. getView draws the closed spinner from item_color_spinner, and getDropDownView draws each
 * open-list row from item_color_spinner_dropdown.
 */
package br.com.galmenix.biblia.ui.marker.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import android.widget.TextView

import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.ui.marker.ColorHexLabel

class ColorSpinnerAdapter(
    var mCtxt: Context,
    var items: List<ColorHexLabel>
) :
    ArrayAdapter<ColorHexLabel>(
        mCtxt, R.layout.item_color_spinner, items
    ) {

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater =
            LayoutInflater.from(mCtxt)
        // A new view is inflated on every call, and convertView is not reused.
        val view = inflater.inflate(R.layout.item_color_spinner_dropdown, null)

        val text = view.findViewById<CheckedTextView>(R.id.label_dropdown)

        val colorHexLabel = items[position]
        // colorHex is stored without the leading hash, so "FF0000" becomes "#FF0000".
        // Color.parseColor throws IllegalArgumentException unless the result is #RRGGBB or
        // #AARRGGBB.
        view.setBackgroundColor(Color.parseColor("#${colorHexLabel.colorHex}"))
        text.text = colorHexLabel.label

        return view
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val inflater =
            LayoutInflater.from(mCtxt)
        val view = inflater.inflate(R.layout.item_color_spinner, null)

        val text = view.findViewById<TextView>(R.id.label)

        val colorHexLabel = items[position]
        view.setBackgroundColor(Color.parseColor("#${colorHexLabel.colorHex}"))
        text.text = colorHexLabel.label

        return view
    }
}
