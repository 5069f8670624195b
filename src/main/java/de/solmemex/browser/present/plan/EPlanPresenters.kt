/*
 * Drives the plan screen with the same server calls as the lock-plan presenter but without any
 * on-chain steps: it loads the expansion ranking, requests expansion, asks for the burn power
 * start time and logs in. Each request is keyed by the shared moneyAddress value. Results go to
 * the view or to stored preferences from the observer's onSuccess callback.
 */
package de.solmemex.browser.present.plan

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.LoginInfo
import de.solmemex.browser.api.net.vo.RankList
import de.solmemex.browser.api.net.vo.explore.getTimeBean
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.plan.IPlanViews
import de.solmemex.browser.model.ExploreApiMode
import de.solmemex.browser.model.MiningModel
import de.solmemex.browser.model.UserModel
import de.solmemex.browser.utils.UnicornUtil
import de.solmemex.browser.utils.moneyAddress
import de.solmemex.browser.utils.saveFormAddress
import de.solmemex.browser.utils.saveInviteCode
import de.solmemex.browser.utils.saveInviteCodeStatus
import de.solmemex.browser.utils.saveLogin
import de.solmemex.browser.utils.saveUser

class EPlanPresenters : BasePresenter<IPlanViews>() {

    private val userModel: UserModel = UserModel()
    private var miningModel:MiningModel= MiningModel()
    /**
     * 质押排行榜
     */
    fun getExpansionInfo() {
        val wallet = moneyAddress
        miningModel.getExpansionInfo(wallet)
            .subscribe(object : OdinObserver<RankList>(view) {
                override fun onSuccess(data: RankList?) {
                    // A null ranking stops here, so setPlanRanks is only called with data.
                    data?:return
                    view!!.setPlanRanks(data)
                }

            })
    }

    /**
     * 申请扩产
     */
    fun applyExpanSion(){
        var  wallet= moneyAddress
        miningModel.getApplyExpanSion(wallet)
            .subscribe(object : OdinObserver<String>(view) {
                override fun onSuccess(data: String?) {
                    // A null reply becomes the text "null" through toString, so the toast appears
                    // even when the server sends no message.
                    view!!.setToast(data.toString())
                }
            })
    }

    /**
     *获取火力瞬时间
     */
    fun getStartTime(){
        ExploreApiMode().getExploreTime("burn_power_start")
            .subscribe(object : OdinObserver<getTimeBean>() {
                override fun onSuccess(data: getTimeBean) {

                }
            })

    }



    /**
     *获取登录信息
     */
    fun login() {
        userModel.login(moneyAddress,"")
            .subscribe(object : OdinObserver<LoginInfo>(view) {
                override fun onSuccess(loginInfo: LoginInfo) {
                    // Stores the login reply field by field and sets the logged-in flag last, so
                    // the flag is only written once the user, invite code, invite status and from
                    // address have been saved.
                    saveUser(loginInfo)
                    UnicornUtil.setUserInfo(loginInfo)
                    var inviteCode = loginInfo.inviteCode
                    saveInviteCode(inviteCode)
                    saveInviteCodeStatus(loginInfo.inviteId)
                    var  formAddress = loginInfo.fromAddress
                    saveFormAddress(formAddress)
                    saveLogin(true)

                }
            })
    }


}
