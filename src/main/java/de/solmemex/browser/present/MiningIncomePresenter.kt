/*
 * Loads mining income records for the address the IMiningIncomeView reports and hands the list to
 * the view. The request is passed through RxSchedulers.ioMain() before subscribing.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.WalletApiService
import de.solmemex.browser.api.net.base.ApiBuilder
import de.solmemex.browser.api.net.vo.MiningIncome
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IMiningIncomeView
import de.solmemex.browser.rx.RxSchedulers

class MiningIncomePresenter : BasePresenter<IMiningIncomeView>() {

    private val walletService = ApiBuilder.buildService(WalletApiService::class.java)

    fun getMiningIncome(){
        // view!! makes this throw before any request is sent if no view is attached, so it must
        // only be called while a view is present.
        walletService.getMinigIncome(view!!.getAddress()).compose(RxSchedulers.ioMain())
                .subscribe(object : OdinObserver<List<MiningIncome>>() {
                    override fun onSuccess(data: List<MiningIncome>?) {
                        // A null list is dropped, so the view keeps whatever it showed before.
                        if(view != null && data != null){
                            view.setIncomes(data)
                        }
                    }

                })
    }


}
