/*
 * Binds the wallet at moneyAddress to an inviter and then logs in with that address, saving the
 * returned user data before telling the view. Every path here that succeeds ends in login().
 * invitation keeps the code entered in inviteCode so that bindUserParent can send it again.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.LoginInfo
import de.solmemex.browser.api.net.vo.Result
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBindPoolView
import de.solmemex.browser.model.UserModel
import de.solmemex.browser.utils.UnicornUtil
import de.solmemex.browser.utils.moneyAddress
import de.solmemex.browser.utils.saveFormAddress
import de.solmemex.browser.utils.saveInviteCode
import de.solmemex.browser.utils.saveInviteCodeStatus
import de.solmemex.browser.utils.saveUser

class BindPoolPresenter: BasePresenter<IBindPoolView> () {
    private val userModel = UserModel()
    /**
     * Empty until inviteCode runs; bindUserParent sends whatever it holds.
     */
    var invitation: String = ""

    fun inviteCode() {
        invitation = view.getInvitation()
        userModel.inviteCode(moneyAddress, view.getInvitation()).subscribe(object : OdinObserver<Any> () {
            override fun onSuccess(data: Any?) {
                login()
            }

            override fun onNext(result: Result<*>) {
                super.onNext(result)
                // A reply whose message matches this fixed text also leads to login.
                if (result.msg == "邀请人已存在") {
                    login()
                }
            }
        })
    }

    fun login() {
        // Logs in with an empty second argument. The user, invite code, invite status and
        // from-address are all saved before finishCode is called.
        userModel.login(moneyAddress, "").subscribe(object : OdinObserver<LoginInfo> (view) {
            override fun onSuccess(loginInfo: LoginInfo) {
                saveUser(loginInfo)
                UnicornUtil.setUserInfo(loginInfo)
                saveInviteCode(loginInfo.inviteCode)
                saveInviteCodeStatus(loginInfo.inviteId)
                saveFormAddress(loginInfo.fromAddress)
                view?.finishCode()
            }
        })
    }

    fun bindUserParent() {
        userModel.bindUserParent(moneyAddress, invitation).subscribe(object : OdinObserver<Any> () {
            override fun onSuccess(data: Any) {
                login()
            }
        })
    }
}
