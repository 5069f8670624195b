/*
 * Shows a card's details, sends a transfer through TokenUtil off the main thread, and reports a
 * completed purchase to the server. transfer reads the destination address and amount from the
 * view on the IO thread, and it delivers the hash or the error on the main thread.
 */
package de.solmemex.browser.present

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.Card
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.ICardDetailView
import de.solmemex.browser.model.CardModel
import de.solmemex.browser.rx.RxSchedulers
import de.solmemex.browser.utils.web3j.TokenUtil

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class CardDetailPresenter: BasePresenter<ICardDetailView>() {
    private lateinit var card: Card

    fun getCardData() {
        card = view.getCard()
        view.setCardName(card.cardName)
        // ODIN is appended directly to the price, so a price of 5 shows as "5ODIN".
        view.setCardPrice(card.cardPrice.toString() + "ODIN")
        view.setCardType(card.cardType)
        // A null power or power description throws here.
        view.setCardPower(card.cardPower!!)
        view.setCardPowerDescs(card.powerDescs!!)
    }

    fun transfer(fromAddress: String, privateKey: String) {
        // Emits at most one value or one error and never completes. The blocking transfer runs on
        // the IO scheduler, and results arrive on the main thread.
        Observable.create<String> { emitter ->
            try {
                val toAddress = view!!.getToAddress()
                val hash = TokenUtil.transferETH(fromAddress, privateKey, toAddress, view!!.getAmount(), 0)
                when {
                    // A null hash from TokenUtil is turned into an error, so the view gets onError
                    // rather than a success.
                    hash == null -> emitter.onError(Throwable("转账失败"))
                    else -> emitter.onNext(hash)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                emitter.onError(e)
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(t: String) {
                        // The hash reaches the view only if the view still exists.
                        view?.transferSuccess(t)
                    }

                    override fun onError(e: Throwable) {
                        // An error with no message is reported with a generic text, and nothing is
                        // reported once the view is gone.
                        if (view != null) {
                            view!!.onError(e.message ?: "转账失败")
                        }
                    }
                })
    }

    fun callAfterBuy(cardId: String, hash: String) {
        CardModel().callAfterBuy(cardId, hash).compose(RxSchedulers.ioMain())
                .subscribe(object : OdinObserver<Any>() {
                    override fun onSuccess(data: Any?) {
                        view?.buySuccess()
                    }
                })
    }
}
