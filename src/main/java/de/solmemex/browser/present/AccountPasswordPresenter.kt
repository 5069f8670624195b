/*
 * Presenter that reads the phone, password and codes from an IAccountView and passes them to
 * UserModel for registration, password reset and the SMS-code requests of each. Success is
 * reported back to the view; failures are left to OdinObserver, which is given the view.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IAccountView
import de.solmemex.browser.model.UserModel

class AccountPasswordPresenter: BasePresenter<IAccountView>() {
    private val userModel = UserModel()

    /**
     * The token defaults to empty, so callers may leave it out.
     */
    fun getSmsCode(token: String = "") {
        userModel.registerGetSmsCode(view.getTelNum(), token).subscribe(object : OdinObserver<Any> (view) {
            override fun onSuccess(data: Any?) {
                view?.smsCodeSent()
            }
        })
    }

    fun register() {
        userModel.register(view.getTelNum(), view.getPassword(), view.getSmsCode(), view.getOtherCode())
                .subscribe(object : OdinObserver<Any> (view) {
                    override fun onSuccess(data: Any?) {
                        view?.requestSuccess()
                    }
                })
    }

    fun retrieveGetSmsCode(token: String) {
        userModel.retrieveGetSmsCode(view.getTelNum(), token).subscribe(object : OdinObserver<Any> (view) {
            override fun onSuccess(data: Any?) {
                view?.smsCodeSent()
            }
        })
    }

    fun resetPassword() {
        // The other code is passed before the SMS code here, the reverse of the order used in
        // register.
        userModel.resetPassword(view.getTelNum(), view.getPassword(), view.getOtherCode(), view.getSmsCode())
                .subscribe(object : OdinObserver<Any> (view) {
                    override fun onSuccess(data: Any?) {
                        view?.requestSuccess()
                    }
                })
    }
}
