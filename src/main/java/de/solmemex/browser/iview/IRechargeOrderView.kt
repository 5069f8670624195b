/*
 * One callback receives a nullable List of Order, so implementors must handle null.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Order

/**
 * 小象充值记录
 */
interface IRechargeOrderView : IBaseView {

    fun setRechargeRecord(orders: List<Order>?)
}
