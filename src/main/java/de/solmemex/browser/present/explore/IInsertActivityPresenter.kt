/*
 * Submits the word the view supplies for the current money address, first converting a "0x"
 * address to the "od" form. It tells the view success once the request completes, and the view
 * must be attached when it is called.
 */
package de.solmemex.browser.present.explore

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.explore.IInsertActivityView
import de.solmemex.browser.model.ExploreApiMode
import de.solmemex.browser.utils.getMoneyAddress

class IInsertActivityPresenter : BasePresenter<IInsertActivityView>(){
    fun getOdinDestroyList() {
        var moneyAddress = getMoneyAddress()
        if (moneyAddress != null && moneyAddress.startsWith("0x")) {
            var address  = moneyAddress.substring(1)
            moneyAddress = "od"+address
        }

        ExploreApiMode().getExploreSubmitKey(moneyAddress!!,view!!.clubWord()).subscribe(object : OdinObserver<Any>() {
            override fun onSuccess(data: Any) {
               view!!.success()
            }
        })
    }
}
