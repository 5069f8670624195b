/*
 * Fills each item_extract_trans row from an ExtractTrans: address and creation time as given, the
 * month count with a " months" suffix, and the profit with an " ODIN" suffix.
 */
package de.solmemex.browser.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.gg.ExtractTrans

class ExtractTransAdapter : BaseQuickAdapter<ExtractTrans, BaseViewHolder>(R.layout.item_extract_trans) {
    override fun convert(helper: BaseViewHolder, item: ExtractTrans) {

        helper.setText(R.id.address, item.address)
        helper.setText(R.id.time, item.createTime)
        helper.setText(R.id.month, item.month.toString() + " months")
        helper.setText(R.id.amount, item.profit.toString() + " ODIN")
    }
}
