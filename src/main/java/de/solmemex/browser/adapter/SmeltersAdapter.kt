/*
 * Lists Smelter entries in item_smelter rows with a 1-based index, name, headcount and total
 * profit.
 */
package de.solmemex.browser.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.gg.Smelter

class SmeltersAdapter : BaseQuickAdapter<Smelter, BaseViewHolder>(R.layout.item_smelter) {
    override fun convert(helper: BaseViewHolder, item: Smelter) {
        // Each setText returns the holder, which allows the chain; a headcount of 5 reads "5
        // people".
        helper.setText(R.id.itemDotTag, (helper.layoutPosition + 1).toString())
                .setText(R.id.smelterName, item.name)
                .setText(R.id.smelterNums, "${item.headcount} people")
                .setText(R.id.totalProfit, "${item.totalProfit}")

    }
}
