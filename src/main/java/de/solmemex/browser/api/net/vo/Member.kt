/*
 * Describes one member row. Every field, including the contribution figures and the proportion, is
 * a string defaulting to empty, so any numeric use needs parsing first.
 */
package de.solmemex.browser.api.net.vo

class Member {
    var userId = ""
    //头像
    var avatar = ""

    //用户昵称
    var userName = ""
    var type = ""

    //累计贡献度
    var totalContribute = ""

    //加入时间
    var joinTime = ""

    //占比
    var proportion = ""

    //贡献度
    var contribute = ""

    var afterContribute = ""
    var application_time = ""
}
