/*
 * Fetches the participation list for the view's id and hands the whole list to the view. A null
 * response shows nothing.
 */
package de.solmemex.browser.present.duobao

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.duobao.CYJL
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.duobao.ICYJLView
import de.solmemex.browser.model.selectJoinList

class CYJLPresenter:BasePresenter<ICYJLView>() {
    fun cyjl(){
        selectJoinList(view!!.id)
                .subscribe(object :OdinObserver<List<CYJL>?>(view){
                    override fun onSuccess(data: List<CYJL>?) {
                        data?.run{
                            view?.setList(this)
                        }
                    }
                })
    }
}
