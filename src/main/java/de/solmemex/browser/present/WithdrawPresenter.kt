/*
 * Handles a withdrawal flow in two steps and is marked deprecated. getEthAndPhone prefills the ETH
 * address and phone number from the stored user. getSmsCode requests a code for the amount,
 * address and phone shown in the view. withdraw then sends the amount together with the SMS code
 * the view holds.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IWithdrawView
import de.solmemex.browser.model.CenterModel
import de.solmemex.browser.utils.getUser

@Deprecated(message = "过期")
class WithdrawPresenter : BasePresenter<IWithdrawView>() {
    private val centerModel = CenterModel()

    fun getEthAndPhone() {
        val user = getUser()
        // Nothing is prefilled unless both a stored user and a view exist.
        if (user != null && view != null) {
            view.setEthUrl(user.eth_address)
            view.setPhone(user.phone)
        }
    }


    fun getSmsCode() {
        // All three values are taken from the view at call time, so edits the user made after
        // prefilling are what get sent.
        centerModel.withdrawGetSmsCode(view.getAmount(), view.getEthUrl(), view.getPhone())
                .subscribe(object : OdinObserver<Any?>(view) {
                    override fun onSuccess(data: Any?) {
                        if (view != null) {
                            view.smsCodeSent()
                        }
                    }
                })
    }

    fun withdraw() {
        centerModel.withdraw(view.getAmount(), view.getSmsCode())
                .subscribe(object : OdinObserver<Any?>(view) {
                    override fun onSuccess(data: Any?) {
                        if (view != null) {
                            view.withdrawSuccess()
                        }
                    }
                })
    }
}
