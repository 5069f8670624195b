/*
 * Binds each JieXiao draw result to an item_jiexiao row: phase number, announcement time, user
 * name, the address passed through StringUtil.StrReplace, participation count and winning number.
 * It then loads the thumbnail into the cover view through OdinGlideModule.
 */
package de.solmemex.browser.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.duobao.JieXiao
import de.solmemex.browser.utils.StringUtil

class JieXiaoAdapter : BaseQuickAdapter<JieXiao, BaseViewHolder>(R.layout.item_jiexiao) {
    override fun convert(baseViewHolder: BaseViewHolder, item: JieXiao) {
        baseViewHolder.setText(R.id.jiexiaoCode, "${item.phaseNum}期")
        baseViewHolder.setText(R.id.jiexiaoTime, "开奖时间:${item.announceTime}")
        baseViewHolder.setText(R.id.jiexiaoUserName, item.userName)
        baseViewHolder.setText(R.id.jiexiaoOdinAddress, StringUtil.StrReplace(item.address))
        baseViewHolder.setText(R.id.jiexiaofene, "本期参与份额 ${item.participationNum}")
        baseViewHolder.setText(R.id.xinyunhaoma, "幸运号码 ${item.winNum}")
        // The cast requires jiexiaoCover to be an ImageView in the layout; any other view type
        // throws ClassCastException.
        val img = baseViewHolder.getView<View>(R.id.jiexiaoCover) as ImageView

        OdinGlideModule.load(mContext, item.thumbnail, img, R.drawable.shape_cover)
    }
}
