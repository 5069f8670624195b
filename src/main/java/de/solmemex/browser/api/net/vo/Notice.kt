package de.solmemex.browser.api.net.vo

import java.io.Serializable

/**
 * One notice. Serializable because the list is cached with InternalStorageUtil.
 */
class Notice : Serializable {
    var noticeId: String = ""
    var noticeTitle: String = ""
    //列表中显示的摘要
    var noticeSummary: String = ""
    var noticeContent: String = ""
    var createTime: String = ""
    //0为未读
    var status: Int = 0
}
