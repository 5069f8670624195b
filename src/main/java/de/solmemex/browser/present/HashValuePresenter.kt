/*
 * Requests a page of hash value records for the view's address directly from WalletApiService,
 * switching threads with RxSchedulers.ioMain, and shows non-null results on the attached
 * IHashValueView.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.WalletApiService
import de.solmemex.browser.api.net.base.ApiBuilder
import de.solmemex.browser.api.net.vo.HashValue
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IHashValueView
import de.solmemex.browser.rx.RxSchedulers

class HashValuePresenter : BasePresenter<IHashValueView>() {

    private val walletService = ApiBuilder.buildService(WalletApiService::class.java)


    fun getHashRecord() {
        // Address and page number are read from the view at call time, so a view must be attached;
        // the page number is sent as a string.
        walletService.getPowerRecord(view!!.getAddress(), view!!.getPageNum().toString())
                .compose(RxSchedulers.ioMain())
                .subscribe(object : OdinObserver<List<HashValue>>() {
                    override fun onSuccess(data: List<HashValue>?) {
                        if (view != null && data != null)
                            view!!.setHashValues(data)
                    }
                })
    }
}
