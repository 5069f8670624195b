/*
 * Loads one recharge order by the id the view supplies and copies its fields onto the detail
 * screen. The arrived amount is the full order amount only when orderStatus is 1, otherwise
 * "0.0000", and the fee is always shown as "0".
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Order
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IRechargeOrderDetailView
import de.solmemex.browser.model.OrderModel

class RechargeOrderDetaiPresenter:BasePresenter<IRechargeOrderDetailView>(){
    fun getRechargeDetail(){
        OrderModel().getRechargeDetail(view.getOrderId()).subscribe(object :OdinObserver<Order>(){
            override fun onSuccess(data: Order?) {
                if (view!=null&&data!=null){
                    view.setRechargeAmount(data.orderAmount)
                    view.setRechargeId(data.orderId)
                    view.setTransactionId(data.txHash)
                    view.setArrivald(data.toAddr)
                    view.setTime(data.orderTime)
                    // Status 1 is the only case that reports the order amount as arrived; for
                    // example, status 0 with amount 50 still shows "0.0000".
                    if (data.orderStatus==1){
                        view.actualArrival(data.orderAmount)
                    }else{
                        view.actualArrival("0.0000")
                    }
                    view.handlingFee("0")
                    view.setRechargeStatus(data.orderStatus,data.remark)
                }
            }
        })
    }
}
