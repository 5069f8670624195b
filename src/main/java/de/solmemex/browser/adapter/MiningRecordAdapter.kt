/*
 * Reuses the Morgage type for mining records and shows only its creation time and amount in
 * item_mning_record.
 */
package de.solmemex.browser.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.gg.Morgage

class MiningRecordAdapter : BaseQuickAdapter<Morgage, BaseViewHolder>(R.layout.item_mning_record) {
    override fun convert(helper: BaseViewHolder, item: Morgage) {

        helper.setText(R.id.smelterTime, item.createTime)
        helper.setText(R.id.totalProfit, item.amount)
    }

}
