/*
 * Submits a pack whose description, images, amount, count, ad url and ad location are read from
 * the view. When the server answers with failure code 1001, it fetches an upload token and hands
 * it to the view's uploadImage instead of reporting success.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.QiNiuToken
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.ISendPackView
import de.solmemex.browser.model.PackModel

class SendPackPresenter : BasePresenter<ISendPackView>() {
    private val packModel: PackModel = PackModel()

    fun sendPack() {
        // Every argument is read from the view at call time, so the view must be attached before
        // sendPack runs.
        packModel.sendPack(
            view.getIsUpload(),
            view.getPackDesc(),
            view.getPackImageUrls(),
            view.getPackAmount(),
            view.getPackCount(),
            view.getPackAdUrl(),
            view.getPackAdLocation()
        ).subscribe(object : OdinObserver<Any>(view) {
            override fun onSuccess(data: Any?) {
                if (view != null) {
                    view.sendPackSuccess()
                }
            }

            override fun onFailed(code: Int, msg: String?) {
                // Code 1001: fetch an upload token so the view can upload the images
                if (code == 1001 && view != null) {
                    getToken()
                }
            }
        })
    }

    /**
     * Also callable on its own; the ossToken reaches the view only when both the response and the
     * view are present.
     */
    fun getToken() {
        packModel.getQiNiuToken().subscribe(object : OdinObserver<QiNiuToken>() {
            override fun onSuccess(data: QiNiuToken?) {
                if (data != null && view != null) {
                    view.uploadImage(data.ossToken)
                }
            }
        })
    }
}
