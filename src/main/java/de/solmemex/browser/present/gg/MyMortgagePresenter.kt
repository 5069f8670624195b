/*
 * Loads pledge totals for an address, after rewriting an "odx" prefix to "0x". It passes
 * morgageTotal to view.x and airdropTotal to view.y, and does nothing for a null result.
 */
package de.solmemex.browser.present.gg

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.gg.PledgeSummary
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.gg.IMyMortgageView
import de.solmemex.browser.model.recordTotal

class MyMortgagePresenter : BasePresenter<IMyMortgageView>() {

    fun loadRecordTotal(address: String) {
        var address = address;
        if (address.startsWith("odx"))
           // For example "odx3b" becomes "0x3b".
           address =  "0"+address.substring(2)
        recordTotal(address)
                .subscribe(object : OdinObserver<PledgeSummary?>() {
                    override fun onSuccess(data: PledgeSummary?) {
                        data?.let {
                            view?.x(it.morgageTotal)
                            view?.y(it.airdropTotal)
                        }
                    }
                })

    }
}
