/*
 * Shows the current wallet's name, shortened address and coin list, and rebuilds them each time
 * the fragment resumes. odinWallerData reads the stored money address, fills the header and
 * creates a fresh adapter. The presenter is asked for coins one second later, and its answer comes
 * back through setCoinList or onError. Tapping a coin opens a detail screen for the loaded
 * ETHWallet. The toolbar menu and the buttons lead to the wallet list, create, import and settings
 * screens.
 */
package de.solmemex.browser.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.chad.library.adapter.base.BaseQuickAdapter
import de.solmemex.browser.R
import de.solmemex.browser.activitys.oc.ImportWalletActivity
import de.solmemex.browser.activitys.oc.OCBDetailActivity
import de.solmemex.browser.activitys.oc.OcWalletDetailActivity
import de.solmemex.browser.activitys.oc.OcWalletListActivity
import de.solmemex.browser.activitys.oc.OcWalletSettingActivity
import de.solmemex.browser.adapter.OCBAdapter
import de.solmemex.browser.api.net.vo.Coin
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.IOCBView
import de.solmemex.browser.present.OCBPresenter
import de.solmemex.browser.utils.StringUtil
import de.solmemex.browser.utils.getETHWallet
import de.solmemex.browser.utils.getMoneyAddress
import de.solmemex.browser.utils.getWalletName
import de.solmemex.browser.utils.web3j.OdinWallet
import de.solmemex.browser.utils.web3j.WalletDaoUtils
import de.solmemex.browser.views.dialog.OcWalletAgreementDialog
import kotlinx.android.synthetic.main.fragment_home_wallet.*

class HomeWalletFragment : BaseOdinFragment<IOCBView, OCBPresenter>(), IOCBView {
    override fun createPresenter(): OCBPresenter {
        return OCBPresenter()
    }

    override fun createView(): IOCBView {
        return this
    }

    override fun setError() {

    }

    // Created only in odinWallerData, so setCoinList needs that method to have run first or the
    // lateinit access throws.
    private lateinit var oCBAdapter: OCBAdapter
    // Holds the last list from the presenter; while it is empty, onResume fetches again, and
    // otherwise onResume puts it back into the new adapter.
    private var listCoin: List<Coin> = ArrayList()
    override fun setCoinList(list: List<Coin>) {
        oCBAdapter.setNewData(list)
        listCoin = list
    }

    // Each error schedules another request one second later, so retries keep going for as long as
    // errors come back; the header is rebuilt meanwhile.
    override fun onError(errorMsgId: Int) {
        Handler().postDelayed({
            presenter.getList()
        }, 1000)
        odinWallerData()
    }

    // Loaded only when a money address exists; with an empty address it keeps its earlier value,
    // and the item click dereferences it with !!.
    var ethWallet: ETHWallet? = null
    // Holds the wallet name shown in the header, not the address; onResume compares it with
    // getWalletName().
    var addressShow: String? = null

    companion object {
        val instance: HomeWalletFragment by lazy (LazyThreadSafetyMode.SYNCHRONIZED){ HomeWalletFragment() }
    }

    // Each call makes a new adapter, so the list stays blank until setNewData is called on it.
    private fun odinWallerData() {
        val address = getMoneyAddress()
        if (address == "") {
            llShow.visibility = View.VISIBLE
            llShow1.visibility = View.GONE
        } else {
            ethWallet = WalletDaoUtils.queryWalletByAddress(getMoneyAddress())
            llShow.visibility = View.GONE
            llShow1.visibility = View.VISIBLE
        }
        qbmc.text = WalletDaoUtils.getWalletName(address)
        addressShow = qbmc.text.toString()
        qbdz.text = StringUtil.StrReplace(address)
        oCBAdapter = OCBAdapter(address!!)
        ocbList.adapter = oCBAdapter
        oCBAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { _, _, position ->
            val item = oCBAdapter.getItem(position)!!
            // The match ignores case, so "odin" and "Odin" both open the wallet detail screen.
            when (item.name.toUpperCase()) {
                "ODIN" -> {
                    OcWalletDetailActivity.startOcWalletDetailActivity(mContext, ethWallet!!)
                }
                else -> {
                    OCBDetailActivity.startOCBDetailActivity(
                            context = mContext,
                            n = ethWallet!!.name,
                            a = ethWallet!!.address,
                            cn = item.name,
                            url = item.node,
                            ca = item.contract)
                }
            }

        }
        // Example: "0xab12" is copied as "odxab12", while an address without "0x" is copied
        // unchanged.
        ocbdc.setOnClickListener {
            // Addresses starting with "0x" are copied with the "odx" prefix instead
            if (address!!.startsWith("0x")) {
                StringUtil.copy(mContext, "odx" + address!!.substring(2))
            } else {
                StringUtil.copy(mContext, address)
            }
            Toast.makeText(mContext, "已复制到剪切板", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this the fragment's onCreateOptionsMenu is not called, so the settings menu
        // would not appear.
        setHasOptionsMenu(true)
    }

    override fun getLayout(): Int {
        return R.layout.fragment_home_wallet
    }

    // Installs this fragment's toolbar as the host's action bar; the host must be an
    // AppCompatActivity and the toolbar's parent a LinearLayout, or the casts throw.
    override fun initView(view: View) {
        commTitle.text = "Odin 钱包"
        (activity as AppCompatActivity).setSupportActionBar(commToolBar)
        (commToolBar.layoutParams as (LinearLayout.LayoutParams)).setMargins(0, 0, 0, 0)
        qblb.setOnClickListener {
            OcWalletListActivity.startWalletManagerActivityForResult(this)
        }
        rlOcWalletCreate.setOnClickListener {
            OcWalletAgreementDialog(mContext).show()
        }
        rlImportWallet.setOnClickListener {
            ImportWalletActivity.startImportWalletActivity(mContext)
        }
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Fetches when nothing has been shown yet, the stored wallet name differs from the one
        // shown (shown "A", now "B"), or no coins are cached.
        if(addressShow == null || addressShow != getWalletName() || listCoin.isEmpty()){
            Handler().postDelayed({
                presenter.getList()
            }, 1000)
            odinWallerData()
        } else {
            odinWallerData()
            oCBAdapter.setNewData(listCoin)
        }

    }

    private fun getWallet(): ETHWallet {
        // Throws if no wallet is stored, because of the !!.
        return getETHWallet()!!
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        inflater!!.inflate(R.menu.menu_wallet_setting, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Every menu item opens the wallet settings when a wallet is loaded.
        val wallet = ethWallet ?: return super.onOptionsItemSelected(item)
        // Needs the fragment to be attached, since activity is dereferenced with !!.
        OcWalletSettingActivity.startOcWalletSettingActivityForResult(activity!!, wallet)
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            Log.d("11111", "onActivityResult: ${WalletDaoUtils.loadAll().firstOrNull()}")
        }
        Log.d("11111", "onActivityResult: ${WalletDaoUtils.loadAll().firstOrNull()}")
    }

    override fun onDestroy() {
        super.onDestroy()
        // mContext must be an Activity here or the cast throws.
        OdinWallet.removeActivity(mContext as Activity)
    }
}
