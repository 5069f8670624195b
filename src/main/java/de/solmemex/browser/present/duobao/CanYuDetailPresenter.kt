/*
 * Loads one participation record for the view's id and copies its fields into the view, one setter
 * per field.
 */
package de.solmemex.browser.present.duobao

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.duobao.CYJL
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.duobao.ICanYuDetailView
import de.solmemex.browser.model.selectJoinInfo

class CanYuDetailPresenter : BasePresenter<ICanYuDetailView>() {
    fun data(){
        selectJoinInfo(view!!.id)
                .subscribe(object :OdinObserver<CYJL?>(view){
                    override fun onSuccess(cyjl: CYJL?) {
                        cyjl?.run{
                            view?.settx(cyjl.avatar)
                            view!!.setnc(cyjl.userName)
                            view!!.setaddress(cyjl.address)
                            view!!.settime(cyjl.createTime)
                            view!!.setqh(cyjl.phaseNum)
                            view!!.setfs(cyjl.participationNum)
                            // The number list is set only when it is present, so a record without
                            // numbers makes no sethm call at all.
                            cyjl.numberList?.run{
                                view!!.sethm(this)
                            }
                        }
                    }
                })
    }
}
