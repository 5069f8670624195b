/*
 * Renders WuLiu entries as a timeline in item_wuliu rows, where the first row is emphasized with
 * red text and a red dot and every later row uses gray.
 */
package de.solmemex.browser.adapter

import android.view.View
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.duobao.WuLiu

class WuLiuAdapter : BaseQuickAdapter<WuLiu, BaseViewHolder>(R.layout.item_wuliu) {

        override fun convert(helper: BaseViewHolder, item: WuLiu) {
            // The getView result is cast to ImageView, so wlbj must be one.
            val btIage = helper.getView<View>(R.id.wlbj) as ImageView
            if (helper.layoutPosition == 0) {
                helper.setTextColor(R.id.wldz, mContext.resources.getColor(R.color.color_DF2627))
                btIage.setImageResource(R.drawable.shape_dot_r)
            } else {
                helper.setTextColor(R.id.wldz, mContext.resources.getColor(R.color.color_999999))
                btIage.setImageResource(R.drawable.shape_dot_9)
            }

            // Time and status are joined with no separator between them.
            helper.setText(R.id.wldz, item.time + item.status)
        }
}
