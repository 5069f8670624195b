/*
 * One setter receives licence orders as a nullable List of Order.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Order

interface LicenceOrderView : IBaseView {

    /**
     * 设置许可证订单
     */
    fun setLicenceOrders(orders:List<Order>?)
}
