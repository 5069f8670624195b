/*
 * Fetches orders through OrderModel with the fixed arguments 3, 0, 0 and hands them to
 * LicenceOrderView.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Order
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.LicenceOrderView
import de.solmemex.browser.model.OrderModel

class LicenceOrderPresenter : BasePresenter<LicenceOrderView>() {
    fun getLicenceOrder() {
        OrderModel().getOrders(3, 0, 0)
            .subscribe(object : OdinObserver<List<Order>?>(view) {
                override fun onSuccess(data: List<Order>?) {
                    // Unlike most presenters here, this passes the list on even when it is null,
                    // so setLicenceOrders can receive null.
                    if (view != null) {
                        view!!.setLicenceOrders(data)
                    }
                }
            })
    }
}
