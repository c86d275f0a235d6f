/*
 * Supplies guides to a spinner. The closed spinner shows a fixed layout with no guide data bound
 * to it. Each dropdown row shows a guide's title, and tapping the row hands that guide to the
 * listener set through setOnClickListener.
 */
package br.com.galmenix.biblia.ui.read.recycleview.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView

import br.com.galmenix.biblia.R
import br.com.galmenix.biblia.database.entity.GuideEntity

class GuideAdapter(
    var mCtxt: Context,
    var items: List<GuideEntity>
) :
    ArrayAdapter<GuideEntity>(
        mCtxt,
        R.layout.item_guide_spinner, items
    ) {

    /**
     * Starts as a no-op, so taps made before setOnClickListener is called do nothing.
     */
    private var onClickListener: (GuideEntity) -> Unit = {}

    override fun getDropDownView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        val inflater = LayoutInflater.from(mCtxt)
        val mySpinner = inflater.inflate(
            R.layout.item_guide_spinner_dropdown,
            null
        )
        // The dropdown layout must contain label_dropdown as a CheckedTextView, or this cast
        // fails.
        val label = mySpinner.findViewById(R.id.label_dropdown) as CheckedTextView
        val item = items[position]
        label.text = item.title
        // The lambda captures this row's guide, so a tap reports the guide at this position.
        mySpinner.setOnClickListener { onClickListener(item) }
        return mySpinner
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup
    ): View {
        // The same layout is returned for every position, and nothing from items is bound to it.
        val inflater = LayoutInflater.from(mCtxt)
        val mySpinner = inflater.inflate(
            R.layout.item_guide_spinner,
            null
        )
        return mySpinner
    }

    fun setOnClickListener(onClickListener: (GuideEntity) -> Unit) {
        this.onClickListener = onClickListener
    }

}
