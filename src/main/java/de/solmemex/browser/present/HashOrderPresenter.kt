/*
 * Loads pages of unpaid or paid orders and cancels orders through OrderModel, forwarding results
 * to the attached IOrderListView; it builds on OdinPayPresenter.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Order
import de.solmemex.browser.iview.IOrderListView
import de.solmemex.browser.model.OrderModel

class HashOrderPresenter : OdinPayPresenter<IOrderListView>() {

    private val orderModel = OrderModel()

    fun getUnpaidHashOrder() {
        // The two list queries differ only in the second argument, 1 here and 2 in
        // getPaidHashOrder; a null list is forwarded to the view as is.
        orderModel.getOrders(2, 1, view!!.getPageNum())
                .subscribe(object : OdinObserver<List<Order>>(view) {
                    override fun onSuccess(data: List<Order>?) {
                        if (view != null)
                            view!!.setOrders(data)
                    }
                })
    }

    fun getPaidHashOrder() {
        // The early return keeps the view read below from running without a view; unlike the
        // unpaid query, no view is given to the observer.
        if(view == null){
            return
        }
        orderModel.getOrders(2, 2, view!!.getPageNum())
                .subscribe(object : OdinObserver<List<Order>>() {
                    override fun onSuccess(data: List<Order>?) {
                        if (view != null)
                            view!!.setOrders(data)
                    }
                })
    }

    fun cancelOrder(tradeNo: String) {
        orderModel.cancelOrder(tradeNo).subscribe(object : OdinObserver<Any>() {
            override fun onSuccess(data: Any?) {
                if (view != null)
                    view!!.orderCancelled()
            }
        })
    }
}
