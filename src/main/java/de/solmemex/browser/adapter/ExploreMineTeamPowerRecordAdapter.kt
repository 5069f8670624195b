package de.solmemex.browser.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.explore.OdinDestroyMineTeamBean

class ExploreMineTeamPowerRecordAdapter : BaseQuickAdapter<OdinDestroyMineTeamBean, BaseViewHolder>(R.layout.item_mine_team) {
    override fun convert(helper: BaseViewHolder, item: OdinDestroyMineTeamBean) {
        var userAddress: String? = item.userAddress
        // An address starting with "0x" loses its leading '0' and gains "od", e.g. "0xabcdef1234"
        // becomes "odxabcdef1234"; any other value becomes "".
        userAddress = if (userAddress?.startsWith("0x") == true) "od${userAddress.substring(1)}" else ""
        // Shows the first 6 and last 4 characters around a fixed mask, e.g. "odxabc******1234";
        // an empty value is shown as is.
        helper.setText(R.id.address, if (userAddress.isEmpty()) userAddress else StringBuilder().append(userAddress.substring(0, 6)).append("******").append(userAddress.substring(userAddress.length - 4, userAddress.length)).toString())
        helper.setText(R.id.tvPowerAmount, item.totalPower)
    }
}
