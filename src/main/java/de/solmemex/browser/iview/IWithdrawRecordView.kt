package de.solmemex.browser.iview

import de.solmemex.browser.api.net.vo.OdinWithdrawRecord

/**
 * 提现记录
 */
interface IWithdrawRecordView : IAccountOverView {

    /**
     * Sets the withdrawal list; the balance setter is inherited from IAccountOverView.
     */
    fun setOdinWithdrawLise(withdrawList: List<OdinWithdrawRecord>)

    /** Total and frozen ODIN; screens that show no balance keep these empty. */
    fun setOdinTotal(total: String) {}

    fun setOdinFreeze(freeze: String) {}
}
