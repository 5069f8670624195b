/*
 * Asks the pool API whether a pool may be created and maps the reply's can value onto the view. It
 * is open and generic over the view type, so subclasses can reuse it with their own views.
 */
package de.solmemex.browser.present

import de.solmemex.browser.R
import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.CanCreatePool
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.ICanCreatePoolView
import de.solmemex.browser.model.PoolModel

open class CanCreatePoolPresenter<N  : ICanCreatePoolView>: BasePresenter<N>() {
    fun canCreatePool() {
        PoolModel().canCreatePool().subscribe(object : OdinObserver<CanCreatePool> () {
            override fun onSuccess(data: CanCreatePool?) {
                data?.let {
                    view?.let {
                        // 0, 1 and -1 each show a different error message, and 2 and 4 let the
                        // view proceed. Any other value, a null reply or a missing view does
                        // nothing.
                        when (data.can) {
                            0 -> it.onError(R.string.Processing_please_be_patient)
                            1 -> it.onError(R.string.cannot_be_reapplied)
                            -1 -> it.onError(R.string.cannot_apply_for_a_mining_pool)
                            2, 4 -> {
                                it.canCreatePool()
                            }
                        }
                    }
                }
            }
        })
    }
}
