/*
 * Fetches destroy records through getExploreOtherDestroy for the current money address, between
 * the start and end times the view supplies. It passes the returned list to the view's getDestroy.
 */
package de.solmemex.browser.present.explore

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.explore.OtherDestroyBean
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.explore.IOtherDestroyRecordView
import de.solmemex.browser.model.ExploreApiMode
import de.solmemex.browser.utils.getMoneyAddress

class OtherDestroyPresenter : BasePresenter<IOtherDestroyRecordView>(){
    /**
     * 获取销毁记录
     */
    fun getOtherDestroyList() {
        // This is the same address rewrite the other explore presenters use: a leading "0x" turns
        // into "odx", so "0x9c" becomes "odx9c". Addresses without that prefix pass unchanged.
        var moneyAddress = getMoneyAddress()
        if (moneyAddress != null && moneyAddress.startsWith("0x")) {
            var address  = moneyAddress.substring(1)
            moneyAddress = "od"+address
        }

        ExploreApiMode().getExploreOtherDestroy(moneyAddress!!,view!!.startTime(), view!!.endTime()).subscribe(object : OdinObserver<List<OtherDestroyBean>>() {
            override fun onSuccess(data: List<OtherDestroyBean>) {
                view?.getDestroy(data)
            }
        })
    }
}
