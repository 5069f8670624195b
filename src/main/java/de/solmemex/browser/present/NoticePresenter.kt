/*
 * Loads the logged-in user's notices into the view and reports single notices as read, both
 * through one CenterModel kept in a field.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Notice
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.INoticeView
import de.solmemex.browser.model.CenterModel
import de.solmemex.browser.utils.isLogined

open class NoticePresenter<V : INoticeView> : BasePresenter<V>() {

    fun getNotice() {
        // When not logged in, no request is made and the view receives nothing.
        if(!isLogined())return
        centerModel.getNotice()
                .subscribe(object : OdinObserver<List<Notice>>() {
                    override fun onSuccess(data: List<Notice>?) {
                        if (view == null || data == null) return
                        view!!.setNotices(data)
                    }
                })
    }


    fun noticeRead(noticeId: String) {
        // The success handler is empty, so the view is not updated once the read request finishes.
        centerModel.noticeRead(noticeId)
                .subscribe(object : OdinObserver<Any?>() {
                    override fun onSuccess(data: Any?) {
                    }
                })
    }

    /**
     * Created with the presenter and reused by both methods.
     */
    private var centerModel: CenterModel = CenterModel()
}
