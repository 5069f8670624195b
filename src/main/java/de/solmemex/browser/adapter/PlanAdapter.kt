/*
 * Renders RankList.ChildList entries as numbered item_rank rows showing a masked address and a
 * whole-number power value.
 */
package de.solmemex.browser.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.RankList

import java.math.BigDecimal

class PlanAdapter : BaseQuickAdapter<RankList.ChildList, BaseViewHolder>(R.layout.item_rank) {

    override fun convert(helper: BaseViewHolder, item: RankList.ChildList?) {
        item?.run {
            // Rank numbers start at 1, one above the row's layout position.
            val rankNum = helper.layoutPosition + 1
            helper.run {
                setText(R.id.rankNum, rankNum.toString())
                setText(R.id.rankName, if (item.address == null) "**" else replace(item.address!!))
                // Power is truncated toward zero, so 12.9 shows as 12.
                setText(R.id.rankHash, BigDecimal(item.power).setScale(0, BigDecimal.ROUND_DOWN).toString())
            }
        }
    }

    // Masks the middle of the address, keeping the first 4 and last 6 characters
    fun replace(str: String): String {
        // Needs at least 10 characters; for example "0x1234567890abcdef" gives the middle
        // "34567890" and the result "0x12****abcdef".
        var middle = str.substring(4, str.length - 6)
        return str.replace(middle, "****")
    }

}
