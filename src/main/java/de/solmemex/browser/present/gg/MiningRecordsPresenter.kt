/*
 * Fetches airdrop records for an address, rewriting an "odx" prefix to "0x" (so "odxA1" becomes
 * "0xA1"), and hands any non-null list to the view.
 */
package de.solmemex.browser.present.gg

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.gg.Morgage
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.gg.IMiningRecordsView
import de.solmemex.browser.model.airdropRecord

class MiningRecordsPresenter : BasePresenter<IMiningRecordsView>() {
    fun loadAirdropRecords(address: String) {
        var address = address;
        if (address.startsWith("odx"))
            address =  "0"+address.substring(2)
        airdropRecord(address).subscribe(object : OdinObserver<List<Morgage>?>() {
            override fun onSuccess(data: List<Morgage>?) {
                if (data == null) return
                view?.setList(data)
            }
        })
    }
}
