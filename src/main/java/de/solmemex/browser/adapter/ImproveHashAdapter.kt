/*
 * Binds Improve entries to a layout supplied by the caller, setting a background image resource, a
 * title and a subtitle for each row.
 */
package de.solmemex.browser.adapter

import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.Improve

/**
 * 提升算力选择条目适配器
 */
class ImproveHashAdapter : BaseQuickAdapter<Improve, BaseViewHolder> {

    /**
     * The given layout must contain ivImproveBg, tvImproveTitle and tvImproveSubTitle, because
     * convert looks these views up by id.
     */
    constructor(layoutResId: Int, data: List<Improve>?) : super(layoutResId, data)

    override fun convert(helper: BaseViewHolder, item: Improve) {
        helper.getView<ImageView>(R.id.ivImproveBg).setImageResource(item.bg)
        helper.setText(R.id.tvImproveTitle, item.title)
        helper.setText(R.id.tvImproveSubTitle, item.subTitle)
    }

}
