/*
 * Mutable binding record whose fields default to 0 or an empty string until set.
 */
package de.solmemex.browser.api.net.vo.explore

class BindBean {
    var clubId: Int = 0
    var lssueNum: String = ""
    var status: String = ""
    var createTime: String = ""
    var userAddress: String = ""

}
