package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Order

/**
 * 充值记录 (older MVP view): the twin of IRechargeOrderView, for a BaseActivity screen.
 */
interface IRechargeRecordView {

    fun setRechargeRecord(orders: List<Order>)
}
