/*
 * Requests the GGMain data for the address the view reports, through prepositionByAddress, and
 * subscribes with an OdinObserver bound to that view. onSuccess takes no action on the data.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.gg.GGMain
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IWalletDetailView
import de.solmemex.browser.model.prepositionByAddress

class WalletDetailPresenter : BasePresenter<IWalletDetailView>() {

    fun getSmelteryData() {
        prepositionByAddress(view!!.getAddress())
                .subscribe(object : OdinObserver<GGMain?>(view) {
                    override fun onSuccess(data: GGMain?) {

                    }
                })

    }
}
