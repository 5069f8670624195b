package de.solmemex.browser.api.net.vo.duobao

/**
 * One finished order of the user; winFlag "noWin" marks a phase the user did not win.
 */
class DuoBaoOrder {
    var activityId = 0
    var phaseNum: String = ""
    var announceTime: String = ""
    var userName: String = ""
    var address: String = ""
    var winNum: String = ""
    var participationNum: String = ""
    var thumbnail: String = ""
    var winFlag: String = ""
}
