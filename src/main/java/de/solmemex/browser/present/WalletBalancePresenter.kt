/*
 * Runs the wallet screen's three calls: the power info for an address, the token balance and an
 * ETH transfer. getBuyAddress cleans up the address prefix and subscribes to a MiningModel stream.
 * getWalletBalance and transfer wrap blocking TokenUtil calls in Observable.create, run them on
 * the IO scheduler and deliver results on the Android main thread. Their inputs are read from the
 * view inside the create block, so a view must be attached when they subscribe.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.AddressSuanli
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IWalletBalanceView
import de.solmemex.browser.model.LicenceModel
import de.solmemex.browser.model.MiningModel
import de.solmemex.browser.utils.web3j.TokenUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

class WalletBalancePresenter : BasePresenter<IWalletBalanceView>() {

    private val licenceModel = LicenceModel()

    private var miningModel = MiningModel()

    var x = 0

    fun getBuyAddress() {
        // Every address leaves here with a "0x" prefix: "odx1a2b" becomes "0x1a2b", "1a2b" becomes
        // "0x1a2b", and "0x1a2b" stays as it is.
        var fromAddress = view!!.getFromAddress()
        if (fromAddress.startsWith("odx")) {
            fromAddress = "0x" + fromAddress.substring(3)
        } else if (!fromAddress.startsWith("0x")) {
            fromAddress = "0x$fromAddress"
        }
        miningModel.getPowerInfoByAddress(fromAddress).subscribe(object : OdinObserver<AddressSuanli?>() {
            override fun onSuccess(data: AddressSuanli?) {
                // A null result is handled the same way as a failed request, so the view only ever
                // gets setSuanLi or setError.
                if (data != null) {
                    view.setSuanLi(data)
                } else {
                    view.setError()
                }
            }

            override fun onError(e: Throwable) {
                // The base handling runs first, then the view is told about the error.
                super.onError(e)
                view.setError()
            }
        })


    }

    /**
     * 余额查询
     */
    fun getWalletBalance() {
        Observable.create<BigDecimal> {
            // This runs on an IO thread when the stream is subscribed, so it reads the view's
            // current address at that moment.
            val balance = TokenUtil.getBalance(view!!.getAddress())
            if (balance != null) {
                it.onNext(balance)
            } else {
                // A null balance becomes an error, and its message reaches the view through
                // onError below.
                it.onError(Throwable("余额获取失败"))
            }
        }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BigDecimal> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: BigDecimal) {
                        if (view != null) {
                            // The balance is cut to four decimals without rounding up: 1.23456
                            // shows as "1.2345" and 0.00009 shows as "0.0000".
                            view!!.setBalance(t.setScale(4, BigDecimal.ROUND_DOWN).toString())
                        }
                    }

                    override fun onError(e: Throwable) {
                        if (view != null) {
                            view!!.onError(e.message)
                        }
                    }
                })
    }



    /**
     * 转账
     */
    fun transfer() {
        Observable.create<String> {
            try {
                // The from-address, private key, to-address and amount are all read from the view
                // on the IO thread. A null hash is turned into an error.
                val transactionHash = TokenUtil.transferETH(view!!.getFromAddress(), view!!.getPrivateKey(), view!!.getToAddress(), view!!.getAmount(), 0L)
                if (transactionHash == null) {
                    it.onError(Throwable("转账失败"))
                } else {
                    it.onNext(transactionHash)
                }
            } catch (e: Exception) {
                // A thrown exception goes to onError, so the view shows that exception's message.
                e.printStackTrace()
                it.onError(e)
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onError(e: Throwable) {
                        // An error without a message is shown with a generic text.
                        if (view != null) {
                            view!!.onError(e.message ?: "转账失败")
                        }
                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    // The view gets the transaction hash returned by TokenUtil.transferETH.
                    override fun onNext(t: String) {
                        if (view != null) {
                            view!!.transferSuccess(t)
                        }
                    }

                })
    }
}
