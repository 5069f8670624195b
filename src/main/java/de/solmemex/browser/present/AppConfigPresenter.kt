/*
 * Fetches the active-feature config and stores three flags through ActiveUtil.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Actives
import de.solmemex.browser.model.AppConfigModel
import de.solmemex.browser.utils.ActiveUtil

class AppConfigPresenter {
    fun getActiveConfig() {
        AppConfigModel().getActiveConfig().subscribe(object : OdinObserver<Actives> () {
            override fun onSuccess(data: Actives) {
                // superNode is on when it equals 1, while blackCard and pool are on when they
                // equal 0; for example, pool 1 stores false.
                ActiveUtil.putSuperNodeStatus(data.superNode == 1)
                ActiveUtil.putBlackCardStatus(data.blackCard == 0)
                ActiveUtil.putPoolStatus(data.pool == 0)
            }
        })
    }
}
