/*
 * Looks up the numbers assigned for a payment hash and gives them to the view as a list.
 */
package de.solmemex.browser.present.duobao

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.duobao.IDuoBaoSuccessView
import de.solmemex.browser.model.checkHash

class DuoBaoSuccessPresenter : BasePresenter<IDuoBaoSuccessView>() {
    fun check(hash:String){
        checkHash(hash)
                .subscribe(object :OdinObserver<String>(view){
                    override fun onSuccess(data: String?) {
                        data?.run {
                            // A reply such as "3,7,9" becomes three entries. A reply with no comma
                            // becomes a one-entry list holding the whole string.
                            if (this.contains(",")){
                               view!!.setCodeList(this.split(","))
                            }else{
                                view!!.setCodeList(arrayListOf(this))
                            }

                        }
                    }
                })
    }
}
