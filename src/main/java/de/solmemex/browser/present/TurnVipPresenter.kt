/*
 * Shows the count and list of usable licences, and activates one licence by id. A successful
 * activation first stores licence status 3 through updateLicenceStatus, then calls turnVipSuccess
 * on the view.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.UseableCount
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.ITurnVipView
import de.solmemex.browser.model.LicenceModel
import de.solmemex.browser.utils.updateLicenceStatus

class TurnVipPresenter : BasePresenter<ITurnVipView>() {
    private val licenceModel: LicenceModel = LicenceModel()

    fun getLicenceCount() {
        licenceModel.getLicenceCount().subscribe(object : OdinObserver<UseableCount>(view) {
            override fun onSuccess(data: UseableCount?) {
                if (view != null && data != null) {
                    view.setUseableCount(data.useableCount)
                    view.setUseableLicence(data.useableLisence)
                }
            }
        })
    }

    fun licenceActive(licenceId: String) {
        licenceModel.licenceActive(licenceId).subscribe(object :OdinObserver<Any>(view){
            override fun onSuccess(data: Any?) {
                // Runs before the view check, so the stored status is updated whenever the server
                // accepts the activation, even if the view has gone.
                updateLicenceStatus(3)
                if (view!=null){
                    view.turnVipSuccess()
                }
            }
        })
    }
}
