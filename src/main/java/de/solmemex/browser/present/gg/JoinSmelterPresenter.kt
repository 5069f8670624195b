/*
 * Drives the join-smelter screen: smelteryRank fills the smelter list, and
 * joinSmelterTransferToken sends a token transfer to the chosen smelter address on an IO thread.
 * The resulting hash feeds joinSmelter, which records the join with the backend. Both the transfer
 * and joinSmelter read view.getTime() and view.getQValue(), so the backend record matches the
 * transfer only if the view returns the same values at both moments. getRule fetches pledge rule
 * "2" for display.
 */
package de.solmemex.browser.present.gg

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.gg.GGRule
import de.solmemex.browser.api.net.vo.gg.Smelter
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.gg.IJoinSmelterView
import de.solmemex.browser.model.getPledgeRule
import de.solmemex.browser.model.join
import de.solmemex.browser.model.rank
import de.solmemex.browser.utils.web3j.Erc20Util
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class JoinSmelterPresenter : BasePresenter<IJoinSmelterView>() {
    fun smelteryRank() {
        // A null list is ignored, while an empty list is still passed to the view.
        rank().subscribe(object : OdinObserver<List<Smelter>?>(view) {
            override fun onSuccess(data: List<Smelter>?) {
                if (data == null) return
                view?.setSmelters(data)
            }

        })

    }

    /**
     * Follows the same transfer-then-register path as the create screen, but sends to
     * smelterAddress and passes the time and Q values along with the transfer.
     */
    fun joinSmelterTransferToken(fromAddress: String, privateKey:String,smelterAddress: String) {
        Observable.create(ObservableOnSubscribe<String> { emitter ->
            try {
                // The call is synchronous on the IO thread and reads view!! there; it returns the
                // transaction hash, or null, which is turned into an error below.
                val hash = Erc20Util.transferERC20Token3("http://203.0.113.10:24570",fromAddress, smelterAddress, view!!.getTime(), privateKey, "0x5i2es2Z1E04Bm66735L2d90U7z79el6i10zAk00P", view!!.getQValue())
                if (hash == null) {
                    emitter.onError(Throwable("Transfer Failed"))
                } else {
                    emitter.onNext(hash)
                }
            } catch (e: Exception) {
                // The exception is forwarded to onError, so the view shows its message and
                // joinSmelter is not called.
                emitter.onError(e)
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(hash: String) {
                        // "odx" addresses are sent to the backend in "0x" form
                        if(fromAddress.startsWith("odx"))
                            // For example "odx9c" becomes "0" + "x9c" = "0x9c" before the join is
                            // recorded.
                            joinSmelter("0"+fromAddress.substring(2),hash)
                        else
                            joinSmelter(fromAddress,hash)
                    }

                    override fun onError(e: Throwable) {
                        view?.onError(e.message)
                    }

                    override fun onComplete() {

                    }
                })
    }



    fun joinSmelter(address: String,hash:String){
        // The time value is sent as text through toString(), while the Q value is passed as the
        // view returns it.
        join(view!!.getId(),address,hash,view!!.getQValue(),view!!.getTime().toString())
                .subscribe(object : OdinObserver<Any>(view) {
                    override fun onSuccess(data: Any?) {
                        view?.joinSuccess()
                    }
                })

    }
    fun getRule(){

                // Rule key "2" here differs from the "1" used by the create screen; only a
                // non-null rule reaches the view.
                getPledgeRule("2").subscribe(object :OdinObserver<GGRule>(view){
                override fun onSuccess(data:GGRule?){
                if (data!=null){
                view?.setRule(data.rule)
                }
                }
            })
    }


}
