package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IEditUserInfoView
import de.solmemex.browser.model.UserModel
import de.solmemex.browser.utils.updateQQ
import de.solmemex.browser.utils.updateUserETHUrl
import de.solmemex.browser.utils.updateUserName

/**
 * Each edit sends one field to the server. On success it copies that field into local user
 * storage, then notifies the view.
 */
class EditUserInfoPresenter : BasePresenter<IEditUserInfoView>() {

    private val userModel = UserModel()

    /**
     * The address is sent to the server, but the stored ETH URL is taken from the view's content.
     */
    fun editEthUrl(address:String) {
        userModel.editEthUrl(address).subscribe(object : OdinObserver<Any>(view) {
            override fun onSuccess(data: Any?) {
                // Local data changes only after the server accepts the edit. The value is read
                // from the view again at this point, not captured at call time; the sent address
                // is stored instead when the view is gone.
                updateUserETHUrl(view?.content ?: address)
                if (view != null) {
                    view!!.editSuccess()
                }
            }
        })
    }
    fun editNickname() {
        val content = view!!.content
        userModel.editNickname(content).subscribe(object : OdinObserver<Any>(view) {
            override fun onSuccess(data: Any?) {
                updateUserName(content)
                if (view != null) {
                    view!!.editSuccess()
                }
            }
        })
    }
    fun editQQ() {
        val content = view!!.content
        userModel.editQQ(content).subscribe(object : OdinObserver<Any>(view) {
            override fun onSuccess(data: Any?) {
                updateQQ(content)
                if (view != null) {
                    view!!.editSuccess()
                }
            }
        })
    }
}
