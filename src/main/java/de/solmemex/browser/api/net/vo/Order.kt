package de.solmemex.browser.api.net.vo

import java.io.Serializable

/**
 * One order row: licence, hash and recharge orders share it. OrderDetail adds the goods fields.
 * orderStatus 1 means paid/arrived; payMode 1 means WeChat.
 */
open class Order : Serializable {
    var orderId: String = ""
    var orderAmount: String = ""
    var orderTime: String = ""
    var orderStatus: Int = 0
    var payMode: Int = 0
    //充值记录 id; the JSON key is "IncomeId", callers read it as IncomeId or incomeId
    @JvmField
    var IncomeId: Long = 0
    val incomeId: Long get() = IncomeId
    var txHash: String = ""
    var toAddr: String = ""
    var remark: String = ""
}
