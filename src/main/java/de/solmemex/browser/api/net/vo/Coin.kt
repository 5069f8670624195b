/*
 * Holds one token entry; every field is mutable and starts as "" or 0, never null.
 */
package de.solmemex.browser.api.net.vo

class Coin {
    var id: Int = 0
    var sort: Int = 0
    var icon = ""
    //代币名称
    var name = ""
    //    加入时间
    var createTime = ""
    //    币合约
    var contract = ""
    var node = ""
    //    描述
    var remark = ""
    var remark1 = ""

}
