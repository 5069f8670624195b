/*
 * Submits an activation number and fetches the activation status for the wallet address. Before
 * either call, an address that starts with "0x" is rewritten to begin with "od". Failures reach
 * the view through its own error callbacks.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.explore.BindBean
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBindView
import de.solmemex.browser.model.ExploreApiMode
import de.solmemex.browser.utils.moneyAddress

class BindPresenter: BasePresenter<IBindView> () {

    /**
     * 激活码
     */
    fun activityNumber() {
        var address = moneyAddress
        // Only the leading 0 is dropped before the prefix is added, so "0xab12" becomes "odxab12".
        // Other addresses pass unchanged, and a null address throws at the !! below.
        if (address != null && address.startsWith("0x")) {
            address = "od".plus(address.substring(1))
        }
        ExploreApiMode().getExploreSubmitKey(address!!, view.getActivityNumber()).subscribe(object : OdinObserver<BindBean>() {
            override fun onSuccess(data: BindBean) {
                view.finishActivityNumber()
            }

            override fun onFailed(code: Int, msg: String?) {
                // A failure with a null message reaches the view as an empty string.
                view.finishActivityErrorNumber(msg ?: "")
            }
        })
    }

    /**
     * 获取激活状态
     */
    fun getActivityStatus() {
        var address = moneyAddress
        // Same rewrite as in activityNumber.
        if (address != null && address.startsWith("0x")) {
            address = "od".plus(address.substring(1))
        }
        // The status Int from the reply goes to the view unchanged.
        ExploreApiMode().getActivityStatus(address!!).subscribe(object : OdinObserver<Int>() {
            override fun onSuccess(data: Int) {
                view?.setStatus(data)
            }

            override fun onFailed(code: Int, msg: String?) {
                view.setErrStatus(msg ?: "")
            }
        })
    }
}
