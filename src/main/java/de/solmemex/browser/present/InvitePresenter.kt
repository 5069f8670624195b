/*
 * Loads invite statistics and pushes them to InviteView, but only when both the view and the
 * response are present.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.InviteInfo
import de.solmemex.browser.iview.InviteView
import de.solmemex.browser.model.UserModel

class InvitePresenter : CanCreatePoolPresenter<InviteView>() {
    private val userModel = UserModel()

    fun getSpreadInfos() {
        userModel.spreadInfos
            .subscribe(object : OdinObserver<InviteInfo>() {
                override fun onSuccess(data: InviteInfo?) {
                    if (view != null && data != null) {
                        // The invite count is always pushed. Contribute and the list are pushed
                        // only when they are non-null, so the view keeps its earlier value for any
                        // missing field.
                        val count = data.getAll_invite()
                        view!!.setInviteCount(count)

                        val contribute: String? = data.getContribute()
                        if (contribute != null) {
                            view!!.setContribute(contribute)
                        }
                        val list: List<InviteInfo.ListEntity>? = data.getList()
                        if (list != null) {
                            view!!.setInviteList(list)
                        }
                    }
                }

            })
    }
}
