/*
 * Submits a payment for the view's pay id with the given password, then chooses the view callback
 * by whether a password was given.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.PayParam
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IOdinPayView
import de.solmemex.browser.model.OrderModel

open class OdinPayPresenter<V : IOdinPayView> : BasePresenter<V>() {
    fun odinPay(password: String) {
        OrderModel().odinPay(view!!.getPayId(), password)
                .subscribe(object : OdinObserver<PayParam>(view) {
                    override fun onSuccess(data: PayParam?) {
                        if (view == null) return
                        // An empty password selects the wxPay path, which receives the returned
                        // PayParam even if it is null. Any other password counts as a finished
                        // payment.
                        if (password.isEmpty()) {
                            view!!.wxPay(data)
                        } else {
                            view!!.paySuccess()
                        }
                    }
                })
    }
}
