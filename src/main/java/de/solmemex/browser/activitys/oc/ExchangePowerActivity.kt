/*
 * Lets the user turn part of a token balance into power units and send that token amount through
 * an ERC-20 transfer. initView reads the balance from the intent and scales it by a per-token
 * multiplier chosen from cn to get the maximum power. A seek bar picks the power and turns it back
 * into a token amount, kept in lastGunBalance. The submit button checks that amount and opens a
 * password dialog. The dialog calls transfer, which signs and sends on an IO thread and then
 * starts a balance query.
 */
package de.solmemex.browser.activitys.oc

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.widget.SeekBar

import de.solmemex.browser.R
import de.solmemex.browser.activitys.hash.HashValueActivity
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

import kotlinx.android.synthetic.main.activity_exchange_power.*

import java.math.BigDecimal

class ExchangePowerActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {
    /**
     * Power units per whole token, set in initView from cn; for any cn other than "gung" or "frig"
     * it stays 0, so the maximum power is 0.
     */
    var gunFrig = 0
    var gunFrigs = 0.0
    /**
     * These getters read the launch intent on every access and throw NullPointerException if the
     * extra is missing; the extras are written by startExchangePowerActivity.
     */
    private val url: String get() = intent.getStringExtra("url")!!
    private val gun: String get() = intent.getStringExtra("balance")!!
    private val a: String get() = intent.getStringExtra("a")!!
    val CA: String get() = intent.getStringExtra("ca")!!
    private val cn: String get() = intent.getStringExtra("cn")!!
    private val toA: String get() = "0x00000000000000000000000000000000000000000"
    var pwdDialog: PayPwdDialog? = null

    /**
     * Token amount that will be sent, as a string. initView first sets it to the full balance, the
     * seek bar listener overwrites it, and both the submit check and transfer read it.
     */
    var lastGunBalance = ""
    companion object {
        fun startExchangePowerActivity(context: Context, balance: String, a: String, cn: String, url: String, ca: String) {
            val intent = Intent(context, ExchangePowerActivity::class.java)
            intent.putExtra("a", a)
            intent.putExtra("cn", cn)
            intent.putExtra("url", url)
            intent.putExtra("ca", ca)
            intent.putExtra("balance", balance)
            context.startActivity(intent)
        }
    }

    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }

    override fun getLayout(): Int {
        return R.layout.activity_exchange_power
    }

    override fun getTitleText(): String {
        return "兑换算力"
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_power,menu)
        return super.onCreateOptionsMenu(menu)
    }
    /**
     * Every menu item opens HashValueActivity, then falls through to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        HashValueActivity.startHashValueActivity(mContext)
        return super.onOptionsItemSelected(item)
    }
    override fun initView() {
        // For example, cn "gung" gives 100000000 power per token and "frig" gives 200000000.
        when (cn) {
            "gung" -> {
                gunFrig = 100000000
                gunFrigs = 100000000.0
            }
            "frig" -> {
                gunFrig = 200000000
                gunFrigs = 200000000.0
            }
        }
        lastGunBalance = gun
        val balance: Double = gun.toDouble()
        // ROUND_DOWN truncates the shown balance to 3 decimals, e.g.
        // 1.23456 becomes 1.234 and never exceeds the real balance.
        var balanceDouble: Double = BigDecimal.valueOf(balance).setScale(3, BigDecimal.ROUND_DOWN).toDouble()

        gunShow.text = "可用 ${balanceDouble} $cn"
        initToolbar(commToolBar, commTitle)
        // With cn "gung" and a balance of 1.23456, the shown balance is 1.234 and the maximum
        // power is 1.234 × 100000000 = 123400000, truncated to Int.
        var maxPower = (gunFrig * balanceDouble).toInt()
        lastPower.text = "$maxPower 算力"
        power.text = "$maxPower"
        exchangePower.text = "$maxPower 算力"
        lastGun.text = "$balanceDouble $cn "
        //最大值
        sekPower.max = maxPower
        sekPower.progress = maxPower
        // 调用SeekBar置默认位置需添加在最大值之后

        //滑动
        sekPower.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                //拖动条进度改变时响应的事件
                power.text = progress.toString()
                exchangePower.text = "$progress 算力"
                // Converts power back to tokens and rounds up to 3 decimals, so 50000000 gives 0.5
                // and 12345 gives 0.00012345, which becomes 0.001.
                var a = (progress / gunFrigs)
                val bd = BigDecimal.valueOf(a)
                val last = bd.setScale(3, BigDecimal.ROUND_UP).toDouble()
                lastGunBalance = "$last"
                lastGun.text = "$last ${cn}"
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {  //拖动条开始拖动的时候调用的方法

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {   //拖动条停止拖动的时候调用的方法

            }

        })
        btnSubmit.setOnClickListener {
            Log.d("Lwq", "=initView: $lastGunBalance" + "initView:= " + "$CA")
            // Blocks the transfer when the chosen amount is 0 or less, such as when the slider is
            // at 0.
            if (lastGunBalance.toDouble() <= 0) {
                showShortToast("余额不足")
                return@setOnClickListener
            }
            // The dialog hands the entered password to transfer; only a successful send dismisses
            // it, so the dialog stays open after an error.
            pwdDialog = PayPwdDialog(mContext, object : PayPwdDialog.PwdCallback {
                override fun callback(pwd: String) {
                    transfer(pwd)
                }
            })
            pwdDialog!!.show()
        }
    }

    fun transfer(pwd: String) {
        // The wallet lookup, key derivation and network send all run on Schedulers.io(), and the
        // results are delivered on the main thread for toasts and dialog changes.
        Observable.create(ObservableOnSubscribe<String> {
            try {
                val wallet = WalletDaoUtils.queryWalletByAddress(a)
                if (wallet == null) {
                    it.onError(Throwable("钱包信息加载失败"))
                    return@ObservableOnSubscribe
                }
                val privateKey = TokenUtil.getPrivateKey(pwd, wallet)
                // Sends lastGunBalance tokens of contract CA from address a to toA through the
                // node at url, signed with the key unlocked by the password.
                val resp = Erc20Util.transferERC20Token(url, a, toA, lastGunBalance, privateKey, CA)
                // A null response emits nothing, so the user sees no toast and the dialog stays
                // open.
                if (resp != null) {
                    it.onNext(resp)
                }
            } catch (e: Exception) {
                // The wrong-password exception, matched by its exact message, is turned into a
                // localized message for the toast; any other exception is passed on unchanged.
                if ("Invalid password provided" == e.message) {
                    it.onError(Throwable("密码错误"))
                } else {
                    it.onError(e)
                }
                e.printStackTrace()
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<String> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: String) {
                pwdDialog?.dismiss()
                showShortToast("交易已发送")
                getBalance()
            }

            override fun onError(e: Throwable) {
                showShortToast(e.message)
            }
        })
    }

    private fun getBalance() {
        Observable.create(ObservableOnSubscribe<BigDecimal> {
            // Queries the token balance with the same url, address and contract extras; a null
            // result is reported as an error through getView().
            val balance = TokenUtil.getBalance2(intent.getStringExtra("url"), intent.getStringExtra("a"), intent.getStringExtra("ca"))
            if (balance != null)
                it.onNext(balance)
            else {
                it.onError(Throwable("余额获取失败"))
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<BigDecimal> {
            override fun onComplete() {

            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onNext(t: BigDecimal) {

            }

            override fun onError(e: Throwable) {
                getView()!!.onError(e.message)
            }
        })
    }

    override fun initData() {
    }

}
