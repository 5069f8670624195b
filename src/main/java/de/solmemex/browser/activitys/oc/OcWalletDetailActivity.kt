/*
 * Shows the detail screen for one wallet, which arrives serialized in the launching intent under
 * "odinWallet". initView builds four transaction-list fragments that share one argument Bundle,
 * places them in a tabbed pager, and wires the collect, transfer and settings buttons. initData
 * starts a balance lookup for the wallet's address, and onResume reloads the wallet's name from
 * the wallet store. The screen registers itself with OdinWallet when its layout is requested and
 * unregisters in onDestroy. A RESULT_OK from any screen it started closes it.
 */
package de.solmemex.browser.activitys.oc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import de.solmemex.browser.R
import de.solmemex.browser.activitys.gg.GMainActivity
import de.solmemex.browser.adapter.PagerAdapter
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.fragments.BaseOcFragment
import de.solmemex.browser.fragments.OcAllFragment
import de.solmemex.browser.fragments.OcFailedFragment
import de.solmemex.browser.fragments.OcInFragment
import de.solmemex.browser.fragments.OcOutFragment
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.moneyAddress
import de.solmemex.browser.utils.user
import de.solmemex.browser.utils.web3j.BalanceTask
import de.solmemex.browser.utils.web3j.OdinWallet
import de.solmemex.browser.utils.web3j.WalletDaoUtils
import kotlinx.android.synthetic.main.activity_oc_wallet_detail.*

class OcWalletDetailActivity:BaseOdinActivity<IBaseView,BasePresenter<IBaseView>>() {
    override fun createPresenter(): BasePresenter<IBaseView>? = null
    override fun createView(): IBaseView? =null
    override fun getTitleText(): String ="ODIN 钱包"
    override fun getLayout(): Int {
        // Registration happens here, when the layout id is requested; onDestroy removes this
        // activity again.
        OdinWallet.removeAllActivity()
        OdinWallet.addAtivity(this)
        return R.layout.activity_oc_wallet_detail
    }
    override fun initView() {
        initToolbar(commToolBar, commTitle)

        // The same Bundle instance becomes the arguments of all four fragments, so each one reads
        // the same address and "cn" value.
        val bundle  = Bundle()
        bundle.putString("address",wallet.address)
        bundle.putString("cn","ODIN")

        var allFragment = OcAllFragment.instance
        var outFragment = OcOutFragment.instance
        var inFragment = OcInFragment.instance
        var failedFragment = OcFailedFragment.instance

        allFragment.arguments = bundle
        outFragment.arguments = bundle
        inFragment.arguments = bundle
        failedFragment.arguments = bundle

        val baseOcFragments = arrayListOf<BaseOcFragment<Any, Any>>(allFragment,outFragment,inFragment,failedFragment)
        // Titles are matched to fragments by position: all, transferred out, transferred in,
        // failed.
        val titles = arrayOf("全部","转出","转入","失败")

        val pagerAdapter = PagerAdapter<BaseOcFragment<Any, Any>>(supportFragmentManager,baseOcFragments,titles)
        viewPagerOc.adapter = pagerAdapter
        tabLayoutOc.setupWithViewPager(viewPagerOc)

        tvOdinCollectMoney.setOnClickListener { CollectMoneyActivity.startCollectMoneyActivity(mContext,wallet.address) }
        tvOdinTransfer.setOnClickListener { OcTransferActivity.startOcTransferActivity(mContext,wallet) }
        ivWalletList.setOnClickListener {
            // The settings screen is started for a result, and onActivityResult finishes this
            // screen when it returns RESULT_OK.
            OcWalletSettingActivity.startOcWalletSettingActivityForResult(this,wallet)
        }
    }

    override fun initData() {
        // Balance is looked up by the address of the wallet passed in the intent.
        BalanceTask(tvOcDetailWalletBalance).execute(wallet.address)
    }

    override fun onResume() {
        super.onResume()
        // The name is re-read on every resume, so a name changed while another screen was on top
        // shows on return.
        tvOcDetailWalletName.text = WalletDaoUtils.getWalletName(wallet.address)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // requestCode is not checked, so RESULT_OK from any request closes the screen.
        if(resultCode == Activity.RESULT_OK){
            this.finish()
        }
    }

    // The getter deserializes the extra on each access rather than caching it; if the extra is
    // absent, the cast throws.
    private val wallet:ETHWallet
    get() = intent.getSerializableExtra("odinWallet") as ETHWallet
    val address:String
    get() = wallet.address

    companion object {
        fun startOcWalletDetailActivity(context: Context) {

            // The user's eth_address is looked up in the store. If the user or the address is
            // null, or the lookup finds nothing, the first stored wallet is used instead, and
            // get(0) throws when the store is empty.
            var odinWallet = user?.eth_address?.let {var str =it;
                // an "odx" prefix is turned into "0x"
                if (str.startsWith("odx")){
                    // For example, "odxab12" becomes "xab12" here and then "0xab12" on the next
                    // line.
                    str = str.substring(2)
                    str = "0$str"
                }
                WalletDaoUtils.queryWalletByAddress(str)}
                    ?: WalletDaoUtils.loadAll().get(0)
            val intent = Intent(context, OcWalletDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("odinWallet", odinWallet)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
        /**
         * This overload skips the lookup and passes the given wallet straight through.
         */
        fun startOcWalletDetailActivity(context: Context,ethWallet: ETHWallet) {
            val intent = Intent(context, OcWalletDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("odinWallet", ethWallet)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        OdinWallet.removeActivity(this)
    }

    override fun showBindEth(): Boolean = false

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_gg,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Every menu item opens GMainActivity with this wallet, whichever item was tapped.
        GMainActivity.startGMainActivity(mContext,wallet)
        return super.onOptionsItemSelected(item)
    }
}
