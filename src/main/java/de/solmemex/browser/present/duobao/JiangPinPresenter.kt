/*
 * Fetches the user's prize list and passes it unchanged to the view. A null response leaves the
 * view as it was.
 */
package de.solmemex.browser.present.duobao

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.duobao.IJiangPinView
import de.solmemex.browser.model.jiangpin

class JiangPinPresenter : BasePresenter<IJiangPinView>() {
    fun jiangPinList(){
        jiangpin()
                .subscribe(object :OdinObserver<List<DuoBao>?>(view){
                    override fun onSuccess(data: List<DuoBao>?) {
                        data?.run {
                            // The list is handed over as received, with no filtering or sorting.
                            view?.setJiangPinList(this)
                        }
                    }
                })
    }
}
