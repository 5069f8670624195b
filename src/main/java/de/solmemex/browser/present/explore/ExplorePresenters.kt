/*
 * Drives the explore screen by reading values from the explore API and pushing them into the view:
 * a remaining-power value, the activity end time and burn-power sums. getEndTime takes the start
 * time from its caller and reports both ends together through setTime. Both getSumPower overloads
 * rewrite a "0x" address into an "od" form before querying. login stores the returned user data in
 * local settings.
 */
package de.solmemex.browser.present.explore

import android.util.Log
import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.ExploreMode
import de.solmemex.browser.api.net.vo.LoginInfo
import de.solmemex.browser.api.net.vo.explore.getTimeBean
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IExploreViews
import de.solmemex.browser.model.ExploreApiMode
import de.solmemex.browser.model.UserModel
import de.solmemex.browser.utils.UnicornUtil
import de.solmemex.browser.utils.getMoneyAddress
import de.solmemex.browser.utils.saveFormAddress
import de.solmemex.browser.utils.saveInviteCode
import de.solmemex.browser.utils.saveInviteCodeStatus
import de.solmemex.browser.utils.saveLogin
import de.solmemex.browser.utils.saveUser

class ExplorePresenters : BasePresenter<IExploreViews>() {
    private val userModel = UserModel()


    fun getCountDown() {
        ExploreApiMode().getExplore().subscribe(object : OdinObserver<ExploreMode>() {
            override fun onSuccess(data: ExploreMode) {
                // An empty configValue is shown as "0" rather than as a blank.
                if (data.configValue != "") {
                    try {
                        view!!.setSurplusPoser(data.configValue)
                    } catch (e: NullPointerException) {

                    }
                }else{
                    view!!.setSurplusPoser("0")
                }

            }

        })
    }

    /*
        获取活动开始时间
     */

    fun getStartTime() {
        ExploreApiMode().getExploreTime("burn_power_start").subscribe(object : OdinObserver<getTimeBean>() {
            override fun onSuccess(data: getTimeBean) {
            }
        })
    }

    /*
       获取活动结束时间
    */
    fun getEndTime(start: String) {
        ExploreApiMode().getExploreTime("burn_power_end").subscribe(object : OdinObserver<getTimeBean>() {
            override fun onSuccess(data: getTimeBean) {
                view?.setTime(start,data.configValue)
            }
        })
    }

    /*
          获取自己燃烧力值
    */
    fun getSumPower(start: String, endTime: String) {
        // An address that starts with "0x" loses only its first character and gains an "od"
        // prefix, so "0x1a2b" becomes "odx1a2b". Any other non-null address is sent as stored.
        var moneyAddress = getMoneyAddress()
        if (moneyAddress != null && moneyAddress.startsWith("0x")) {
            var address  = moneyAddress.substring(1)
            moneyAddress = "od"+address
        }
        ExploreApiMode().getExploreOdinSum(moneyAddress!!, start, endTime).subscribe(object : OdinObserver<String>() {
            override fun onSuccess(data: String) {
                try {
                    view!!.setPoserSum(data)
                } catch (e: NullPointerException) {
                    e.printStackTrace()
                }
            }
        })
    }

    /*
           获取燃烧力值
    */
    fun getSumPower(start: String, endTime: String, power: String) {
        Log.i("TAG", "=====================333")
        var moneyAddress = getMoneyAddress()
        if (moneyAddress != null && moneyAddress.startsWith("0x")) {
            var address  = moneyAddress.substring(1)
            moneyAddress = "od"+address
        }
        ExploreApiMode().getExploreOtherSum(moneyAddress!!, start, endTime).subscribe(object : OdinObserver<String>() {
            override fun onSuccess(data: String) {
                // The server total is added to the caller's power, and either side that is not an
                // integer counts as 0. For example, power "5" with data "7" shows "12", and "5"
                // with "abc" shows "5".
                if (data != "null") {
                    if (power.isEmpty() && data.isEmpty()) {
                        view!!.setPoserSum("0")
                    } else {
                        try {
                            view!!.setPoserSum(((power.toIntOrNull() ?: 0) + (data.toIntOrNull() ?: 0)).toString())
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    // When the response is the text "null", only the caller's power is shown, and
                    // non-numeric power shows as "0". For example, power "8" gives "8".
                    if (power != "0") {
                        try {
                            view!!.setPoserSum((power.toIntOrNull() ?: 0).toString())
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                        }
                    } else {
                        view!!.setPoserSum("0")
                    }
                }
            }
        })
    }

    fun login() {
        // Logs in with the stored money address and an empty second argument. On success it saves
        // the user, invite code, invite status and source address, and only then sets the
        // logged-in flag to true.
        userModel.login(getMoneyAddress(), "").subscribe(object : OdinObserver<LoginInfo>(view) {
            override fun onSuccess(data: LoginInfo) {
                saveUser(data)
                UnicornUtil.setUserInfo(data)
                val code = data.inviteCode
                saveInviteCode(code)
                saveInviteCodeStatus(data.inviteId)
                saveFormAddress(data.fromAddress)
                saveLogin(true)

            }
        })
    }
}
