/*
 * Lists coins with name, icon and a balance fetched on an io thread whenever a row is bound. Coins
 * named ODIN, in any letter case, use the wallet-wide lookup; the others query their own node and
 * contract with the same address. Each result reaches the row's TextView on the main thread, cut
 * to four decimals, and the running request sits in the view's tag so a rebind cancels it.
 */
package de.solmemex.browser.adapter

import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.Coin
import de.solmemex.browser.utils.web3j.TokenUtil

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

class OCBAdapter(address: String) : BaseQuickAdapter<Coin, BaseViewHolder>(R.layout.item_ocb) {
    /**
     * Mutable, so a change affects only rows bound afterwards; rows already shown keep their old
     * balance until they are rebound.
     */
    var address = address
    override fun convert(helper: BaseViewHolder, item: Coin) {
        helper.setText(R.id.ocbn, item.name)
        val ocbi = helper.getView<ImageView>(R.id.ocbi)
        OdinGlideModule.load(mContext, item.icon, ocbi, R.drawable.shape_cover)

        val ocbv = helper.getView<TextView>(R.id.ocbv)
        when (item.name.toUpperCase()) {
            "ODIN" -> getWalletBalance(ocbv)
            else -> getBalance(ocbv, item.node, address, item.contract)
        }


    }

    private fun getBalance(ocbv: TextView, url: String, address: String, contract: String) {
        // Runs TokenUtil.getBalance2 on an io thread and delivers on the main thread; the stream
        // emits one value or one error and never completes.
        Observable.create(ObservableOnSubscribe<BigDecimal> { emitter ->
            val balance2 = TokenUtil.getBalance2(url, address, contract)
            if (balance2 != null) {
                emitter.onNext(balance2)
            } else {
                // A null balance becomes an error, so no amount is written to the view.
                emitter.onError(Throwable("余额获取失败"))
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BigDecimal> {
                    override fun onComplete() {}
                    // A recycled row's TextView may still hold a request for the coin it showed
                    // before; disposing it here stops that late answer overwriting the new coin's
                    // balance.
                    override fun onSubscribe(d: Disposable) {
                        (ocbv.getTag(R.id.ocbv) as? Disposable)?.dispose()
                        ocbv.setTag(R.id.ocbv, d)
                    }
                    // Errors clear the view, so it shows no amount from an earlier row.
                    override fun onError(e: Throwable) {
                        ocbv.setText("")
                    }

                    override fun onNext(t: BigDecimal) {
                        // ROUND_DOWN truncates, so 1.23456789 shows as 1.2345 and 0.99999 as
                        // 0.9999, never rounding up.
                        ocbv.setText(t.setScale(4, BigDecimal.ROUND_DOWN).toString())
                    }

                })
    }

    /**
     * Same flow as getBalance, but asks TokenUtil.getBalance with only the adapter's address.
     */
    fun getWalletBalance(ocbv: TextView) {
        Observable.create(ObservableOnSubscribe<BigDecimal> { emitter ->
            val balance2 = TokenUtil.getBalance(address)
            if (balance2 != null) {
                emitter.onNext(balance2)
            } else {
                emitter.onError(Throwable("余额获取失败"))
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<BigDecimal> {
                    override fun onComplete() {}
                    override fun onSubscribe(d: Disposable) {
                        (ocbv.getTag(R.id.ocbv) as? Disposable)?.dispose()
                        ocbv.setTag(R.id.ocbv, d)
                    }
                    override fun onError(e: Throwable) {
                        ocbv.setText("")
                    }

                    override fun onNext(t: BigDecimal) {
                        ocbv.setText(t.setScale(4, BigDecimal.ROUND_DOWN).toString())
                    }

                })
    }


}
