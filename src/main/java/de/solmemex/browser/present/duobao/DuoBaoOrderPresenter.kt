/*
 * Loads the user's orders as two lists, those still in progress and those already drawn, and gives
 * each list to its own view setter.
 */
package de.solmemex.browser.present.duobao

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.api.net.vo.duobao.DuoBaoOrder
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.duobao.IDuoBaoOrderView
import de.solmemex.browser.model.processOrder
import de.solmemex.browser.model.yiJieXiao

class DuoBaoOrderPresenter : BasePresenter<IDuoBaoOrderView>() {
    fun process(){
        // In-progress orders arrive as DuoBao items, while drawn ones arrive as DuoBaoOrder. In
        // both methods a null response leaves the view untouched.
        processOrder()
                .subscribe(object :OdinObserver<List<DuoBao>?>(view){
                    override fun onSuccess(data: List<DuoBao>?) {
                        data?.run{
                            view?.setProcessList( this)
                        }
                    }
                })
    }
    fun yiJieXiaoDingDan(){
        yiJieXiao()
                .subscribe(object :OdinObserver<List<DuoBaoOrder>?>(view){
                    override fun onSuccess(data: List<DuoBaoOrder>?) {
                        data?.run {
                            view?.setList(data)
                        }
                    }
                })
    }

}
