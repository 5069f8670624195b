/*
 * Binds OdinWithdrawRecord entries to rows from a caller-given layout, which must contain the
 * tvWDId, tvWDTime, tvWDAmount and tvWDState views, showing order number, time, amount and a
 * colored status.
 */
package de.solmemex.browser.adapter

import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.OdinWithdrawRecord

/**
 * 提现记录的适配器
 */
class WithdrawalsRecordAdapter(layoutResId: Int) : BaseQuickAdapter<OdinWithdrawRecord, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: OdinWithdrawRecord) {
        val state = helper.getView<TextView>(R.id.tvWDState)
        // The order label string is followed directly by the id, with no separator added.
        helper.setText(R.id.tvWDId, mContext.getString(R.string.order_num) + item.id)
                .setText(R.id.tvWDTime, item.createDate)
                .setText(R.id.tvWDAmount, item.profit)

        // Other status values set neither text nor color, so the state view keeps whatever it
        // showed before.
        when (item.status) {

            0, 4 -> {
                state.setTextColor(mContext.resources.getColor(R.color.color_RED_FF4040))
                state.text = mContext.getString(R.string.failed_withdrawal)
            }

            1 -> {
                state.setTextColor(mContext.resources.getColor(R.color.text_light))
                state.text = mContext.getString(R.string.processing)
            }

            2, 3 -> {
                state.setTextColor(mContext.resources.getColor(R.color.green_29FFBB))
                state.text = mContext.getString(R.string.Successful_withdrawal)
            }
        }
    }
}
