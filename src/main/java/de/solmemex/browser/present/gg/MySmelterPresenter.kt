/*
 * Loads the pledge count and earnings for one id and address, after rewriting an "odx" prefix to
 * "0x". It passes earningsNum to view.x and pledgeNum to view.y, and skips a null result.
 */
package de.solmemex.browser.present.gg

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.gg.PledgeSummary
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.gg.IMySmelterView
import de.solmemex.browser.model.getPledgeNumAndEarnings

class MySmelterPresenter : BasePresenter<IMySmelterView>() {
    fun loadPledgeNumAndEarnings(id: String, address: String) {
        var address = address;
        if (address.startsWith("odx"))
            address =  "0"+address.substring(2)
        // The model function takes the address first and the id second, the reverse of this
        // method's own parameter order.
        getPledgeNumAndEarnings(address, id)
                .subscribe(object : OdinObserver<PledgeSummary?>() {
                    override fun onSuccess(data: PledgeSummary?) {
                        data?.let {
                            view?.x(it.earningsNum)
                            view?.y(it.pledgeNum)
                        }
                    }
                })
    }
}
