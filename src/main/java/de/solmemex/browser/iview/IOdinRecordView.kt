/*
 * getStartPage supplies an Int page, and setOdinList receives a List of OdinValue.
 */
package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.OdinValue

/**
 * 小象记录
 */
interface IOdinRecordView : IBaseView {

    fun getStartPage(): Int

    /**
     * 设置小象记录列表
     */
    fun setOdinList(odinList: List<OdinValue>)
}
