/*
 * Drives the item detail screen: it loads the item and its first participation records, then runs
 * the purchase. A purchase takes three calls that the view must chain. createDuoBaoOrder yields an
 * order key, and transfer sends the payment and yields a transaction hash. confirm then submits
 * the key, id, number, hash and amount together.
 */
package de.solmemex.browser.present.duobao

import android.util.Log
import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.duobao.CYJL
import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.api.net.vo.duobao.OrderResult
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.duobao.IDuoBaoDetailView
import de.solmemex.browser.model.createOrder
import de.solmemex.browser.model.getDuoBaoDetail
import de.solmemex.browser.model.payConfirm
import de.solmemex.browser.model.selectJoinList
import de.solmemex.browser.utils.web3j.TokenUtil
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class DuoBaoDetailPresenter : BasePresenter<IDuoBaoDetailView>() {

    fun getDetail() {
        getDuoBaoDetail(view!!.id)
                .subscribe(object : OdinObserver<DuoBao?>(view) {
                    override fun onSuccess(data: DuoBao?) {
                        data?.run {
                            view?.setData(data)
                        }
                    }
                })
    }

    /**
     * 生成订单信息
     */
    fun createDuoBaoOrder(number: String) {

        createOrder(view!!.id, number)
                .subscribe(object : OdinObserver<OrderResult?>(view) {
                    override fun onSuccess(data: OrderResult?) {
                        data?.run {
                            // An empty key means no order was made, so the view gets
                            // residue_part_num instead. Otherwise the key is passed on for the
                            // payment step.
                            if (data.key.isEmpty()) {
                                view!!.orderCreateFailed(data.residue_part_num)
                            } else {
                                view!!.orderCreateSuccess(data.key)
                            }
                        }
                    }
                })
    }

    /**
     * 转账获取hash值
     * @param from String
     * @param privateKey String
     * @param amount String
     */
    fun transfer(from: String, privateKey: String, amount: String) {
        // The transfer call blocks, so it runs on the io scheduler and its results arrive on the
        // main thread. A null hash and any thrown exception both end in onError. A non-null hash
        // is emitted once through onNext, and this emitter never signals completion.
        Observable.create<String> {
            try {
                val hash = TokenUtil.transferETH(from, privateKey, "0x1111111111111111111111111111111111111111", amount, 0)
                if (hash == null) {
                    it.onError(Throwable("转账失败"))
                } else it.onNext(hash)
            }catch (e:Exception){
                e.printStackTrace()
                it.onError(e)
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: String) {
                        Log.d("1111", "onNext:  $t ")
                        // The view may have been detached while the transfer ran, so each callback
                        // checks it first.
                        if (view != null) {
                            view!!.transferSuccess(t)
                        }
                    }

                    override fun onError(e: Throwable) {
                        Log.e("1111", "onError: ${e.message}")
                        // An error with no message is shown with a generic text.
                        if (view != null) {
                            view!!.onError(e.message ?: "转账失败")
                        }
                    }

                    override fun onComplete() {
                    }

                })

    }

    /**
     * 确认购买
     * @param key
     * @param id
     * @param number
     * @param hash
     * @param amount
     */
    fun confirm(key: String, id: String, number: String, hash: String, amount: String) {
        // Success is reported only through buySuccess; the response body is ignored.
        payConfirm(key, id, number, hash, amount)
                .subscribe(object : OdinObserver<Any?>(view) {
                    override fun onSuccess(data: Any?) {
                        view?.buySuccess()
                    }
                })
    }

    /**
     * Only the first two records are shown here. A list of 5 gives indices 0 and 1, while a list
     * of 0, 1 or 2 entries is passed through unchanged.
     */
    fun cyjl(){
        selectJoinList(view!!.id)
                .subscribe(object :OdinObserver<List<CYJL>?>(view){
                    override fun onSuccess(data: List<CYJL>?) {
                        data?.run {
                            if (data.size>2){
                                view?.setCYJL(data.subList(0,2))
                            }else{
                                view!!.setCYJL(data)
                            }

                        }
                    }
                })
    }
}
