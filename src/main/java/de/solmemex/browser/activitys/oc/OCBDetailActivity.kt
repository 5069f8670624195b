/*
 * Shows a single token of a wallet. The extras n, a, cn, url and ca, set by
 * startOCBDetailActivity, carry the wallet name, address, coin name, node URL and contract.
 * initView wires the receive and transfer buttons and builds a four-tab pager of transaction
 * fragments. Each onResume starts BalanceTask2, which writes the balance into cBalance. The
 * exchange menu appears only for two coin names; choosing it checks that displayed balance before
 * opening the exchange screen.
 */
package de.solmemex.browser.activitys.oc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import de.solmemex.browser.R
import de.solmemex.browser.activitys.BindPoolActivity
import de.solmemex.browser.adapter.PagerAdapter
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.fragments.OcAllFragment
import de.solmemex.browser.fragments.OcFailedFragment
import de.solmemex.browser.fragments.OcInFragment
import de.solmemex.browser.fragments.OcOutFragment
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.getInviteCodeStatus
import de.solmemex.browser.utils.web3j.BalanceTask2
import de.solmemex.browser.views.dialog.InviteCodeDialog
import kotlinx.android.synthetic.main.activity_oc_b_detail.*

class OCBDetailActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>?>() {
    // The screen works without a view interface or presenter, so both factories return null.
    override fun createView(): IBaseView? = null
    override fun createPresenter(): BasePresenter<IBaseView>? = null
    override fun getLayout(): Int {
        return R.layout.activity_oc_b_detail
    }

    override fun initData() {}
    override fun initView() {
        initToolbar(commToolBar, commTitle)
        cqbmc.text = intent.getStringExtra("n")
        cn.text = getCn()
        csk.setOnClickListener {
            CollectMoneyActivity.startCollectMoneyActivity(mContext, getA(), getCn())
        }
        czz.setOnClickListener {
            OCBTransferActivity.startOCBTransferActivity(mContext, getA(), getUrl(), getCA(), getCn())
        }
        val allFragment = OcAllFragment.instance
        val outFragment = OcOutFragment.instance
        val inFragment = OcInFragment.instance
        val failedFragment = OcFailedFragment.instance
        // One Bundle object is shared as the arguments of all four fragments, giving each the same
        // address and coin name.
        val bundle = Bundle()
        bundle.putString("address", getA())
        bundle.putString("cn", getCn())
        allFragment.arguments = bundle
        outFragment.arguments = bundle
        inFragment.arguments = bundle
        failedFragment.arguments = bundle
        // Fragment order must match mTitles: all, out, in, failed.
        val mFragments = arrayListOf(allFragment, outFragment, inFragment, failedFragment)

        val mTitles = arrayOf("全部", "转出", "转入", "失败")
        //适配盛放Fragment的容器
        val pagerAdapter = PagerAdapter(this.supportFragmentManager, mFragments, mTitles)
        //设置ViewPager的必要适配器
        vc.adapter = pagerAdapter
        //TabLayout与ViewPager相关联
        tlc.setupWithViewPager(vc)
    }

    private fun getCn(): String {
        return intent.getStringExtra("cn")
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Only "gung" and "frig" get the exchange menu; other coins inflate nothing here.
        if (getCn() == "gung") {
            menuInflater.inflate(R.menu.menu_exchange, menu)
        } else if (getCn() == "frig") {
            menuInflater.inflate(R.menu.menu_exchange, menu)
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The balance text shown by BalanceTask2 is parsed as a number. For example, "0" leads to
        // the insufficient-balance toast, while "1.5" continues to the invite-code check.
        x = cBalance.text.toString()
        if (x.toDouble() > 0) {
            // A positive invite-code status opens the exchange screen. Otherwise a dialog offers
            // to open BindPoolActivity.
            if (getInviteCodeStatus() > 0) {
                ExchangePowerActivity.startExchangePowerActivity(mContext, x, getA(), getCn(), getUrl(), getCA())
            } else {
                InviteCodeDialog(mContext, View.OnClickListener {
                    BindPoolActivity.startBindPoolActivity(mContext)
                }).show()
            }
        } else {
            showShortToast("余额不足")
        }
        return super.onOptionsItemSelected(item)
    }

    // Holds the balance text last read when an option was selected, which is passed on to
    // ExchangePowerActivity.
    var x = ""

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume, so the balance is current after returning from a transfer or
        // exchange.
        BalanceTask2(cBalance, getUrl(), getA(), getCA()).execute()
    }

    override fun getTitleText(): String {
        return "ODIN 钱包"
    }


    private fun getA(): String {
        return intent.getStringExtra("a")
    }

    private fun getCA(): String {
        return intent.getStringExtra("ca")
    }

    private fun getUrl(): String {
        return intent.getStringExtra("url")
    }

    companion object {

        /**
         * Stores each argument under its short key; the getters above read these same keys back.
         */
        fun startOCBDetailActivity(context: Context, n: String, a: String, cn: String, url: String, ca: String) {
            val intent = Intent(context, OCBDetailActivity::class.java)
            intent.putExtra("n", n)
            intent.putExtra("a", a)
            intent.putExtra("cn", cn)
            intent.putExtra("url", url)
            intent.putExtra("ca", ca)
            context.startActivity(intent)
        }
    }


}
