/*
 * Drives the redemption screen. Two lookups fetch BigDecimal values, the user's deposit at the
 * smelter and the owner's user count, and push them to the view. Two withdraw methods, one for the
 * user and one for the owner, each yield a transaction hash that redeem reports to the backend
 * together with the amount, and ransomSuccess follows a successful report. loadExtractTrans lists
 * extract transactions for the user address. Addresses are read from the view at call time and
 * passed as returned, with no prefix rewriting.
 */
package de.solmemex.browser.present.gg

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.gg.ExtractTrans
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.gg.IRansomView
import de.solmemex.browser.model.getExtractTrans
import de.solmemex.browser.model.ownerUserCounts
import de.solmemex.browser.model.ownerWithdraw
import de.solmemex.browser.model.redemption
import de.solmemex.browser.model.userDepositsNum
import de.solmemex.browser.model.userWithdraw
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.math.BigDecimal

class RansomPresenter : BasePresenter<IRansomView>() {
    fun loadUserDepositsNum() {
        // Uses the smelter and user addresses from the view; each emitted amount goes straight to
        // setMortgageNum, and an error shows its message.
        userDepositsNum(view!!.getSmelterAddress(), view!!.getUserAddress())
                .subscribe(object : Observer<BigDecimal> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(amount: BigDecimal) {
                        view?.setMortgageNum(amount)
                    }

                    override fun onError(e: Throwable) {
                        view?.onError(e.message)
                    }

                    override fun onComplete() {

                    }
                })

    }

    fun loadOwnerUserCounts() {
        // Each emitted BigDecimal becomes the displayed user count; errors reach the view as their
        // message only.
        ownerUserCounts(view!!.getSmelterAddress())
                .subscribe(object : Observer<BigDecimal> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(amount: BigDecimal) {
                        view?.setUserCount(amount)
                    }

                    override fun onError(e: Throwable) {
                        view?.onError(e.message)
                    }

                    override fun onComplete() {

                    }
                })
    }
    /**
     * The same amount string is sent to userWithdraw and later to redeem, so the backend record
     * carries the value that was withdrawn.
     */
    fun withdrawUserDeposit(privateKey:String,amount:String){
        userWithdraw(view!!.getUserAddress(),amount,privateKey)
                .subscribe(object :Observer<String>{
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(hash: String) {
                        // Redemption is reported only after the withdraw emits a hash; a withdraw
                        // error goes to onError and redeem is not called.
                        redeem(amount,hash)
                    }

                    override fun onError(e: Throwable) {
                        view?.onError(e.message)
                    }

                    override fun onComplete() {

                    }
                })
    }
    fun withdrawOwnerDeposit(privateKey: String,amount: String){
        // ownerWithdraw takes only the user address and key, and the amount parameter is used just
        // for the redeem call that follows.
        ownerWithdraw(view!!.getUserAddress(),privateKey)
                .subscribe(object :Observer<String>{
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(hash: String) {
                        redeem(amount,hash)
                    }

                    override fun onError(e: Throwable) {
                        view?.onError(e.message)
                    }

                    override fun onComplete() {

                    }
                })
    }

    /**
     * Reached from both withdraw paths with the hash each produced; ransomSuccess is shown only
     * from onSuccess.
     */
    fun redeem(amount: String,hash: String){
        redemption(view!!.getUserAddress(),amount,hash)
                .subscribe(object : OdinObserver<Any>(){
                    override fun onSuccess(data: Any?) {
                        view?.ransomSuccess()
                    }
                })
    }
    fun loadExtractTrans(){
        // A null list is ignored, while an empty list is still passed to setExtracts.
        getExtractTrans(view!!.getUserAddress())
                .subscribe(object :OdinObserver<List<ExtractTrans>?>(){
                    override fun onSuccess(data: List<ExtractTrans>?) {
                        data?.let{view?.setExtracts(it) }
                    }
                })
    }
}
