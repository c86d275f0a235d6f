/*
 * Supplies markers to a spinner. Each dropdown row shows the marker's label on a background of the
 * marker's own color. Tapping a row hands that marker to the listener set through
 * setOnClickListener. The closed spinner shows a fixed layout with no marker data bound to it.
 */
package br.com.galmenix.biblia.ui.read.recycleview.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView

import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.MarkerEntity

class MarkerAdapter(
    var mCtxt: Context,
    var items: List<MarkerEntity>
) :
    ArrayAdapter<MarkerEntity>(mCtxt, R.layout.item_color_spinner, items) {

    /**
     * Starts as a no-op, so taps made before setOnClickListener is called do nothing.
     */
    private var onClickListener: (MarkerEntity) -> Unit = {}

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val inflater = LayoutInflater.from(mCtxt)
        val mySpinner = inflater.inflate(
            R.layout.item_color_spinner_dropdown,
            null
        )
        // The dropdown layout must contain label_dropdown as a CheckedTextView, or this cast
        // fails.
        val label = mySpinner.findViewById(R.id.label_dropdown) as CheckedTextView
        val item = items[position]
        // The stored color is hex digits without the '#'. For example, "FF0000" becomes "#FF0000",
        // which gives a red row. Color.parseColor throws IllegalArgumentException if the text does
        // not parse.
        mySpinner.setBackgroundColor(Color.parseColor("#${item.color}"))
        label.text = item.label
        // The lambda captures this row's marker, so a tap reports the marker at this position.
        mySpinner.setOnClickListener { onClickListener(item) }
        return mySpinner
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // The closed spinner uses item_marker_spinner, which is not the item_color_spinner layout
        // given to the superclass constructor.
        val inflater = LayoutInflater.from(mCtxt)
        val mySpinner = inflater.inflate(
            R.layout.item_marker_spinner,
            null
        )
        return mySpinner
    }

    fun setOnClickListener(onClickListener: (MarkerEntity) -> Unit) {
        this.onClickListener = onClickListener
    }

}
