package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.OdinWithdrawRecord
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IWithdrawRecordView
import de.solmemex.browser.model.CenterModel

class WithdrawRecordPresenter : BasePresenter<IWithdrawRecordView>() {
    private val centerModel = CenterModel()

    fun getWithdrawRecord() {
        // Loads the withdrawal history from CenterModel and hands the list to the view.
        centerModel.withdrawRecord.subscribe(object : OdinObserver<List<OdinWithdrawRecord>?>(view) {
            override fun onSuccess(data: List<OdinWithdrawRecord>?) {
                // A null list is ignored, but an empty list is still passed on, so the view can
                // show an empty history.
                if (view != null && data != null) {
                    view.setOdinWithdrawLise(data)
                }
            }
        })
    }
}
