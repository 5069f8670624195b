/*
 * Shows the mining dashboard: total and current hash values, a countdown, the balance, and
 * shortcuts to the income, buy-power, explore, plan and lock-plan screens. MiningPresenterNew
 * pushes results back through the IMiningView methods. Each onResume reloads the saved invite-code
 * status and wallet address. With an address it logs in if needed, fetches the airdrop time and
 * starts the power and balance tasks; without one it shows the login dialog. The lock-plan flow
 * ends in either setOnSuccess or setOnError, and setOnError collects the payment password before
 * calling presenter.setApprove.
 */
package de.solmemex.browser.fragments

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import de.solmemex.browser.R
import de.solmemex.browser.activitys.BindPoolActivity
import de.solmemex.browser.activitys.explore.ExploreActivity
import de.solmemex.browser.activitys.explore.LockPlanActivity
import de.solmemex.browser.activitys.explore.PlanActivity
import de.solmemex.browser.activitys.hash.BuyHashActivity
import de.solmemex.browser.activitys.hash.MiningIncomeActivity
import de.solmemex.browser.api.net.vo.Notice
import de.solmemex.browser.api.net.vo.OdinOre
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.iview.IMiningView
import de.solmemex.browser.present.MiningPresenterNew
import de.solmemex.browser.utils.ClickUtils
import de.solmemex.browser.utils.CountTimer
import de.solmemex.browser.utils.inviteCodeStatus as savedInviteCodeStatus
import de.solmemex.browser.utils.isLogin
import de.solmemex.browser.utils.moneyAddress
import de.solmemex.browser.utils.rotation360
import de.solmemex.browser.utils.stop
import de.solmemex.browser.utils.web3j.BalanceTaskOthor
import de.solmemex.browser.utils.web3j.MyPowerTask
import de.solmemex.browser.utils.web3j.TokenUtil
import de.solmemex.browser.utils.web3j.WalletDaoUtils
import de.solmemex.browser.views.dialog.InviteCodeDialog
import de.solmemex.browser.views.dialog.LockPlanApprovePowerDialog
import de.solmemex.browser.views.dialog.MinePowerExplainDialog
import de.solmemex.browser.views.dialog.PayPwdDialog
import de.solmemex.browser.views.dialog.PowerExplainDialog
import kotlinx.android.synthetic.main.fragment_mining_fragments.*

import java.math.BigDecimal

class MiningFragments : BaseOdinFragment<IMiningView, MiningPresenterNew>(),IMiningView {

    companion object {
        /**
         * Created lazily on first access, and the SYNCHRONIZED mode ensures every caller gets the
         * same single instance even from several threads.
         */
        val instance: MiningFragments by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            MiningFragments()
        }
    }
    /**
     * Holds the countdown created by setTime, so a later call and onDestroy can cancel it.
     */
    private var countTimer: CountTimer?  = null
    private var bindEth: String? = null

    internal var inviteCodeStatus: Int = 0 //0为绑定邀请码  1 为购买能量
    /**
     * Assigned only inside setOnError, before the dialog is shown, so the password callback can
     * dismiss the dialog that invoked it.
     */
    internal lateinit var payPwdDialog: PayPwdDialog

    override fun getLayout(): Int {
        return R.layout.fragment_mining_fragments
    }

    /**
     * Sets the header title and wires the income row to MiningIncomeActivity and the description
     * row to PowerExplainDialog.
     */
    override fun initView(view: View) {
        view!!.findViewById<TextView>(R.id.commTitle).text = "挖矿进行中"
        view!!.findViewById<RelativeLayout>(R.id.rlMiningIncome).setOnClickListener {
            MiningIncomeActivity.startMiningIncomeActivity(mContext)
        }

        view!!.findViewById<LinearLayout>(R.id.ll_desc).setOnClickListener {
            PowerExplainDialog(activity!!).show()
        }
    }

    override fun initData() {
        rotation360(ivGif)
    }

    override fun onResume() {
        super.onResume()
        // Re-read on every resume, so the buy-power tile follows a status that changed while
        // another screen was open.
        inviteCodeStatus = savedInviteCodeStatus
        bindEth = moneyAddress
        // The remote work runs only when a wallet address is saved. Otherwise the user is asked to
        // log in and no tasks start.
        if (moneyAddress != ""){
            if (bindEth!!.startsWith("0x")){
                bindEth = "od"+bindEth!!.substring(1)
            }

            if (!isLogin){
                presenter.login()
            }
            presenter.getAirDropTime()
            // These two background tasks receive tvHashValue and tvBlance as their targets.
            // getNumber later reads tvBlance back.
            MyPowerTask(tvHashValue,"http://203.0.113.10:24570","0x19Ca2FDB4a79E9180f7b918d4bcEFAA747cFFB77",moneyAddress!!).execute()
            BalanceTaskOthor(tvBlance,"http://203.0.113.20:24570",moneyAddress!!,"0x3F701Ac65A592468824AAE00C9AC6d167d68C0d4").execute()
        }else{
            showLoginDialog()
        }

        // The listeners are set again on each resume, and each setOnClickListener replaces the
        // previous one instead of stacking.
        view!!.findViewById<RelativeLayout>(R.id.buy_power).setOnClickListener {
            // A positive status leads to the power explanation and then to buying hash. Status 0
            // first sends the user to bind a pool through the invite-code dialog.
            if (inviteCodeStatus > 0) {
                MinePowerExplainDialog(mContext) { BuyHashActivity.startBuyHashActivity(mContext) }.show()
            } else {
                InviteCodeDialog(mContext) { BindPoolActivity.startBindPoolActivity(mContext) }.show()
            }
        }

        view!!.findViewById<RelativeLayout>(R.id.explore).setOnClickListener {
            ExploreActivity.startExploreActivity(mContext)
        }

        view!!.findViewById<RelativeLayout>(R.id.buy_plan).setOnClickListener {
            PlanActivity.startPlanActivity(mContext)
        }
        //锁仓
        ClickUtils.setSingleClickListener(view!!.findViewById<RelativeLayout>(R.id.lock_plan), View.OnClickListener {
                presenter?.getApprove()
        })
    }

    override fun createPresenter(): MiningPresenterNew {
        return MiningPresenterNew()
    }

    override fun createView():IMiningView{
        return this
    }
    // 全网算力
    override fun setTotalHash(totalHash: String?) {
        // Expects a numeric string and shows it in units of 10^8 with two decimals, rounded half
        // up. For example, "250000000" becomes "2.50".
        val hash = BigDecimal(totalHash)
        tvTotalHash.text = "全网算力值  "+hash.divide(BigDecimal(100000000),2,BigDecimal.ROUND_HALF_UP).toString()+" 亿"
    }
    //当前算力值
    override fun setHashValue(hashValue: String?) {
        // Rounds to a whole number, half up. For example, "12.5" shows as "13" and "12.4" shows as
        // "12".
        val hash = BigDecimal(hashValue)
        tvHashValue.text = "当前算力值  "+hash.setScale(0,BigDecimal.ROUND_HALF_UP).toString()
    }
    // Restarts the countdown shown in tvTime
    override fun setTime(time: Long) {
        // Cancelling the running countdown first keeps only one timer writing to tvTime.
        if (countTimer!=null){
            countTimer!!.cancel()
        }
        countTimer = CountTimer(tvTime,time)
        countTimer!!.start()
    }

    override fun setNotices(notices: List<Notice>) {
    }

    override fun setOdinOre(odinOre: List<OdinOre>?) {
    }

    override fun setOdinValue(odinValue: String?) {
    }

    /**
     * Opens the lock-plan screen directly when approval succeeds.
     */
    override fun setOnSuccess() {
        LockPlanActivity.startLockPlanActivity(mContext)
    }

    /**
     * Explains the approval first, then asks for the payment password. The wallet for moneyAddress
     * is decrypted with that password, and the resulting private key goes to presenter.setApprove.
     */
    override fun setOnError() {
        LockPlanApprovePowerDialog(mContext) {
            payPwdDialog = PayPwdDialog(mContext, object : PayPwdDialog.PwdCallback {
                    override fun callback(pwd: String) {
                        try {
                            // The dialog is dismissed only after the key is derived and passed on.
                            // A failure leaves the dialog open so the user can retry.
                            val privateKey = TokenUtil.getPrivateKey(pwd, WalletDaoUtils.queryWalletByAddress(moneyAddress))
                            presenter.setApprove(privateKey)
                            payPwdDialog.dismiss()
                        } catch (e: Exception) {
                            // A wrong password is detected by this exact exception message and
                            // shown as a short fixed toast. Any other error shows its own message.
                            if ("Invalid password provided" == e.message) {
                                Toast.makeText(mContext, "密码错误", Toast.LENGTH_SHORT).show()
                            } else {
                                Toast.makeText(mContext, e.message, Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                })
            payPwdDialog.show()
        }.show()
    }

    /**
     * Returns the balance exactly as the text in tvBlance currently reads.
     */
    override fun getNumber(): String? {
        return tvBlance.text.toString()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown so it stops ticking once the fragment is gone.
        if (countTimer != null) countTimer!!.cancel()
        stop()
    }

}
