/*
 * Uses the same layout as MineMortgageAdapter, but labels each row with the smelter name instead
 * of the address and passes createTime straight to setText.
 */
package de.solmemex.browser.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.gg.Morgage

class MortgageAdapter : BaseQuickAdapter<Morgage, BaseViewHolder>(R.layout.item_mortgage_records) {
    override fun convert(helper: BaseViewHolder, item: Morgage) {

        helper.setText(R.id.smelterName, item.smelteryName)
        helper.setText(R.id.smelterMortTime, "Mortgage time: ${item.month} months")
        helper.setText(R.id.smelterNums, item.createTime)
        helper.setText(R.id.totalProfit, item.profit)
    }

}
