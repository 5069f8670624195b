/*
 * Shows one staking deposit passed in through the intent and lets the wallet owner redeem it once
 * its lock period ends. initData fills in the address, the creation time, the duration and the
 * unlock time, then asks the presenter for the staked amount and the withdrawal history; for type
 * 2 it also asks for the number of addresses staked with this owner. The presenter answers through
 * setMortgageNum, setExtracts and setUserCount, which fill the labels and the list. Before opening
 * the password dialog, the withdraw button checks the unlock time, the loaded amount and, for type
 * 2, that the count is zero. The dialog turns the password into a private key and calls the
 * matching presenter withdrawal; ransomSuccess closes the dialog and returns RESULT_OK.
 */
package de.solmemex.browser.activitys.gg

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import de.solmemex.browser.R
import de.solmemex.browser.adapter.ExtractTransAdapter
import de.solmemex.browser.api.net.vo.gg.ExtractTrans
import de.solmemex.browser.api.net.vo.gg.GGMain
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.gg.IRansomView
import de.solmemex.browser.present.gg.RansomPresenter
import de.solmemex.browser.utils.TimeUtil
import de.solmemex.browser.utils.web3j.TokenUtil
import de.solmemex.browser.views.dialog.PayPwdDialog
import kotlinx.android.synthetic.main.activity_g_ransom.*

import java.math.BigDecimal
import java.util.Calendar

class GRansomActivity : BaseOdinActivity<IRansomView, RansomPresenter>(), IRansomView {

    private lateinit var extractTransAdapter: ExtractTransAdapter

    /**
     * Kept so ransomSuccess can dismiss it; a new dialog replaces it each time the password prompt
     * opens.
     */
    private var payPwdDialog: PayPwdDialog? = null

    // 抵押数
    private var mortgage: BigDecimal = BigDecimal(0)

    // number of mortgage addresses; -1 until loaded
    private var smiltNum: BigDecimal = BigDecimal(-1)

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        extractTransAdapter = ExtractTransAdapter()
        rvExtractTrans.adapter = extractTransAdapter

        btnWithdraw.setOnClickListener {

            var calendar = Calendar.getInstance()

            // The unlock moment is the creation time plus the lock length in calendar months: 12
            // for type 2, otherwise ggMain.month. Calendar.add clamps the day, so a deposit made
            // on the 31st with a one-month lock unlocks on the last day of a following shorter
            // month.
            calendar.timeInMillis = ggMain.createTimeLong

            if(ggMain.type == 2) {
                calendar.add(Calendar.MONTH, 12)
            } else {
                calendar.add(Calendar.MONTH, ggMain.month)
            }

            val ransomTimeStr = calendar.time

            val ransomTime = ransomTimeStr.time

            // Uses the device clock, with the same month rule that initData uses for the displayed
            // unlock time.
            if ((System.currentTimeMillis() < ransomTime)) {
                showShortToast("can not ransom")
                return@setOnClickListener
            }

            // mortgage keeps its zero start value until setMortgageNum delivers the staked amount,
            // so a press before that load finishes is refused here.
            if (mortgage <= BigDecimal(0)) {
                showShortToast("Mortgage ODIN error, please go back and try again")
                return@setOnClickListener
            }

            // Because smiltNum starts at -1, a type 2 deposit stays blocked until setUserCount
            // reports exactly zero; other types skip this check.
            if (ggMain.type == 2 && smiltNum != BigDecimal(0)) {
                showShortToast("Number of mortgage addresses > 0 ,can not ransom")
                return@setOnClickListener
            }

            showPwdDialog()
        }
    }

    private fun showPwdDialog() {
        val callback = object : PayPwdDialog.PwdCallback {
            override fun callback(pwd: String) {
                try {
                    // getPrivateKey throws for a wrong password before any withdrawal starts; the
                    // message "Invalid password provided" is shown as a short toast, and any other
                    // failure shows its own message.
                    val privateKey = TokenUtil.getPrivateKey(pwd, wallet)

                    if (ggMain.type == 2) {
                        // Type 2 redeems through withdrawOwnerDeposit and other types through withdrawUserDeposit. Both pass the
                        // full staked amount.
                        presenter?.withdrawOwnerDeposit(privateKey, mortgage.toString())
                    } else {
                        presenter.withdrawUserDeposit(privateKey, mortgage.toString())
                    }
                } catch (e: Exception) {
                    if ("Invalid password provided" == e.message) {
                        Toast.makeText(mContext, "Invalid Password", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(mContext, e.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }

        payPwdDialog = PayPwdDialog(mContext, callback)
        payPwdDialog!!.show()
    }

    override fun initData() {
        val address = getUserAddress()
        // Only the leading 0 of a 0x prefix is replaced, so "0xab12" is shown as "odxab12".
        if (address.startsWith("0x")) {
            findViewById<TextView>(R.id.userAddress).text = "od" + address.substring(1)
        } else {
            findViewById<TextView>(R.id.userAddress).text = address
        }

        mortgageTime.text = TimeUtil.getStringByFormat(ggMain.createTimeLong, "yyyy-MM-dd HH:mm:ss")

        // Type 2 shows the smelter rows and requests the owner count; the chosen month value feeds
        // both the duration label and the unlock time.
        val month = if (ggMain.type == 2) {
            val tvSmelter = findViewById<TextView>(R.id.tvSmelter)
            tvSmelter.visibility = View.VISIBLE

            val rlSmelter = findViewById<RelativeLayout>(R.id.rlSmelter)
            rlSmelter.visibility = View.VISIBLE

            presenter?.loadOwnerUserCounts()
            12
        } else {
            ggMain.month
        }

        mortgageDuration.text = "$month months"

        val calendar = Calendar.getInstance()

        calendar.timeInMillis = ggMain.createTimeLong

        calendar.add(Calendar.MONTH, month)

        val ransomTime = calendar.time

        findViewById<TextView>(R.id.ransomTime).text = TimeUtil.getStringByFormat(ransomTime.time, "yyyy-MM-dd HH:mm:ss")

        presenter?.loadUserDepositsNum()

        presenter?.loadExtractTrans()
    }

    /**
     * For type 2 the smelter is this wallet itself; otherwise it is the address stored on the
     * deposit.
     */
    override fun getSmelterAddress(): String {
        return if (ggMain.type == 2) getUserAddress() else ggMain.userAddress
    }

    override fun getUserAddress(): String {
        return wallet.address
    }

    override fun setMortgageNum(mortgage: BigDecimal) {
        this.mortgage = mortgage

        mortgageNum.text = "$mortgage"
    }

    override fun setUserCount(count: BigDecimal) {
        this.smiltNum = count
        mortgagePNum.text = "$count"
    }

    /**
     * Dismisses the password dialog only if one was opened, then reports RESULT_OK to a caller
     * that started this screen for a result.
     */
    override fun ransomSuccess() {
        payPwdDialog?.dismiss()
        showShortToast("Request Success")
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun setExtracts(data: List<ExtractTrans>) {
        extractTransAdapter.addData(data)
    }

    override fun getLayout() = R.layout.activity_g_ransom

    override fun getTitleText() = "Ransom"

    override fun createPresenter() = RansomPresenter()

    override fun createView(): IRansomView {
        return this
    }

    /**
     * Read from the launching intent on every access; opening the screen without this extra, e.g.
     * not through startGRansomActivity, makes the cast throw.
     */
    private val ggMain: GGMain
        get() = intent.getSerializableExtra("ggMain") as GGMain

    private val wallet: ETHWallet
        get() = intent.getSerializableExtra("wallet") as ETHWallet

    companion object {
        /**
         * The extra keys must match the ones the ggMain and wallet getters read.
         */
        fun startGRansomActivity(context: Context, ggMain: GGMain, wallet: ETHWallet) {
            context.startActivity(Intent(context, GRansomActivity::class.java).also {
                it.putExtras(Bundle().also { ex ->
                    ex.putSerializable("ggMain", ggMain)
                    ex.putSerializable("wallet", wallet)
                })
            })
        }
    }
}
