/*
 * Describes one record returned by getMinigIncome; type is numeric, while dealType is text.
 */
package de.solmemex.browser.api.net.vo

class MiningIncome {
    //    添加时间
    var createTime = ""
    var value = ""
    var type = 0
    var dealType = ""
    var toAddress =""
}
