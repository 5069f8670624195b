package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.Transfer

/**
 * 转账记录
 */
interface ITransferRecordView : IBaseView {

    /**
     * 设置转账记录列表
     */
    fun setTransferRecordData(data: List<Transfer>?)
}
