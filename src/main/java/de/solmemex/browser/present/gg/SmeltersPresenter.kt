/*
 * Fetches the smelter ranking through rank() and passes the list to the attached view's
 * setSmelters; the presenter keeps no state of its own, and a null list leaves the view untouched.
 */
package de.solmemex.browser.present.gg

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.gg.Smelter
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.gg.ISmeltersView
import de.solmemex.browser.model.rank

class SmeltersPresenter : BasePresenter<ISmeltersView>() {

    fun smelteryRank() {
        rank().subscribe(object : OdinObserver<List<Smelter>>(view) {
            override fun onSuccess(data: List<Smelter>?) {
                data?: return
                view?.setSmelters(data)
            }
        })
    }
}
