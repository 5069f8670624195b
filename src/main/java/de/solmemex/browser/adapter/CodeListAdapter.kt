/*
 * Shows each code string in the tvCode view of item_code_list, one row per string.
 */
package de.solmemex.browser.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R

class CodeListAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_code_list) {

        override fun convert(helper: BaseViewHolder, item: String) {
            helper.setText(R.id.tvCode, item)
        }
}
