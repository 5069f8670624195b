package de.solmemex.browser.api.net.vo.duobao

/**
 * One treasure activity (phase): the list, detail, prize and draw-result screens all read it.
 * imageInfo holds image urls joined by commas; expectedTime and publishTime are the end
 * times the countdowns run to.
 */
class DuoBao {
    var id = 0
    var activityId: String = ""
    var title: String = ""
    var name: String = ""
    var thumbnail: String = ""
    var imageInfo: String = ""
    //期号
    var phaseNum: String = ""
    var totalValue: String = ""
    //总份额 / 剩余份额
    var partNum = 0
    var residuePartNum = 0
    var participationNum: String = ""
    var operationStatus = 0
    var expectedTime = 0L
    var publishTime = 0L
    var announceTime: String = ""
    //发货状态
    var shipmentsStatus = 0
    //一份的价格
    var onlyvalue = 0
    var winNum: String = ""
    var joinNum = 0
    var userName: String = ""
    var avatar: String = ""
}
