/*
 * Binds a phone number in two steps. duobaoSendSms sends a code to the view's number, then
 * duobaoyz submits that number with the typed code.
 */
package de.solmemex.browser.present.duobao

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.duobao.IDuoBaoPhoneView
import de.solmemex.browser.model.sendSms
import de.solmemex.browser.model.yz

class DuoBaoPhonePresenter : BasePresenter<IDuoBaoPhoneView>() {

    fun duobaoSendSms(){
        sendSms(view!!.getTelNum())
                .subscribe(object :OdinObserver<Any?>(view){
                    // A successful send changes nothing in the view.
                    override fun onSuccess(data: Any?) {}
                })
    }

    fun duobaoyz(){
        yz(view!!.getTelNum(),view!!.getSmsCode())
                .subscribe(object :OdinObserver<Any?>(view){
                    override fun onSuccess(data: Any?) {
                        // bdcg is called only after the code check succeeds.
                        view?.bdcg()
                    }
                })
    }
}
