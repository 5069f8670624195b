package de.solmemex.browser.iview

/**
 * 充值订单详情 (older MVP view): the twin of IRechargeOrderDetailView, for a BaseActivity screen.
 */
interface IRechargeDetailView {

    fun getOrderId(): String

    fun setRechargeAmount(amount: String)

    fun setRechargeId(id: String)

    fun setTransactionId(id: String)

    fun setArrivald(id: String)

    fun setTime(time: String)

    fun actualArrival(amount: String)

    fun handlingFee(fee: String)

    fun setRechargeStatus(status: Int, remark: String)
}
