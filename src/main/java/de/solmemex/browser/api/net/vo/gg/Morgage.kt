/*
 * Mutable pledge record whose ids, amount, profit, month and times are all strings, so any
 * arithmetic or date handling must parse them first.
 */
package de.solmemex.browser.api.net.vo.gg

class Morgage {

    var pledgeTransId: String = ""
    var smelteryId: String = ""
    var address: String = ""
    var profit: String = ""
    var month: String = ""
    var transactionHash: String = ""
    var createTime: String = ""
    var cutoffTime: String = ""
    var smelteryName: String = ""
    var amount: String = ""

}
