/*
 * Requests Odin records starting from the view's start page and passes the list on only when both
 * the list and the view are still present.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.OdinValue
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IOdinRecordView
import de.solmemex.browser.model.UserModel

class OdinValuePresenter : BasePresenter<IOdinRecordView>() {

    fun getOdinRecord() {
        // A new UserModel is created for each call, and view!! throws if no view is attached.
        UserModel().getOdinRecord(view!!.getStartPage())
                .subscribe(object : OdinObserver<List<OdinValue>>(view) {
                    override fun onSuccess(data: List<OdinValue>?) {
                        if (data == null || view == null) return
                        view!!.setOdinList(data)
                    }
                })
    }
}
