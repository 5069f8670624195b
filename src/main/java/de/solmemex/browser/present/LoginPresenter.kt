/*
 * Logs in with the account and password entered in ILoginView and stores the returned user, invite
 * and from-address data. It then tells the view the login name and licence status and records the
 * logged-in flag.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.LoginInfo
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.ILoginView
import de.solmemex.browser.model.UserModel
import de.solmemex.browser.utils.UnicornUtil
import de.solmemex.browser.utils.saveFormAddress
import de.solmemex.browser.utils.saveInviteCode
import de.solmemex.browser.utils.saveInviteCodeStatus
import de.solmemex.browser.utils.saveLogin
import de.solmemex.browser.utils.saveUser

class LoginPresenter : BasePresenter<ILoginView>() {
    private val userModel = UserModel()

    fun login() {
        userModel.login(view!!.getAccount(), view!!.getPassword())
            .subscribe(object : OdinObserver<LoginInfo>(view) {
                override fun onSuccess(loginInfo: LoginInfo) {
                    saveUser(loginInfo)
                    UnicornUtil.setUserInfo(loginInfo)
                    val inviteCode=loginInfo.inviteCode
                    saveInviteCode(inviteCode)
                    saveInviteCodeStatus(loginInfo.inviteId)
                    val fromAddress=loginInfo.fromAddress
                    saveFormAddress(fromAddress)
                    // saveLogin(true) runs after this call. Anything the view does synchronously
                    // inside loginSuccess therefore happens before the flag is stored.
                    view?.loginSuccess(loginInfo.loginName,loginInfo.lisenceStatus)
                    saveLogin(true) //标记登录

                }
            })
    }
}
