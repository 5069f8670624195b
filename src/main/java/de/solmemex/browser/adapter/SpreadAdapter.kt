/*
 * Shows one LoginInfo per row of the spread list, with its phone and contribution in two text
 * views.
 */
package de.solmemex.browser.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.LoginInfo

/** One spread user per row: phone and contribution. */
class SpreadAdapter(layoutResId: Int) : BaseQuickAdapter<LoginInfo, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: LoginInfo) {
        // setText returns the holder, so the second call chains on the first.
        helper.setText(R.id.tvSpreadPhone, item.phone)
                .setText(R.id.tvSpreadContribute, item.contribute)
    }
}
