package de.solmemex.browser.api.net.vo

import java.io.Serializable

/**
 * An order to pay: given by the server (create / confirm_pay) or by a mall page, and handed
 * as JSON to the pay page through PayJs. Serializable because it travels as an Intent extra.
 */
class PayParam : Serializable {
    var tradeNo: String = ""
    var amount: String = ""
}
