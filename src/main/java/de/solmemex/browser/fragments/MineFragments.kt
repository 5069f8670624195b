/*
 * Shows the mining account screen. On each resume it reads the stored money address, invite-code
 * status and pool address, resets the profit and power fields, and starts background balance tasks
 * that fill them in. When no money address is stored, it shows a login dialog instead. The pool,
 * hash and plan entries and the notice menu item open other activities, and each first checks that
 * an address is stored. The presenter is asked to log in when an address exists but no login is
 * recorded, and it reports totals back through the IMineView setters.
 */
package de.solmemex.browser.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast

import de.solmemex.browser.R
import de.solmemex.browser.activitys.BindPoolActivity
import de.solmemex.browser.activitys.NoticeActivity
import de.solmemex.browser.activitys.SettingActivity
import de.solmemex.browser.activitys.center.ProPlanActivity
import de.solmemex.browser.activitys.hash.BuyHashActivity
import de.solmemex.browser.activitys.node.NodeListActivity
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.iview.IMineView
import de.solmemex.browser.present.MinePresenter
import de.solmemex.browser.utils.getFormAddress
import de.solmemex.browser.utils.getInviteCodeStatus
import de.solmemex.browser.utils.getIsLogin
import de.solmemex.browser.utils.getMoneyAddress
import de.solmemex.browser.utils.web3j.BalancePowerTask
import de.solmemex.browser.utils.web3j.BalanceTask
import de.solmemex.browser.utils.web3j.WalletDaoUtils
import de.solmemex.browser.views.dialog.InviteCodeDialog
import de.solmemex.browser.views.dialog.MinePowerExplainDialog
import kotlinx.android.synthetic.main.fragments_mine.*

class MineFragments : BaseOdinFragment<IMineView, MinePresenter>(), View.OnClickListener, IMineView {


    // An empty string means no wallet address is bound. The click handlers and the notice menu
    // item check this before opening anything.
    private var bindMoneyAddress = ""
    // A positive value means a pool is already bound. It is refreshed in initView and onResume,
    // and again just before the buy-hash choice.
    private var inviteCodeStatus = 0

    companion object {

        /**
         * One fragment is shared for the whole process, built on first access under a lock.
         */
        val instance: MineFragments by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { MineFragments() }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so onCreateOptionsMenu is called and the settings and notice items appear.
        setHasOptionsMenu(true)
        bindMoneyAddress = getMoneyAddress()
    }

    override fun onResume() {
        super.onResume()
        bindMoneyAddress = getMoneyAddress()
        inviteCodeStatus = getInviteCodeStatus()
        if (bindMoneyAddress != "") {
            // The fields are reset before the tasks start, so a previous account's figures are not
            // shown while the new ones load.
            tvProfit.text = "0"
            tvPowerValue.text = "0"
            poolAddress.text = "-"
            // Runs asynchronously and writes into tvProfit itself when done; setTotalProfit can
            // also overwrite the same view.
            BalanceTask(tvProfit).execute(getMoneyAddress())
            getMoneyAddress()?.let { BalancePowerTask(tvPowerValue, "http://203.0.113.10:24570", "0x19Ca2FDB4a79E9180f7b918d4bcEFAA747cFFB77", it).execute() }
            // Login is requested only when an address is present but the stored login flag is
            // false.
            if (!getIsLogin()) {
                getPresenter().login()
            }
        } else {
            showLoginDialog()
        }
        poolAddress.text = getFormAddress()

        // Shown with the "od" prefix in place of the leading "0"
        var mineAddress = getMoneyAddress()
        // For example, "0x1a2b" becomes "odx1a2b", because only the first character is dropped.
        if (mineAddress != null && mineAddress.startsWith("0x")) {
            mineAddress = "od" + mineAddress.substring(1)
        }
        this.mineAddress.text = mineAddress
        tvWalletName.text = WalletDaoUtils.getWalletName(bindMoneyAddress)
    }

    override fun getLayout(): Int {
        return R.layout.fragments_mine
    }

    override fun initData() {

    }

    // Repeats the address, wallet name and pool display of onResume, so the views are filled as
    // soon as the layout is inflated.
    override fun initView(view: View) {
        inviteCodeStatus = getInviteCodeStatus()
        bindMoneyAddress = getMoneyAddress()

        (activity as AppCompatActivity).setSupportActionBar(commToolBar)
        (commToolBar.layoutParams as RelativeLayout.LayoutParams).setMargins(0, 0, 0, 0)
        tvBindPool.setOnClickListener(this)
        tvMinePool.setOnClickListener(this)
        tvBuyHash.setOnClickListener(this)
        tvProPlan.setOnClickListener(this)
        var mineAddress = getMoneyAddress()
        if (mineAddress != null && mineAddress.startsWith("0x")) {
            mineAddress = "od" + mineAddress.substring(1)
        }
        this.mineAddress.text = mineAddress
        tvWalletName.text = WalletDaoUtils.getWalletName(bindMoneyAddress)
        poolAddress.text = getFormAddress()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.menu_mine, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item!!.itemId) {
            R.id.menu_setting -> SettingActivity.startSettingActivity(mContext)
            // Notices need a bound address; otherwise the login dialog is shown.
            R.id.menu_notice -> if (bindMoneyAddress != "") {
                startActivity(Intent(mContext, NoticeActivity::class.java))
            } else {
                showLoginDialog()
            }
        }
        // The result from super is returned even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 1212) {
            initData()
        }
    }

    override fun onClick(view: View) {
        when (view.id) {

            R.id.tvBindPool -> {
                if (bindMoneyAddress == "") {
                    showLoginDialog()
                    return
                }
                // Uses the status cached at resume or view creation; a positive value shows a
                // toast and blocks rebinding.
                if (inviteCodeStatus > 0) {
                    Toast.makeText(mContext, "已绑定矿池", Toast.LENGTH_SHORT).show()
                    return
                }
                BindPoolActivity.startBindPoolActivity(mContext)
            }
            R.id.tvBuyHash -> {
                if (bindMoneyAddress == "") {
                    showLoginDialog()
                    return
                }
                // Re-read here so that a pool bound since the last resume leads to the purchase
                // dialog rather than the invite-code dialog.
                inviteCodeStatus = getInviteCodeStatus()
                if (inviteCodeStatus > 0) {
                    // The purchase screen opens only from this dialog's listener, never directly
                    // from the click.
                    MinePowerExplainDialog(mContext, View.OnClickListener {
                        BuyHashActivity.startBuyHashActivity(mContext)
                    }).show()
                } else {
                    // Without a bound pool, this dialog's listener sends the user to bind one
                    // first.
                    InviteCodeDialog(mContext, View.OnClickListener {
                        BindPoolActivity.startBindPoolActivity(mContext)
                    }).show()
                }
            }
            R.id.tvProPlan -> {
                if (bindMoneyAddress == "") {
                    showLoginDialog()
                    return
                }
                ProPlanActivity.startProPlanActivity(mContext)
            }
        }
    }

    override fun setPoolName(poolName: String?) {

    }

    override fun setLoginName(loginName: String?) {

    }

    override fun setHeadhUrl(headUrl: String?) {

    }


    // Called by the presenter. It writes the same view the balance task fills, so whichever write
    // comes last is shown.
    override fun setTotalProfit(profit: String) {
        tvProfit.text = profit
    }

    override fun setTotalHash(hash: String) {
        tvPowerValue.text = hash
    }

    override fun setLicenceStr(licenceStr: String) {
    }

    override fun startNodeList() {

        NodeListActivity.startNodeListActivity(mContext)

    }

    override fun startNodeStatus(nodeId: String) {


    }

    override fun createPresenter(): MinePresenter {
        return MinePresenter()
    }

    // The fragment is its own view, so presenter callbacks arrive at the setters in this class.
    override fun createView(): IMineView {
        return this
    }

    override fun onNewIntent() {
    }
}
