/*
 * Drives the create-smelter screen by checking the name, sending a token transfer on an IO thread,
 * and registering the smelter with the backend only after that transfer returns a hash. Control
 * runs from createSmelterTransferToken through the transfer's onNext into createSmelter, so on
 * that path the backend request carries the hash of the transfer just sent. getRule and checkName
 * are separate lookups that push rule text and a name flag to the view. Every method reads inputs
 * through view!!, so a view must be attached when any of them is called.
 */
package de.solmemex.browser.present.gg

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.gg.GGRule
import de.solmemex.browser.api.net.vo.gg.SmelteryNameCheck
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.gg.ICreateSmelterView
import de.solmemex.browser.model.create
import de.solmemex.browser.model.getPledgeRule
import de.solmemex.browser.model.selectSameName
import de.solmemex.browser.utils.web3j.Erc20Util
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CreateSmelterPresenter : BasePresenter<ICreateSmelterView>() {
    fun createSmelterTransferToken(walletAddress:String,privateKey:String) {
        // The empty-name check comes before Observable.create, so no transfer is attempted for an
        // unnamed smelter; the same name is read again later in createSmelter.
        if (view!!.getSmelterName().isEmpty()) {
            view!!.onError("Smelter Name Is Empty")
            return
        }
        // The transfer call runs synchronously inside the emitter on Schedulers.io(), and its
        // result is delivered on the main thread, where the view is updated.
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            try {
                // The amount comes from view.getMortgageAmount(), read here on the IO thread; the
                // call returns a transaction hash, or null on failure.
                val hash = Erc20Util.transferERC20Token2("http://203.0.113.10:24570",walletAddress, view!!.getMortgageAmount(), privateKey, "0x5i2es2Z1E04Bm66735L2d90U7z79el6i10zAk00P")
                // A null hash and a thrown exception both end in onError, so the view gets a
                // single error message and createSmelter is never reached.
                if (hash == null) {
                    emitter.onError(Throwable("Transfer Failed"))
                } else {
                    emitter.onNext(hash)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.onError(e)
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(hash: String) {
                        // "odx" addresses are sent to the backend in "0x" form
                        if(walletAddress.startsWith("odx"))
                            // For example "odx12ab" becomes "0" + "x12ab" = "0x12ab"; any other
                            // address is passed on unchanged.
                            createSmelter("0"+walletAddress.substring(2),hash)
                        else
                             createSmelter(walletAddress, hash)
                    }

                    // The null-safe call means an error arriving after the view is gone is
                    // dropped, not thrown.
                    override fun onError(e: Throwable) {
                        view?.onError(e.message)
                    }

                    override fun onComplete() {

                    }
                })
    }



    /**
     * Sends the name currently in the view with the possibly rewritten address and the hash;
     * transferSuccess is reported only from onSuccess.
     */
    fun createSmelter(address: String, hash: String) {
        create(view!!.getSmelterName(), address, hash)
                .subscribe(object : OdinObserver<Any>(view) {
                    override fun onSuccess(data: Any?) {
                        view?.transferSuccess()
                    }
                })

    }

    /**
     * Asks for pledge rule "1" (the join screen asks for "2") and shows its text only when a
     * non-null rule arrives.
     */
    fun getRule(){
        getPledgeRule("1").subscribe(object :OdinObserver<GGRule>(view){
            override fun onSuccess(data:GGRule?){
                if (data!=null){
                    view?.setRule(data.rule)
                }
            }
        })

    }

    /**
     * namePass gets true for any non-zero flag (flag 1 gives true, flag 0 gives false); a null
     * response leaves the view untouched.
     */
    fun checkName(){
        selectSameName(view!!.getSmelterName()).subscribe(object :OdinObserver<SmelteryNameCheck>(){
            override fun onSuccess(data:SmelteryNameCheck?) {
                if (data!=null){
                    view?.namePass(data.flag != 0)}
            }
        })
    }
}
