/*
 * Submits the view's feedback text through a UserModel created per call and tells the view on
 * success, unless it has detached by then.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IFeedbackView
import de.solmemex.browser.model.UserModel

class FeedbackPresenter : BasePresenter<IFeedbackView>() {

    fun feedback() {
        val userModel = UserModel()
        userModel.feedback(view!!.content).subscribe(object : OdinObserver<Any>(view) {
            override fun onSuccess(data: Any?) {
                if (view != null) {
                    view!!.feedbackSuccess()
                }
            }
        })
    }
}
