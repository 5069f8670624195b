/*
 * Mutable record of a source address with power, time, type and coin type, all strings that
 * default to empty.
 */
package de.solmemex.browser.api.net.vo.explore

class OtherDestroyBean {
    var fromAddress: String = ""
    var power: String = ""
    var createTime: String = ""
    var type: String = ""
    var coinType: String = ""
}
