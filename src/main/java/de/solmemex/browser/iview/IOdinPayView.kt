/*
 * Supplies a pay ID through getPayId. The callbacks are paySuccess and wxPay, whose PayParam may
 * be null.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.PayParam

interface IOdinPayView : IBaseView {

    /**
     * 获取购买订单id
     */
    fun getPayId(): String

    fun paySuccess()

    /**
     * 微信支付
     */
    fun wxPay(payParam: PayParam?)
}
