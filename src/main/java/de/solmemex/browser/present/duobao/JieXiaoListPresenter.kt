/*
 * Fetches the list of announced draws and hands it to the view as it arrives, with no filtering or
 * paging, and a null result is passed on as well.
 */
package de.solmemex.browser.present.duobao

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.duobao.JieXiao
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IJieXiaoListView
import de.solmemex.browser.model.getYiJieXiaoLieBiao

class JieXiaoListPresenter : BasePresenter<IJieXiaoListView>(){
    fun getJieXiaoList() {
        getYiJieXiaoLieBiao().subscribe(object : OdinObserver<List<JieXiao>>(view) {
            override fun onSuccess(data: List<JieXiao>?) {
                view?.setList(data)
            }
        })
    }
}
