/*
 * Fills in the order id, amount and time of each row; the status label depends only on the type
 * passed to the constructor, not on the order.
 */
package de.solmemex.browser.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.Order

/** One hash order per row; type 1 lists completed orders, any other type unpaid ones. */
class HashOrderAdapter(layoutResId: Int, private val type: Int) : BaseQuickAdapter<Order, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: Order) {
        // The order id is prefixed with the localized order-code label.
        helper.setText(R.id.tvOrderId, mContext.getString(R.string.order_code) + item.orderId)
                .setText(R.id.tvOrderBalance, item.orderAmount)
                .setText(R.id.tvOrderTime, item.orderTime)
                .setText(R.id.tvOrderStatus, if (type == 1) "已完成" else "待支付")
    }
}
