/*
 * Mutable record of an address with power, time, type and remark, all held as strings that default
 * to empty.
 */
package de.solmemex.browser.api.net.vo.explore

class OdinDestroyBean {
    var address: String = ""
    var power: String = ""
    var createTime: String = ""
    var type: String = ""
    var remark: String = ""

}
