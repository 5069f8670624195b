package de.solmemex.browser.api.net.vo.duobao

/**
 * 中奖信息: the winner of a phase and the block whose hash drew the number.
 */
class ZJXX {
    var avatar: String = ""
    var userName: String = ""
    var address: String = ""
    var winNum: String = ""
    var joinNum = 0
    var createTime: String = ""
    var finishBlock: String = ""
    var finishHash: String = ""
    //交易信息查询地址
    var websiteAddress: String = ""
}
