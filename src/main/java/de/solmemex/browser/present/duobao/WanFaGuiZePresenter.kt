/*
 * Fetches the play-rules configuration and passes its treasureConfig text to the view as HTML. A
 * null response leaves the view untouched.
 */
package de.solmemex.browser.present.duobao

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.duobao.WFGZ
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.duobao.IWanFaGuiZeView
import de.solmemex.browser.model.getOdinTreasureConfig

class WanFaGuiZePresenter : BasePresenter<IWanFaGuiZeView>(){
    fun getwfgz() {
        getOdinTreasureConfig().subscribe(object : OdinObserver<WFGZ>(view) {
            override fun onSuccess(data: WFGZ?) {
                if (data != null) {
                    view?.setHtml(data.treasureConfig)
                }
            }
        })
    }
}
