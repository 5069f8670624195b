/*
 * Fetches one page of Othor transfer records for the view's address through a WalletApiService
 * built in init. It switches threads with RxSchedulers.ioMain before giving the list to the view.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.WalletApiService
import de.solmemex.browser.api.net.base.ApiBuilder
import de.solmemex.browser.api.net.vo.OcTransfer
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IOthorValueView
import de.solmemex.browser.rx.RxSchedulers

class OthorValuePresenter : BasePresenter<IOthorValueView>() {
    //OTHOR交易记录获取
    fun geOthorRecord() {
        this.walletService.getOthorRecord(view!!.getAddress(), view!!.getPageNum())
                .compose(RxSchedulers.ioMain())
                .subscribe(object : OdinObserver<List<OcTransfer>>() {


                    override fun onSuccess(data: List<OcTransfer>?) {
                        // A null list or a detached view drops the result without changing the
                        // view.
                        if (view == null || data == null)
                            return
                        view!!.setOthorValues(data)

                    }

                })
    }


    private val walletService: WalletApiService

    init {
        walletService = ApiBuilder.buildService(WalletApiService::class.java)
    }
}
