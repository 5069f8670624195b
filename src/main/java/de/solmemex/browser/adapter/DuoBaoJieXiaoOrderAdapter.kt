/*
 * Binds finished draw orders to list rows: phase, draw time, user name, address, winning number,
 * participation count and cover image, plus a win or no-win badge.
 */
package de.solmemex.browser.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.duobao.DuoBaoOrder
import de.solmemex.browser.utils.StringUtil

class DuoBaoJieXiaoOrderAdapter :
        BaseQuickAdapter<DuoBaoOrder, BaseViewHolder>(R.layout.item_duobao_order) {

    override fun convert(helper: BaseViewHolder, item: DuoBaoOrder) {
        helper.setText(R.id.jiexiaoCode, "${item.phaseNum}期")
        helper.setText(R.id.jiexiaoTime, "开奖时间:${item.announceTime}")
        helper.setText(R.id.jiexiaoUserName, item.userName)
        // The address is shown only after passing through StringUtil.StrReplace, not as stored.
        helper.setText(R.id.jiexiaoOdinAddress, StringUtil.StrReplace(item.address))
        helper.setText(R.id.huoJiangCode, "幸运号码:${item.winNum}")
        helper.setText(R.id.canyuFene, "本期参与份额 ${item.participationNum} 份")
        val jiexiaoCover = helper.getView<ImageView>(R.id.jiexiaoCover)
        OdinGlideModule.load(mContext, item.thumbnail, jiexiaoCover, R.drawable.shape_cover)
        val zhongJiangBiaoJi = helper.getView<ImageView>(R.id.zhongJiangBiaoJi)
        // Only the exact string noWin gives the not-won badge; any other value, null included,
        // shows the won badge.
        if (item.winFlag == "noWin") {
            zhongJiangBiaoJi.setImageResource(R.drawable.weizhongjiang)
        } else {
            zhongJiangBiaoJi.setImageResource(R.drawable.zhongjiangle)
        }
    }
}
