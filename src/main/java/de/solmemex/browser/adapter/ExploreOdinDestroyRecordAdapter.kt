/*
 * Binds each OdinDestroyBean to an item_odin_destroy_record row, showing a fixed Chinese label,
 * the power value followed by a fixed suffix, and the creation time followed by a space.
 */
package de.solmemex.browser.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.explore.OdinDestroyBean

class ExploreOdinDestroyRecordAdapter : BaseQuickAdapter<OdinDestroyBean, BaseViewHolder>(R.layout.item_odin_destroy_record) {
    override fun convert(helper: BaseViewHolder, item: OdinDestroyBean) {
        helper.getView<View>(R.id.ivLogo)
        helper.setText(R.id.tvItemName, "销毁ODIN")
        helper.setText(R.id.tvPowerAmount, item.power + " 算力")
        helper.setText(R.id.tvDestroyTime, item.createTime + " ")
    }
}
