/*
 * Shows the active wallet's coin list. Each onResume reads the saved money address, fills the
 * wallet name and a shortened address, builds a new OCBAdapter for that address and asks the
 * presenter for coins. The presenter returns them through setCoinList, which feeds the adapter.
 * Tapping a coin opens either the wallet detail screen or the token detail screen. Because
 * oCBAdapter is only assigned in onResume, setCoinList must not run before the first onResume.
 */
package de.solmemex.browser.activitys.oc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import de.solmemex.browser.R
import de.solmemex.browser.adapter.OCBAdapter
import de.solmemex.browser.api.net.vo.Coin
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.IOCBView
import de.solmemex.browser.present.OCBPresenter
import de.solmemex.browser.utils.StringUtil
import de.solmemex.browser.utils.getETHWallet
import de.solmemex.browser.utils.getMoneyAddress
import de.solmemex.browser.utils.getUser
import de.solmemex.browser.utils.saveMoneyAddress
import de.solmemex.browser.utils.saveWalletName
import de.solmemex.browser.utils.web3j.WalletDaoUtils
import kotlinx.android.synthetic.main.activity_o_c_b.*

class OCBActivity : BaseOdinActivity<IOCBView, OCBPresenter>(), IOCBView {

    override fun initData() {}


    // Lateinit and rebuilt in every onResume so it always follows the current money address;
    // accessing it earlier throws.
    private lateinit var oCBAdapter: OCBAdapter

    override fun getLayout(): Int {
        return R.layout.activity_o_c_b
    }

    override fun initView() {
        commTool.setNavigationIcon(R.drawable.icon_home_back)
        commTitles.text = "ODIN钱包"
        setSupportActionBar(commTool)
        commTool.setNavigationOnClickListener {
            finish()
        }

        qblb.setOnClickListener {

        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_wallet_setting, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        return super.onOptionsItemSelected(item)
    }


    // Only RESULT_OK is handled, and the screen finishes in that case. If any wallet is stored, it
    // first becomes the active address and name and the presenter logs in.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (WalletDaoUtils.loadAll().size > 0) {
                // The first entry returned by loadAll is taken as the active wallet.
                saveMoneyAddress(WalletDaoUtils.loadAll()[0].address)
                saveWalletName(WalletDaoUtils.loadAll()[0].name)
                presenter.login()
                finish()
            }
            WalletDaoUtils.loadAll().firstOrNull()?.address
            finish()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replaces the stored intent so later getIntent calls see the new extras before the list
        // is reloaded.
        setIntent(intent)
        initData()
        presenter?.getList()
    }


    override fun onResume() {
        super.onResume()
        val address = getMoneyAddress()
        getMoneyAddress()

        qbmc.text = WalletDaoUtils.getWalletName(address)
        qbdz.text = StringUtil.StrReplace(address)

        // The !! throws when no money address has been saved.
        oCBAdapter = OCBAdapter(address!!)
        ocbList.adapter = oCBAdapter
        oCBAdapter.setOnItemClickListener { adapter, view, position ->

            if ((oCBAdapter.getItem(position) as Coin).name.toUpperCase() == "ODIN") {
                OcWalletDetailActivity.startOcWalletDetailActivity(mContext, getWallet())
            } else {
                // Arguments follow startOCBDetailActivity's order n, a, cn, url, ca: the coin's
                // node becomes the url and its contract becomes ca.
                OCBDetailActivity.startOCBDetailActivity(mContext, getWallet().name, getWallet().address, (oCBAdapter.getItem(position) as Coin).name, (oCBAdapter.getItem(position) as Coin).node, (oCBAdapter.getItem(position) as Coin).contract)
            }


        }
        ocbdc.setOnClickListener {

            // A "0x" address is copied with an "odx" prefix instead, e.g. "0xab12" becomes
            // "odxab12"; any other address is copied unchanged.
            if (address!!.startsWith("0x")) {
                StringUtil.copy(mContext, "odx" + address!!.substring(2))
            } else {
                StringUtil.copy(mContext, address)
            }
            showShortToast("已复制到剪切板")
        }
        presenter?.getList()
    }


    private fun getWallet(): ETHWallet {
        // Throws if getETHWallet returns null.
        return getETHWallet()!!
    }

    override fun createPresenter() = OCBPresenter()

    override fun createView() = this

    override fun setError() {}

    override fun setCoinList(list: List<Coin>) {
        oCBAdapter.setNewData(list)
    }

    companion object {
        /**
         * Uses the given wallet if there is one. Otherwise it uses the stored wallet matching the
         * saved money address, falling back to the first stored wallet; loadAll()[0] throws when
         * none is stored. The chosen wallet travels as the Serializable extra "odinWallet".
         */
        fun startOCBActivity(context: Context, wallet: ETHWallet?) {

            val myNewWallet: ETHWallet? = if (wallet != null) {
                wallet
            } else {

                getUser()?.run {
                    if (eth_address?.startsWith("odx") == true)
                        """0${eth_address.substring(2)}"""
                    else null
                }
                (if (getMoneyAddress() != null) {
                    WalletDaoUtils.queryWalletByAddress(getMoneyAddress())
                } else {
                    null
                }) ?: WalletDaoUtils.loadAll()[0]
            }
            val intent = Intent(context, OCBActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("odinWallet", myNewWallet)
            intent.putExtras(bundle)//这里Bundle类似于一个Map
            context.startActivity(intent)
        }
    }
}
