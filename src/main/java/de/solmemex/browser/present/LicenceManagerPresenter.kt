/*
 * Fetches inactivated licences for ILicenceManagerView and gifts the licence chosen in the view to
 * another account. Each result is applied only while the view is attached.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Licence
import de.solmemex.browser.iview.ILicenceManagerView
import de.solmemex.browser.model.LicenceModel

class LicenceManagerPresenter : CanCreatePoolPresenter<ILicenceManagerView>() {
    private val licenceModel = LicenceModel()

    fun getInActivatedLicences() {
        licenceModel.inactivatedLicences
            .subscribe(object : OdinObserver<List<Licence>?>(view) {
                override fun onSuccess(data: List<Licence>?) {
                    if (view != null && data != null) {
                        view!!.setLicences(data)
                    }
                }
            })
    }

    fun licenceGift(receiveAccount: String) {
        // The licence id is read from the view when the call is made; receiveAccount is passed
        // through as given.
        licenceModel.licenceGift(view!!.getLicenceId(), receiveAccount)
            .subscribe(object : OdinObserver<Any?>(view) {
                override fun onSuccess(data: Any?) {
                    if (view != null) {
                        view!!.giftSuccess()
                    }
                }
            })
    }
}
