/*
 * Asks the server for version information and passes a non-null result to IinitView.update.
 * Separately, it logs in with the shared moneyAddress and stores the returned user, invite and
 * from-address data.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.LoginInfo
import de.solmemex.browser.api.net.vo.Version
import de.solmemex.browser.iview.IinitView
import de.solmemex.browser.model.UserModel
import de.solmemex.browser.utils.UnicornUtil
import de.solmemex.browser.utils.moneyAddress
import de.solmemex.browser.utils.saveFormAddress
import de.solmemex.browser.utils.saveInviteCode
import de.solmemex.browser.utils.saveInviteCodeStatus
import de.solmemex.browser.utils.saveUser

class InitPresenter:FreeLicencePresenter<IinitView>() {
    private val userModel=UserModel()

    fun updateVersion() {
       // Builds a fresh UserModel instead of using the field, and passes no view to OdinObserver.
       // The result is dropped if the view is gone or the data is null.
       UserModel().updateVersion().subscribe(object :OdinObserver<Version>(){
           override fun onSuccess(data: Version?) {
            if(view!=null) data?.let { view!!.update(it) }
           }
       })
    }

    fun login(){
        // The account is moneyAddress with an empty second argument. On success it runs the same
        // storage steps as the other login methods but calls nothing on the view.
        userModel.login(moneyAddress,"").subscribe(object :OdinObserver<LoginInfo>(view){
            override fun onSuccess(loginInfo: LoginInfo) {
                saveUser(loginInfo)
                UnicornUtil.setUserInfo(loginInfo)
                val inviteCode=loginInfo.inviteCode
                saveInviteCode(inviteCode)
                saveInviteCodeStatus(loginInfo.inviteId)
                val fromAddress=loginInfo.fromAddress
                saveFormAddress(fromAddress)
            }
        })
    }
}
