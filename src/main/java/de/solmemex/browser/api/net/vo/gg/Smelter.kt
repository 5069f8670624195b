/*
 * Mutable ranking record tying a smeltery id to a user address; profit, totalProfit, headcount and
 * status stay strings that default to empty.
 */
package de.solmemex.browser.api.net.vo.gg

class Smelter {

    var smelteryRankId: String = ""
    var smelteryId: String = ""
    var name: String = ""
    var userAddress: String = ""
    var profit: String = ""
    var totalProfit: String = ""
    var headcount: String = ""
    var status: String = ""
    var createTime: String = ""
}
