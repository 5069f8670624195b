/*
 * Fills one list view from either of two sources: loadMortgageRecords looks records up by wallet
 * address after rewriting an "odx" prefix to "0x", and loadPledgeLog looks them up by id. Both
 * pass a non-null result to the same setList call.
 */
package de.solmemex.browser.present.gg

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.gg.Morgage
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.gg.IMortgageRecordsView
import de.solmemex.browser.model.getPledgeLog
import de.solmemex.browser.model.morgageRecord

class MortgageRecordsPresenter : BasePresenter<IMortgageRecordsView>() {
    fun loadMortgageRecords(address: String) {
        var address = address;
        if (address.startsWith("odx"))
            // For example "odx7e" becomes "0" + "x7e" = "0x7e".
            address =  "0"+address.substring(2)
        morgageRecord(address)
                .subscribe(object : OdinObserver<List<Morgage>?>(view) {
                    override fun onSuccess(data: List<Morgage>?) {
                        // A null list returns early, and an empty list still reaches setList.
                        if (data == null) return
                        view!!.setList(data)
                    }
                })
    }

    /**
     * The id is passed through as given, with no prefix rewriting.
     */
    fun loadPledgeLog(id: String) {
        getPledgeLog(id)
                .subscribe(object : OdinObserver<List<Morgage>?>(view) {
                    override fun onSuccess(data: List<Morgage>?) {
                        if (data == null) return
                        view!!.setList(data)
                    }
                })
    }
}
