/*
 * Fills the wallet screen with the locally stored user profile, the account totals and whether the
 * user may withdraw. getUserBasicInfo works synchronously from getUser. The other two methods
 * subscribe to model streams with an OdinObserver bound to the view.
 */
package de.solmemex.browser.present

import de.solmemex.browser.OdinApplication
import de.solmemex.browser.R
import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.AccountInfo
import de.solmemex.browser.api.net.vo.Role
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IWalletView
import de.solmemex.browser.model.CardModel
import de.solmemex.browser.model.UserModel
import de.solmemex.browser.utils.getUser

class WalletPresenter : BasePresenter<IWalletView>() {


    private val userModel = UserModel()

    fun getUserBasicInfo() {
        val data = getUser()
        // No stored user means the view shows an empty avatar URL and the "login now" text, and
        // nothing else is set.
        if (data == null && view != null) {
            view.setHeadhUrl("")
            view.setLoginName(OdinApplication.getInstance().getString(R.string.login_now))
            return
        }
        data?.let {
            view.setHeadhUrl(it.headUrl)
            // user_name wins, and loginName is shown only when user_name is an empty string.
            val loginName = if (it.user_name.isEmpty()) it.loginName else it.user_name

            view.setLoginName(loginName)
            view.setPoolName(it.poolname)
            // setLicenceStr is skipped when there is no licence, so the view is never handed null.
            if (it.licence != null) {
                view.setLicenceStr(it.licence)
            }
        }

    }

    /**
     * 查询总数
     */
    fun getWalletData() {
        userModel.odinData
                .subscribe(object : OdinObserver<AccountInfo?>(view) {
                    override fun onSuccess(data: AccountInfo?) {
                        if (view != null && data != null) {
                            // profit is shown as the available amount and frozenProfit as the
                            // frozen amount.
                            view.setOdinOver(data!!.profit)
                            view.setOdinFreeze(data!!.frozenProfit)
                        }
                    }
                })
    }


    fun isCanWihdraw() {
        CardModel().getUserRole().subscribe(object : OdinObserver<Role>(view) {
            override fun onSuccess(data: Role) {
                // Any role type other than 0 allows withdrawal: type 2 gives true and type 0 gives
                // false.
                if (data.type != 0) {
                    view.isCanWithdraw(true)
                } else {
                    view.isCanWithdraw(false)
                }
            }
        })
    }
}
