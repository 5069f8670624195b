/*
 * Binds won-prize entries to list rows, showing phase, title, draw time, value and cover, and
 * colouring a shipment label by shipmentsStatus. The logistics button opens WuLiuActivity for the
 * item's activityId and title, and it is visible only once the status is 2.
 */
package de.solmemex.browser.adapter

import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.activitys.duobao.WuLiuActivity
import de.solmemex.browser.api.net.vo.duobao.DuoBao

class DuoBaoJiangPinAdapter : BaseQuickAdapter<DuoBao, BaseViewHolder>(R.layout.item_duobao_jiangpin) {

    override fun convert(helper: BaseViewHolder, item: DuoBao) {
        helper.setText(R.id.jiangPinCode, "${item.phaseNum}期")
        helper.setText(R.id.jiangPinName, item.title)
        helper.setText(R.id.jiangPinTime, "开奖时间:${item.announceTime}")
        helper.setText(R.id.jiangPinPrice, "价值:${item.totalValue}ODIN")
        val jiangPinCover = helper.getView<ImageView>(R.id.jiangPinCover)
        OdinGlideModule.load(mContext, item.thumbnail, jiangPinCover, R.drawable.shape_cover)
        val btnWuLiu = helper.getView<Button>(R.id.btnWuLiu)
        // A fresh listener is set on each bind, so a recycled button always opens the item
        // currently shown.
        btnWuLiu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                WuLiuActivity.startWuLiuActivity(mContext, item.activityId, item.title)
            }
        })

        /*
         *发货状态 0未发货 1待发货 2已发货
         *
         */
        when (item.shipmentsStatus) {
            // Statuses 0 and 1 are both shown as awaiting shipment; a status outside 0 to 2
            // changes neither the label, its colour nor the button.
            0, 1 -> {
                helper.setText(R.id.fhzt, "待发货")
                btnWuLiu.visibility = View.INVISIBLE
                helper.setTextColor(R.id.fhzt, mContext.resources.getColor(R.color.color_DF2627))
            }
            2 -> {
                helper.setText(R.id.fhzt, "已发货")
                btnWuLiu.visibility = View.VISIBLE
                helper.setTextColor(R.id.fhzt, mContext.resources.getColor(R.color.color_999999))
            }
        }
    }
}
