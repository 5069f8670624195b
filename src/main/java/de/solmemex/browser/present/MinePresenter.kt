/*
 * Drives the account screen of an IMineView from two sources: a UserModel server call for profit
 * and contributed hash, and the locally stored user for avatar, name, pool and licence. Each
 * callback checks view for null before using it. login() sends the stored wallet address to the
 * server and writes the returned LoginInfo into several local stores. It calls saveLogin(true)
 * after the other saves, so the logged-in flag is set only once the user and invite data are
 * stored.
 */
package de.solmemex.browser.present

import de.solmemex.browser.OdinApplication
import de.solmemex.browser.R
import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.AccountInfo
import de.solmemex.browser.api.net.vo.LoginInfo
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IMineView
import de.solmemex.browser.model.UserModel
import de.solmemex.browser.utils.UnicornUtil
import de.solmemex.browser.utils.getMoneyAddress
import de.solmemex.browser.utils.getUser
import de.solmemex.browser.utils.saveFormAddress
import de.solmemex.browser.utils.saveInviteCode
import de.solmemex.browser.utils.saveInviteCodeStatus
import de.solmemex.browser.utils.saveLogin
import de.solmemex.browser.utils.saveUser

class MinePresenter : BasePresenter<IMineView>() {

    private val userModel : UserModel = UserModel()

    fun getProfitAndHash() {
        userModel.getOdinData().subscribe(object : OdinObserver<AccountInfo>(view, false) {
            override fun onSuccess(data: AccountInfo?) {
                if(view != null){
                    data?.let {
                        view.setTotalProfit(it.profit)
                        // A missing contribute value is shown as "0" instead of being passed on as
                        // null.
                        if (it.contribute == null) {
                            view.setTotalHash("0")
                        } else {
                            view.setTotalHash(it.contribute)
                        }
                    }
                }
            }
        })

    }

    fun getUserBasicInfo() {
        val user = getUser()
        // With no stored user, the view gets an empty avatar URL and the localized login prompt,
        // and the method returns. If view is null, control falls through, and the let block below
        // does nothing because user is null.
        if(user == null && view != null) {
            view.setHeadhUrl("")
            view.setLoginName(OdinApplication.getInstance().getString(R.string.login_now))
            return
        }
        user?.let {
            if(view != null) {
                view.setHeadhUrl(user.headUrl)
                // The display name prefers user_name and falls back to loginName only when
                // user_name is empty. For example, user_name "" and loginName "abc" shows "abc".
                val loginStr = if (it.user_name.isEmpty()) {
                    it.loginName
                } else {
                    it.user_name
                }
                view.setLoginName(loginStr)
                view.setPoolName(it.poolname)
                // The licence text is only updated when the licence is present, so a null licence
                // leaves the view's current text in place.
                if(it.licence != null){
                    view.setLicenceStr(it.licence)
                }
            }
        }
    }

    fun login() {
        val walletAddress = getMoneyAddress()
        // Logs in with the stored wallet address and an empty second argument. A null LoginInfo
        // saves nothing.
        userModel.login(walletAddress, "").subscribe(object : OdinObserver<LoginInfo>(view) {
            override fun onSuccess(loginInfo: LoginInfo?) {
                loginInfo?.run {
                    saveUser(loginInfo)
                    UnicornUtil.setUserInfo(loginInfo)
                    saveInviteCode(loginInfo.inviteCode)
                    saveInviteCodeStatus(loginInfo.inviteId)
                    saveFormAddress(loginInfo.fromAddress)
                    saveLogin(true)
                }
            }
            })

    }



}
