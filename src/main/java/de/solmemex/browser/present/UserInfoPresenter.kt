/*
 * Fills the profile screen from the locally stored user, logs out, and changes the avatar. For the
 * avatar, getQiNiuToken gives the view an upload token. editHead then sends the given headUrl
 * behind a fixed image-host prefix to the server and, on success, stores that same full URL
 * locally.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.QiNiuToken
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IUserInfoView
import de.solmemex.browser.model.UserModel
import de.solmemex.browser.utils.getUser
import de.solmemex.browser.utils.updateHead

class UserInfoPresenter : BasePresenter<IUserInfoView>() {
    private val userModel: UserModel = UserModel()

    fun getUserInfo() {
        // Reads only the cached user, with no request; nothing is set when no user is stored.
        val userInfo = getUser()
        if (userInfo != null) {
            if (userInfo.headUrl != null) {
                view.setHeadhUrl(userInfo.headUrl)
            }
            view.setNickname(userInfo.user_name)
            view.setPhone(userInfo.phone)
            view.setQQ(userInfo.qq)
            view.setPoolName(userInfo.poolname)
            view.setEthUrl(userInfo.eth_address)
        }
    }

    fun logout() {
        userModel.logout().subscribe(object : OdinObserver<Any>(view) {
            override fun onSuccess(data: Any?) {
                if (view != null) {
                    view.logoutSuccess()
                }
            }

            // A failed logout also calls logoutSuccess, so either server outcome lets the view
            // finish logging out.
            override fun onFailed(code: Int, msg: String?) {
                if (view != null) {
                    view.logoutSuccess()
                }
            }
        })
    }

    fun getQiNiuToken() {
        userModel.getQiNiuToken().subscribe(object : OdinObserver<QiNiuToken>(view) {
            override fun onSuccess(data: QiNiuToken?) {
                if (view != null && data != null) {
                    view.setToken(data.ossToken)
                }
            }
        })
    }

    fun editHead(headUrl: String) {
        userModel.editHead("https://img.cdn.example/" + headUrl)
            .subscribe(object : OdinObserver<Any>(view) {
                override fun onSuccess(data: Any?) {
                    // The local copy gets the same prefixed URL the server was sent, and the view
                    // itself is not notified.
                    updateHead("https://img.cdn.example/" + headUrl)
                }
            })
    }
}
