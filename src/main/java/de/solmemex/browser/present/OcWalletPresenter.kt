/*
 * Loads OC wallet transfer records for the view's address and type from two API services.
 * getTransferRecord pages by the view's page number through a WalletApiService that is built once
 * in init. getTransferRecordOC passes a caller-supplied ct value to an SBApiService that it builds
 * on each call. Both switch threads with RxSchedulers.ioMain and give any non-null list to
 * setTransfers.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.SBApiService
import de.solmemex.browser.api.net.WalletApiService
import de.solmemex.browser.api.net.base.ApiBuilder
import de.solmemex.browser.api.net.vo.OcTransfer
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IOcWalletView
import de.solmemex.browser.rx.RxSchedulers

class OcWalletPresenter : BasePresenter<IOcWalletView>() {

    //OC钱包的交易记录获取
    fun getTransferRecord() {
        // A view must be attached when this is called, because view!! throws otherwise.
        this.walletService.getTransferRecord(view!!.getAddress(),view.getType(), view.getPageNum())
                .compose(RxSchedulers.ioMain())
                .subscribe(object : OdinObserver<List<OcTransfer>>(view) {
                    override fun onSuccess(data: List<OcTransfer>?) {
                        if (view == null || data == null) return
                        view!!.setTransfers(data)
                    }
                })
    }

    fun getTransferRecordOC(ct: String) {
        // The SBApiService is built fresh for each call rather than kept in a field.
        ApiBuilder.buildService(SBApiService::class.java).getTransferRecord(view!!.getAddress(),view!!.getType(), ct)
                .compose(RxSchedulers.ioMain())
                .subscribe(object : OdinObserver<List<OcTransfer>>(view) {
                    override fun onSuccess(data: List<OcTransfer>?) {
                        if (view == null || data == null) return
                        view!!.setTransfers(data)
                    }
                })
    }

    /**
     * Assigned once in init, before any method can use it.
     */
    private val walletService: WalletApiService

    init {
        walletService = ApiBuilder.buildService(WalletApiService::class.java)
    }
}
