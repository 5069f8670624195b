/*
 * Token transfer screen that sends a token from one wallet address and shows that address's token
 * balance. The launcher puts four extras on the intent: "a" is the sender address, "url" is the
 * node endpoint, "ca" is the token contract and "cn" is the display name. The getters below read
 * these extras back by key. initData fetches the balance on the IO scheduler and shows it on the
 * main thread. The transfer button checks the inputs, then opens PayPwdDialog, and its password
 * callback calls transfer. transfer derives the private key, sends the token and, on success,
 * closes the dialog and fetches the balance again.
 */
package de.solmemex.browser.activitys.oc

import android.content.Context
import android.content.Intent

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.web3j.Erc20Util
import de.solmemex.browser.utils.web3j.TokenUtil
import de.solmemex.browser.utils.web3j.WalletDaoUtils
import de.solmemex.browser.views.dialog.PayPwdDialog

import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.math.BigDecimal

import kotlinx.android.synthetic.main.activity_oc_b_transfer.*

/**
 *
 * Desc: 代币转账页
 */
class OCBTransferActivity : BaseOdinActivity<IBaseView,BasePresenter<IBaseView>>() {
    // Last balance that was fetched. It stays zero until getBalance's onNext replaces it, and
    // tvAllCB copies this value into the amount field.
    private var balance: BigDecimal = BigDecimal(0.0)
     // Stored as a field so that transfer's onNext can dismiss it after a send succeeds. A new
     // dialog replaces it on each tap of the transfer button.
     var pwdDialog: PayPwdDialog?=null
    companion object {
        /**
         * Only this launcher puts the extras that initView, getBalance and the private getters
         * read, so the key names here must match theirs.
         */
        fun startOCBTransferActivity(context: Context,a: String,url:String, ca: String,cn: String) {
            var mIntent = Intent(context, OCBTransferActivity::class.java)
            mIntent.putExtra("a", a)
            mIntent.putExtra("url", url)
            mIntent.putExtra("ca", ca)
            mIntent.putExtra("cn", cn)
            context.startActivity(mIntent)
        }
    }

    override fun createPresenter(): BasePresenter<IBaseView>?  = null
    override fun createView(): IBaseView? = null

    override fun getLayout(): Int = R.layout.activity_oc_b_transfer

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        tcn.text = intent.getStringExtra("cn")
        // Placeholder text with a zero balance, shown until getBalance delivers a value.
        tvCBalance.text="可用 0.0000 ${intent.getStringExtra("cn")}"
        tvAllCB.setOnClickListener {
            edCAmount.setText(balance.toString())
        }
        btnCTransfer.setOnClickListener {
                // Both fields are only checked for being empty; the address format and the
                // amount's numeric value are not checked here.
                if (getToA().isEmpty() ) {
                    showShortToast("请输入地址")
                    return@setOnClickListener
                }
                if (getV().isEmpty()) {
                    showShortToast("请输入数量")
                    return@setOnClickListener
                }
                // The password typed into the dialog goes straight to transfer.
                pwdDialog = PayPwdDialog(mContext, object : PayPwdDialog.PwdCallback{
                    override fun callback(pwd: String) {
                        transfer(pwd)
                    }
                })
                pwdDialog!!.show()
        }
    }

    override fun initData() {
        getBalance()
    }

    private fun getBalance() {
        // TokenUtil.getBalance2 runs on Schedulers.io with the url, a and ca extras. A null result
        // becomes onError with a failure message, so no balance is ever set to null.
        Observable.create(ObservableOnSubscribe<BigDecimal> { obs ->
            var balance = TokenUtil.getBalance2(intent.getStringExtra("url"), intent.getStringExtra("a"), intent.getStringExtra("ca"))
            if (balance != null) {
                obs.onNext(balance)
            } else {
                obs.onError(Throwable("余额获取失败"))
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<BigDecimal> {
                override fun onComplete() {
                }

                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(t: BigDecimal) {
                    // Updates the field as well as the label, so the fill-all button uses the
                    // newest value.
                    balance = t
                    tvCBalance.text = "可用 ${balance.toString()} ${intent.getStringExtra("cn")}"
                }

                override fun onError(e: Throwable) {
                    // On failure the label keeps the previous text, and only a toast reports the
                    // error.
                    showShortToast(e.message)
                }
            })
    }
    // An address typed with the "odx" prefix is rewritten to "0x"; for example "odxab12" becomes
    // "0xab12". Any other input comes back trimmed but otherwise unchanged. The click check and
    // transfer both call this, so both see the same converted address.
    fun getToA(): String{
        var toa = edcToAddress.text.toString().trim()
        if (toa.startsWith("odx")) {
            toa = "0x"+toa.substring(3)
        }
        return toa
    }
    // Returns the trimmed text without parsing it; transferERC20Token receives the amount as a
    // string.
    fun getV():String{
        return edCAmount.text.toString().trim()
    }

    // On the IO scheduler it looks up the stored wallet for the sender address, derives the
    // private key from pwd, and calls transferERC20Token. The result string is delivered on the
    // main thread.
    fun transfer(pwd:String) {
        Observable.create(ObservableOnSubscribe<String> { obs ->
            try {
                var wallet = WalletDaoUtils.queryWalletByAddress(getA())
                // With no stored wallet, the chain ends with an error before any key derivation.
                if (wallet == null) {
                    obs.onError(Throwable("钱包信息加载失败"))
                    return@ObservableOnSubscribe
                }
                val privateKey = TokenUtil.getPrivateKey(pwd, wallet)
                val result = Erc20Util.transferERC20Token(getUrl(), getA(), getToA(), getV(), privateKey, getCa())
                if (result != null) {
                    obs.onNext(result)
                }
            } catch (e: Exception) {
                // Only the exact message "Invalid password provided" is mapped to the
                // wrong-password toast; every other exception is passed on unchanged.
                if ("Invalid password provided" == e.message) {
                    obs.onError(Throwable("密码错误"))
                } else {
                    obs.onError(e)
                }
                e.printStackTrace()
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onNext(t: String) {
                        // Only the success path dismisses the dialog, so after an error the dialog
                        // stays open.
                        pwdDialog?.dismiss()
                        showShortToast("交易已发送")
                        getBalance()
                    }

                    override fun onError(e: Throwable) {
                        showShortToast(e.message)
                    }

                    override fun onComplete() {
                    }
                    override fun onSubscribe(d: Disposable) {
                    }
                })
    }
    private fun getUrl(): String {
        return intent.getStringExtra("url")
    }
    private fun getA(): String {
        return intent.getStringExtra("a")
    }
    private fun getCa(): String {
        return intent.getStringExtra("ca")
    }

    override fun getTitleText(): String {
        return "转账"
    }
}
