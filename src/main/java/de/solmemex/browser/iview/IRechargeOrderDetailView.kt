/*
 * Recharge order detail contract: getOrderId supplies the ID, and each field (time, amount, fee,
 * net arrival, transaction ID) has its own String setter. setRechargeStatus pairs an Int status
 * with a remark String.
 */
package de.solmemex.browser.iview

interface IRechargeOrderDetailView : IBaseView {

    /**
     * 提现订单id
     */
    fun setRechargeId(id: String)

    /**
     * 设置时间
     */
    fun setTime(time:String)

    /**
     * 设置状态
     */
    fun setRechargeStatus(status: Int,remark:String)

    /**
     * 提现金额
     */
   fun setRechargeAmount(amount: String)

    /**
     * 手续费
     */
    fun handlingFee(fee: String)

    /**
     * 实际到账
     */
   fun actualArrival(amount: String)

    /**
     * 设置出账二维码url
     */
    fun setArrivald(id: String)

    /**
     * 交易hash
     */
   fun setTransactionId(id: String)

    /**
     * 获取订单id
     */
    fun getOrderId(): String
}
