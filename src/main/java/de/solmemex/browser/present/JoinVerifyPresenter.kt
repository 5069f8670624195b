/*
 * Handles one join application, identified by the view's getApplyId(). joinVerify fills six view
 * fields from the returned Member. joinVerifyAction sends a decision status and reports the
 * outcome to the view.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Member
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IJoinVerifyView
import de.solmemex.browser.model.NodeModel

class JoinVerifyPresenter : BasePresenter<IJoinVerifyView>() {
    private val nodeModel = NodeModel()

    fun joinVerify() {
        nodeModel.joinVerify(view!!.getApplyId()).subscribe(object : OdinObserver<Member?>(view) {
            override fun onSuccess(data: Member?) {
                if (view != null && data != null) {
                    // Member.contribute goes to the hash field and afterContribute to the
                    // node-hash field. Nothing is set when the response is null.
                    view!!.setJvHead(data.avatar)
                    view!!.setJvHash(data.contribute)
                    view!!.setJvName(data.userName)
                    view!!.setJvProportion(data.proportion)
                    view!!.setJvNodeHash(data.afterContribute)
                    view!!.setJvTime(data.application_time)
                }
            }
        })
    }

    fun joinVerifyAction(status: Int) {
        nodeModel.joinVerifyAction(view!!.getApplyId(), status)
            .subscribe(object : OdinObserver<Any?>(view) {
                override fun onSuccess(data: Any?) {
                    if (view == null) {
                        return
                    }
                    // Only status 1 (verifyPass) and status 2 (verifyRefuse) reach the view. Any
                    // other value is still sent to the server but triggers no callback.
                    when (status) {
                        1 -> view!!.verifyPass()
                        2 -> view!!.verifyRefuse()
                    }
                }
            })
    }
}
