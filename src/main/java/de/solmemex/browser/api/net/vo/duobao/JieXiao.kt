/*
 * Holds one activity's result. activityId is an Int that starts at 0, and every other field is a
 * string that starts empty.
 */
package de.solmemex.browser.api.net.vo.duobao

class JieXiao {
    var activityId = 0

    var winNum: String = ""
    var thumbnail: String = ""
    var participationNum: String = ""
    var address: String = ""
    var announceTime: String = ""
    var avatar: String = ""
    var userName: String = ""
    var userId: String = ""
    var phaseNum: String = ""
}
