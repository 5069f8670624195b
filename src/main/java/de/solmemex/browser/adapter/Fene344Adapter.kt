/*
 * Lists plain strings in item_344 rows, where at most one row, chosen through setp, gets the
 * alternate background.
 */
package de.solmemex.browser.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R

class Fene344Adapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_344) {

    /**
     * Index of the highlighted row; -1 matches no layout position, so no row is highlighted until
     * setp is called.
     */
    var sp: Int = -1
    /**
     * Redraws every row so that the previously highlighted one gets its normal background back.
     */
    fun setp(p : Int){

        sp = p
        notifyDataSetChanged()
    }
    override fun convert(helper: BaseViewHolder, item: String) {

        if (helper.layoutPosition == sp){

            helper.setBackgroundRes(R.id.item344,R.drawable.shape_344__)
        }else{

            helper.setBackgroundRes(R.id.item344,R.drawable.shape_344_)
        }

        helper.setText(R.id.item344,item)
    }
}
