/*
 * Fetches the transfer records with a new LicenceModel on each call and passes the list, possibly
 * null, to the view.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Transfer
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.ITransferRecordView
import de.solmemex.browser.model.LicenceModel

class TransferRecordPresenter : BasePresenter<ITransferRecordView>() {
    fun transList(){
        val licenceModel = LicenceModel()
        licenceModel.transList().subscribe(object : OdinObserver<List<Transfer>>(){
            override fun onSuccess(data: List<Transfer>?) {
                // Checked because the response can arrive after the view has detached.
                if (view!=null){
                    view.setTransferRecordData(data)
                }
            }
        })
    }
}
