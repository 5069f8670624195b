/*
 * Binds each CYJL entry to an item_canyu row: user name, time, the address passed through
 * StringUtil.StrReplace, the participation count, and a circle-cropped avatar.
 */
package de.solmemex.browser.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.duobao.CYJL
import de.solmemex.browser.utils.StringUtil

class CYJLAdapter : BaseQuickAdapter<CYJL, BaseViewHolder>(R.layout.item_canyu) {
    override fun convert(helper: BaseViewHolder, item: CYJL) {
        helper.setText(R.id.canyuName, item.userName)
        helper.setText(R.id.canyuTime, item.createTime)
        helper.setText(R.id.canyuHash,StringUtil.StrReplace(item.address))
        // The count sits inside Chinese text, so participationNum 5 shows as "参与5份".
        helper.setText(R.id.canyuFene, "参与" + item.participationNum + "份")
        OdinGlideModule.loadWithCropAndCircle(mContext,item.avatar, helper.getView(R.id.canyuHead),R.drawable.icon_head)
    }
}
