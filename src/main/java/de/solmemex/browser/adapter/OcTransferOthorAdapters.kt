/*
 * Binds transfers exactly as OcTransferAdapters does, with the same layout, fields, flags, icons
 * and colours; the two classes differ only in name.
 */
package de.solmemex.browser.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.OcTransfer

class OcTransferOthorAdapters : BaseQuickAdapter<OcTransfer, BaseViewHolder> {



    constructor() : super(R.layout.item_tranfer) {}
    override fun convert(helper: BaseViewHolder, item: OcTransfer) {
        helper.setText(R.id.tvTransferAddress, item.toAddress)
        helper.setText(R.id.tvTransferTime, item.createTime)
        // Only "in", "out", "air" and "fail" set the amount, icon and colour; any other flag
        // leaves whatever the recycled row showed, and "out" amounts carry no minus sign here.
        when (item.flag) {
            "in" -> {
                helper.setText(R.id.tvTransferAmount, item.amount)
                helper.setImageResource(R.id.ivTransferIcon, R.drawable.zr)
                helper.setTextColor(R.id.tvTransferAmount, mContext.resources.getColor(R.color.blue_3A81F6))
            }
            "out" -> {
                helper.setText(R.id.tvTransferAmount, item.amount)
                helper.setImageResource(R.id.ivTransferIcon, R.drawable.zc)
                helper.setTextColor(R.id.tvTransferAmount, mContext.resources.getColor(R.color.green_06CC4C))
            }
            "air" -> {
                helper.setText(R.id.tvTransferAmount, item.amount)
                helper.setImageResource(R.id.ivTransferIcon, R.drawable.wakuang_icon)
                helper.setTextColor(R.id.tvTransferAmount, mContext.resources.getColor(R.color.color_FFBE0D))

            }

            "fail" -> {
                // The fixed failure text replaces the amount, so a failed transfer's sum is not
                // shown at all.
                helper.setText(R.id.tvTransferAmount, "操作失败")
                helper.setImageResource(R.id.ivTransferIcon, R.drawable.shibai)
                helper.setTextColor(R.id.tvTransferAmount, mContext.resources.getColor(R.color.red_E02121))
            }
        }

    }}
