package de.solmemex.browser.api.net.vo.duobao

/**
 * 参与记录: one user's participation in a phase, with the lucky numbers it got.
 */
class CYJL {
    var participationInfoId: String = ""
    var userName: String = ""
    var avatar: String = ""
    var address: String = ""
    var createTime: String = ""
    var participationNum: String = ""
    var phaseNum: String = ""
    var numberList: List<String>? = null
}
