/*
 * Imports an Ethereum wallet from a keystore, a private key or a mnemonic phrase, stores it, and
 * reports the result to ImportWalletView; it can also log in with the imported address. Each
 * import method builds a one-shot Observable. On the IO scheduler it reads content and password
 * from the view, loads the wallet through ETHWalletUtils and saves it with WalletDaoUtils. On the
 * main thread it passes the wallet, or a mapped error message, to the view. Login stores the
 * returned account details locally.
 */
package de.solmemex.browser.present

import android.util.Log

import com.fasterxml.jackson.core.JsonParseException

import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.LoginInfo
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.ImportWalletView
import de.solmemex.browser.model.UserModel
import de.solmemex.browser.utils.UnicornUtil
import de.solmemex.browser.utils.saveFormAddress
import de.solmemex.browser.utils.saveInviteCode
import de.solmemex.browser.utils.saveInviteCodeStatus
import de.solmemex.browser.utils.saveUser
import de.solmemex.browser.utils.web3j.ETHWalletUtils
import de.solmemex.browser.utils.web3j.WalletDaoUtils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ImportWalletPresenter : BasePresenter<ImportWalletView>() {
    /**
     * Used only by login; the three import methods do not touch it.
     */
    private val userModel = UserModel()
    /**
     * Reads the view's content as keystore JSON and unlocks it with the view's password. Unlike
     * the other two imports, a failed database insert does not call deleteFile. A
     * JsonParseException is shown as an invalid-keystore message.
     */
    fun importWalleByKeystoret() {
        // throttleFirst works inside this one subscription: it passes the first wallet and drops
        // further items for three seconds. Each call builds a new Observable, so separate calls
        // each get their own window.
        Observable.create(object : ObservableOnSubscribe<ETHWallet> {
            override fun subscribe(emitter: ObservableEmitter<ETHWallet>) {
                try {
                    // This runs on the IO scheduler, so the view's getters are read off the main
                    // thread.
                    val wallet =
                        ETHWalletUtils.loadWalletByKeystore(view!!.getContent(), view!!.getPassword())
                    // On a null wallet, subscribe returns without emitting anything, so the view
                    // gets neither importSuccess nor onError.
                    wallet ?: return
                    if (WalletDaoUtils.insertNewWallet(wallet)) {
                        emitter.onNext(wallet)
                    } else {
                        emitter.onError(Throwable("钱包导入失败"))
                    }
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }).throttleFirst(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ETHWallet> {
                override fun onSubscribe(d: Disposable) {

                }


                override fun onNext(t: ETHWallet) {
                    view!!.importSuccess(t)
                }

                // The message is compared as exact text first, so only that precise password
                // message is translated. Other errors show their own message, which may be null.
                override fun onError(e: Throwable) {
                    if ("Invalid password provided" == e.message) {
                        view!!.onError("密码错误")
                    } else if (e is JsonParseException) {
                        view!!.onError("KeyStore无效，请检查")
                    } else {
                        view!!.onError(e.message)
                    }
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Same flow as the keystore import, with the content read as a raw private key. If the insert
     * fails, the file at wallet.keystorePath is deleted before the error is emitted.
     */
    fun importWalleByPrivateKey() {
        Observable.create(object : ObservableOnSubscribe<ETHWallet> {
            override fun subscribe(emitter: ObservableEmitter<ETHWallet>) {
                try {
                    val wallet =
                        ETHWalletUtils.loadWalletByPrivateKey(view!!.getContent(), view!!.getPassword())
                    wallet ?: return
                    if (WalletDaoUtils.insertNewWallet(wallet)) {
                        emitter.onNext(wallet)
                    } else {
                        ETHWalletUtils.deleteFile(wallet.keystorePath)
                        emitter.onError(Throwable("钱包导入失败"))
                    }
                    emitter.onNext(wallet)
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }).throttleFirst(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ETHWallet> {
                override fun onSubscribe(d: Disposable) {

                }


                override fun onNext(t: ETHWallet) {
                    view!!.importSuccess(t)
                }

                // There is no JsonParseException branch here; every non-password error shows its
                // own message.
                override fun onError(e: Throwable) {
                    if ("Invalid password provided" == e.message) {
                        view!!.onError("密码错误")
                    } else {
                        view!!.onError(e.message)
                    }
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Derives the wallet from the word list along ETH_TYPE. If the insert fails, the keystore file
     * is deleted, as in the private key import.
     */
    fun importWalleByMnemonic() {
        Observable.create(object : ObservableOnSubscribe<ETHWallet> {
            override fun subscribe(emitter: ObservableEmitter<ETHWallet>) {
                try {
                    // Splitting on runs of whitespace after trimming drops empty tokens. For
                    // example, "a  b" gives two entries toward the 12-word minimum.
                    val mnemonics = view!!.getContent().trim().split(Regex("\\s+"))
                    // This is only a lower bound: 11 words are rejected here, while 12, 13 or 24
                    // words pass on to importMnemonic.
                    if (mnemonics.size < 12) {
                        emitter.onError(Throwable("助记词太短，请重新输入"))
                        return
                    }
                    val wallet = ETHWalletUtils.importMnemonic(ETH_TYPE, mnemonics, view!!.getPassword())
                    wallet ?: return
                    if (WalletDaoUtils.insertNewWallet(wallet)) {
                        emitter.onNext(wallet)
                    } else {
                        ETHWalletUtils.deleteFile(wallet.keystorePath)
                        emitter.onError(Throwable("钱包导入失败"))
                    }
                    emitter.onNext(wallet)
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
        }).throttleFirst(3, TimeUnit.SECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ETHWallet> {
                override fun onSubscribe(d: Disposable) {

                }


                override fun onNext(t: ETHWallet) {
                    view!!.importSuccess(t)
                }

                override fun onError(e: Throwable) {
                    if ("Invalid password provided" == e.message) {
                        view!!.onError("密码错误")
                    } else {
                        view!!.onError(e.message)
                    }
                }

                override fun onComplete() {

                }
            })
    }

    /**
     * Uses the value from the view's setWalletAddress() as the account, with an empty string as
     * the second argument. On success it stores the user, invite code, invite status (taken from
     * inviteId) and from-address, and then writes a debug log line.
     */
    fun login(){
        userModel.login(view!!.setWalletAddress(),"").subscribe(object :OdinObserver<LoginInfo>(view){
            override fun onSuccess(loginInfo: LoginInfo) {
                saveUser(loginInfo)
                UnicornUtil.setUserInfo(loginInfo)
                val inviteCode=loginInfo.inviteCode
                saveInviteCode(inviteCode)
                saveInviteCodeStatus(loginInfo.inviteId)
                val fromAddress=loginInfo.fromAddress
                saveFormAddress(fromAddress)
                Log.d("dev", "onSuccess: 登录成功")
            }
        })
    }

    /**
     * BIP-44 path: purpose 44, coin type 60 (Ethereum), first account, external chain, first
     * address. It is set when the presenter is constructed, before any subscribe block reads it.
     */
    private val ETH_TYPE = "m/44'/60'/0'/0/0"
}
