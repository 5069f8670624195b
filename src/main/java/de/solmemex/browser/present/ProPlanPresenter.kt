/*
 * Loads the licence rank list into the view and runs a login that stores the returned user
 * details. getRank forwards whatever list arrives. login sends moneyAddress with an empty second
 * argument and, on success, saves the user, support info, invite data and from-address before it
 * sets the logged-in flag.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.LoginInfo
import de.solmemex.browser.api.net.vo.Rank
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IProPlanView
import de.solmemex.browser.model.LicenceModel
import de.solmemex.browser.model.UserModel
import de.solmemex.browser.utils.UnicornUtil
import de.solmemex.browser.utils.moneyAddress
import de.solmemex.browser.utils.saveFormAddress
import de.solmemex.browser.utils.saveInviteCode
import de.solmemex.browser.utils.saveInviteCodeStatus
import de.solmemex.browser.utils.saveLogin
import de.solmemex.browser.utils.saveUser

class ProPlanPresenter : BasePresenter<IProPlanView?>() {
    fun getRank() {
        LicenceModel().getLicenceRank()
                .subscribe(object : OdinObserver<List<Rank>>(view) {
                    override fun onSuccess(data: List<Rank>?) {
                        // A null list is still passed to setRanks; the call is skipped only when
                        // the view is gone.
                        view?.setRanks(data)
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
                        // The logged-in flag is written last, after all the other details have
                        // been saved.
                        saveLogin(true)
                    }
                })
    }

    private val userModel = UserModel()
}
