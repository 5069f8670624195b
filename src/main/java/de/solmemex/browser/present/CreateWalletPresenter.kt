/*
 * Generates a new Ethereum wallet from the name and password held by the attached view, off the
 * main thread, then hands the wallet to the view for backup or shows the error message.
 */
package de.solmemex.browser.present

import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.ICreateWalletView
import de.solmemex.browser.utils.web3j.ETHWalletUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class CreateWalletPresenter : BasePresenter<ICreateWalletView>() {

    fun createWallet() {
        // The wallet is built inside the subscribe callback, so the view's input is read on the io
        // thread once subscription starts; any exception from generation is routed to onError
        // instead of escaping.
        Observable.create(object : ObservableOnSubscribe<ETHWallet> {
            override fun subscribe(emitter: ObservableEmitter<ETHWallet>) {
                try {
                    emitter.onNext(ETHWalletUtils.generateMnemonic(view!!.getWalletName(), view!!.getWalletPwd()))
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        })
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ETHWallet> {
                    override fun onSubscribe(d: Disposable) {

                    }
                    // Runs on the main thread because of observeOn; the view may have detached
                    // while generation ran, hence the check.
                    override fun onNext(t: ETHWallet) {
                        if (view != null) {
                            view?.jumpToWalletBackUp(t)
                        }
                    }
                    override fun onError(e: Throwable) {
                        if (view != null) {
                            view?.onError(e.message)
                        }
                    }
                    override fun onComplete() {

                    }
                })
    }
}
