/*
 * Adds paging, a nullable Order list and cancel confirmation to the pay callbacks of IOdinPayView.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Order

interface IOrderListView : IOdinPayView {

    /**
     * 刷新页数
     */
    fun getPageNum():Int


    fun setOrders(orders:List<Order>?)

    /**
     * 取消订单成功
     */
    fun orderCancelled()
}
