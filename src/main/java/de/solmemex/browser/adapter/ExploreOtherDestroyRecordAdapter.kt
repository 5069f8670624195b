/*
 * Binds each OtherDestroyBean to an item_other_destroy_record row. The coin type picks the logo
 * and label, and power and creation time are shown as text with fixed suffixes.
 */
package de.solmemex.browser.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.explore.OtherDestroyBean

class ExploreOtherDestroyRecordAdapter : BaseQuickAdapter<OtherDestroyBean, BaseViewHolder>(R.layout.item_other_destroy_record) {

    override fun convert(helper: BaseViewHolder, item: OtherDestroyBean) {
        val ivLogo = helper.getView<ImageView>(R.id.ivLogo)
        val tvItemName = helper.getView<TextView>(R.id.tvItemName)
        // Only "gung" and "frig" set the logo and name; any other coin type clears both views.
        when (item.coinType) {
            "gung" -> {
                ivLogo.setImageResource(R.drawable.gung)
                tvItemName.setText("销毁Gung")
            }
            "frig" -> {
                ivLogo.setImageResource(R.drawable.frig)
                tvItemName.setText("销毁Frig")
            }
            else -> {
                // Both views are cleared here because a recycled row would otherwise keep the
                // image and name of the item it showed before.
                ivLogo.setImageDrawable(null)
                tvItemName.setText("")
            }
        }
        helper.setText(R.id.tvPowerAmount, item.power + " 算力")
        helper.setText(R.id.tvDestroyTime, item.createTime + " ")
    }

}
