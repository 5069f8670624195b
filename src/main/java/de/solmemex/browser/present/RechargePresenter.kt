/*
 * Requests the recharge deposit info and shows its address and QR code on the view. Nothing is
 * shown when the response body is null.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.RechargeInfo
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IRechargeView
import de.solmemex.browser.model.OrderModel

class RechargePresenter : BasePresenter<IRechargeView>() {
    fun getRechargeAddress(){
        OrderModel().getRechargeAddress().subscribe(object :OdinObserver<RechargeInfo>(view){
            override fun onSuccess(data: RechargeInfo?) {
                if (view!=null&&data!=null){
                    // Address and QR code come from the same response, so the view gets both or
                    // neither.
                    view.setRechargeAddress(data.odinErc20Address)
                    view.setRechargeQrcode(data.odinErc20Qcode)
                }
            }
        })
    }
}
