/*
 * Loads the coin list into the view and runs a login that stores the returned user details
 * locally. The getList observer is built with the view and true, and on failure it runs the base
 * error handling before switching the view to its error state. login sends moneyAddress with an
 * empty second argument. On success it stores the user, sets the customer-service user info,
 * stores the invite code, invite status and from-address, and then sets the logged-in flag.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Coin
import de.solmemex.browser.api.net.vo.LoginInfo
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IOCBView
import de.solmemex.browser.model.coinList
import de.solmemex.browser.model.UserModel
import de.solmemex.browser.utils.UnicornUtil
import de.solmemex.browser.utils.moneyAddress
import de.solmemex.browser.utils.saveFormAddress
import de.solmemex.browser.utils.saveInviteCode
import de.solmemex.browser.utils.saveInviteCodeStatus
import de.solmemex.browser.utils.saveLogin
import de.solmemex.browser.utils.saveUser

class OCBPresenter : BasePresenter<IOCBView>() {
    fun getList() {
        coinList().subscribe(object : OdinObserver<List<Coin>>(view, true) {
            override fun onSuccess(data: List<Coin>?) {
                if (data != null && view != null) {
                    view!!.setCoinList(data) //获取币种数据
                }
            }

            // super.onError runs first so the shared error handling happens before the view's own
            // error state is set.
            override fun onError(e: Throwable) {
                super.onError(e)
                view?.setError()
            }
        })
    }

    //登录
    fun login() {
        userModel.login(moneyAddress, "")
                .subscribe(object : OdinObserver<LoginInfo>(view) {
                    override fun onSuccess(loginInfo: LoginInfo) {
                        saveUser(loginInfo)
                        //初始化下客服的用户信息
                        UnicornUtil.setUserInfo(loginInfo)
                        saveInviteCode(loginInfo.inviteCode)
                        saveInviteCodeStatus(loginInfo.inviteId)
                        saveFormAddress(loginInfo.fromAddress)
                        // The logged-in flag is written last, after every other value has been
                        // saved.
                        saveLogin(true)
                    }
                })
    }

    private val userModel = UserModel()
}
