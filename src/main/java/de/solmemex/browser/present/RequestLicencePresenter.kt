/*
 * Drives the licence request screen. inviteAndPoolInfo fills in the inviter's and the pool's tip,
 * avatar and phone. requestLicence submits both phones with a token and tells the view on success.
 * One UserModel instance serves both calls.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.SuperiorInfo
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IRequestLicenceView
import de.solmemex.browser.model.UserModel

class RequestLicencePresenter : BasePresenter<IRequestLicenceView>() {
    private val userModel: UserModel = UserModel()

    fun inviteAndPoolInfo() {
        userModel.inviteAndPoolInfo().subscribe(object : OdinObserver<SuperiorInfo>(view) {
            override fun onSuccess(data: SuperiorInfo?) {
                if (view != null && data != null) {
                    view.setInviteTip(data.invTip)
                    view.setInviteAvatar(data.invAvatar)
                    view.setInvitePhone(data.invPhone)
                    view.setPoolTip(data.poolTip)
                    view.setPoolAvatar(data.poolAvatar)
                    view.setPoolPhone(data.poolPhone)
                }
            }
        })
    }

    fun requestLicence(poolPhone: String, invitePhone: String, token: String) {
        // Both phones go out as one comma-joined string with the pool phone first; for example,
        // "111" and "222" become "111,222".
        userModel.requestLicence(poolPhone + "," + invitePhone, token).subscribe(
            object : OdinObserver<Any>(view) {
                override fun onSuccess(data: Any?) {
                    if (view != null) {
                        view.requestSuccess()
                    }
                }
            })
    }
}
