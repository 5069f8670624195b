/*
 * Mutable extraction-transaction record: the ids, month, profit and status are Int defaulting to
 * 0, while address, hash and time stay strings.
 */
package de.solmemex.browser.api.net.vo.gg

class ExtractTrans {
    var extractTransId: Int = 0
    var month: Int = 0
    var pledgeTransId: Int = 0
    var profit: Int = 0
    var status: Int = 0
    var address: String = ""
    var transactionHash: String = ""
    var createTime: String = ""

}
