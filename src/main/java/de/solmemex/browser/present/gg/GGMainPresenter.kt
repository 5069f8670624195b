/*
 * Loads the main-screen summary for one address, rewriting an "odx" prefix to "0x" first and
 * handing the result to the view only when it is non-null.
 */
package de.solmemex.browser.present.gg

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.gg.GGMain
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.gg.IGGMainView
import de.solmemex.browser.model.prepositionByAddress

class GGMainPresenter : BasePresenter<IGGMainView>() {
    fun loadMainData(address: String) {
        var address = address;
        if (address.startsWith("odx"))
            // For example "odxFF" becomes "0" + "xFF" = "0xFF".
            address =  "0"+address.substring(2)
        prepositionByAddress(address)
                .subscribe(object : OdinObserver<GGMain>(view) {
                    override fun onSuccess(data: GGMain?) {
                        data?.let {
                            view!!.setData(it)
                        }
                    }
                })
    }

    fun validateAddress(address: String) {

    }
}
