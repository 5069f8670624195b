/*
 * Shows each string item as "N months" and highlights one selected row, which a click moves and
 * getSelectData reads back.
 */
package de.solmemex.browser.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R

class MortgageTimeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_mortgage_time) {

    /**
     * Starts at 0, so the first row is highlighted before any click; each click redraws all rows.
     */
    private var selectPosition = 0
    override fun convert(helper: BaseViewHolder, item: String) {
        val tvMortgageTime = helper.getView<TextView>(R.id.tvMortgageTime)
        tvMortgageTime.text = "$item months"
        if (helper.layoutPosition == selectPosition) {
            tvMortgageTime.setBackgroundResource(R.drawable.shape_mortgage_time_select)
        } else {
            tvMortgageTime.setBackgroundResource(R.drawable.shape_mortgage_time)
        }
        helper.itemView.setOnClickListener {
            selectPosition = helper.layoutPosition
            notifyDataSetChanged()
        }
    }

    fun getSelectData(): Long {
        // Parses the selected item, so "12" gives 12; an item that is not a whole number makes
        // toLong throw.
        return getItem(selectPosition)!!.toLong()
    }
}
