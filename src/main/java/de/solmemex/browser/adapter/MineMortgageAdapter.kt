/*
 * Shows Morgage records in item_mortgage_records, putting the address in the smelterName view, the
 * month count in a mortgage-time sentence, the creation time in smelterNums, and the profit.
 */
package de.solmemex.browser.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.gg.Morgage

class MineMortgageAdapter : BaseQuickAdapter<Morgage, BaseViewHolder>(R.layout.item_mortgage_records) {
    override fun convert(helper: BaseViewHolder, item: Morgage) {

        helper.setText(R.id.smelterName, item.address)
        helper.setText(R.id.smelterMortTime, "Mortgage time: ${item.month} months")
        // The string template turns createTime into text whatever its declared type.
        helper.setText(R.id.smelterNums,"${item.createTime}" )
        helper.setText(R.id.totalProfit, item.profit)
    }

}
