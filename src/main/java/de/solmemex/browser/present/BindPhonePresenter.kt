/*
 * Drives phone binding for an IBindPhoneView in two steps: a code request that reports -1 to
 * requestSuccess, then the bind call that reports 0. The one view callback tells the two steps
 * apart by that value.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBindPhoneView
import de.solmemex.browser.model.UserModel
import de.solmemex.browser.utils.updateLoginname
import de.solmemex.browser.utils.updateUserPhone

class BindPhonePresenter: BasePresenter<IBindPhoneView> () {
    private val userModel = UserModel()

    fun bindPhoneGetCode() {
        userModel.bindPhoneGetCode(view.getOldPhone(), view.getTelNum(), view.getPassword()).subscribe(object : OdinObserver<Any> (view) {
            override fun onSuccess(data: Any?) {
                view.requestSuccess(-1)
            }
        })
    }

    fun bindPhone() {
        userModel.bindPhone(view.getTelNum(), view.getSmsCode(), view.getType())
                .subscribe(object : OdinObserver<Any> (view) {
                    override fun onSuccess(data: Any?) {
                        // On success, the stored login name and phone are both set to the number
                        // read again from the view at this point.
                        updateLoginname(view.getTelNum())
                        updateUserPhone(view.getTelNum())
                        view?.requestSuccess(0)
                    }
                })
    }
}
