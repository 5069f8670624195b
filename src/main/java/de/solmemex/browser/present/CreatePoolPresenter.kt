/*
 * Requests an SMS code for the view's phone number and creates a pool from that number plus the
 * code the view holds, both via PoolModel, telling the view only when creation succeeds.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.ICreatePoolView
import de.solmemex.browser.model.PoolModel

class CreatePoolPresenter : BasePresenter<ICreatePoolView>() {

    private val poolModel = PoolModel()

    /**
     * The token is passed through as given, while the phone number is read from the view, which
     * must be attached when this is called.
     */
    fun getSmsCode(token: String) {
        poolModel.createPoolGetSmsCode(view!!.getTelNum(), token)
                .subscribe(object : OdinObserver<Any>(view) {
                    override fun onSuccess(data: Any?) {
                    }
                })
    }

    fun createPool() {
        poolModel.createPool(view!!.getTelNum(), view!!.getSmsCode())
                .subscribe(object : OdinObserver<Any>(view) {
                    override fun onSuccess(data: Any?) {
                        if (view != null)
                            view!!.createPoolSuccess()
                    }
                })
    }
}
