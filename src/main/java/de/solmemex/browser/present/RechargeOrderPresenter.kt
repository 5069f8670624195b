/*
 * Fetches the recharge history and hands the list to the view as received, including a null list,
 * with no filtering or mapping.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Order
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IRechargeOrderView
import de.solmemex.browser.model.OrderModel

class RechargeOrderPresenter : BasePresenter<IRechargeOrderView>() {

    fun rechargeRecord(){
        OrderModel().rechargeRecord().subscribe(object :OdinObserver<List<Order>>(view){
            override fun onSuccess(data: List<Order>?) {
                // The response can arrive after the view has detached, so the view is checked
                // first.
                if (view!=null){
                    view.setRechargeRecord(data)
                }
            }
        })
    }
}
