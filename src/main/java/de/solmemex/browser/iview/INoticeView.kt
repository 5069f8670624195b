package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Notice

/**
 * 系统消息
 */
interface INoticeView : IBaseView {

    /**
     * 设置消息
     */
    fun setNotices(notices :List<Notice>)
}
