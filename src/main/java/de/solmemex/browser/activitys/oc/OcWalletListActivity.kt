/*
 * Lists the stored wallets and lets the user pick one as the active account. onResume reloads
 * every wallet from WalletDaoUtils into the adapter and hides the add button once five or more
 * exist. Tapping a row saves the wallet's address and name, then logs in through LoginPresenter,
 * which reads the account from getAccount. Afterwards the screen returns RESULT_OK and finishes.
 */
package de.solmemex.browser.activitys.oc

import android.app.Activity
import android.content.Intent
import android.view.View

import de.solmemex.browser.R
import de.solmemex.browser.adapter.OcWalletListAdapter
import de.solmemex.browser.adapter.RvItemClickListener
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.fragments.HomeWalletFragment
import de.solmemex.browser.iview.ILoginView
import de.solmemex.browser.present.LoginPresenter
import de.solmemex.browser.utils.saveMoneyAddress
import de.solmemex.browser.utils.saveWalletName
import de.solmemex.browser.utils.web3j.OdinWallet
import de.solmemex.browser.utils.web3j.WalletDaoUtils
import kotlinx.android.synthetic.main.activity_wallet_list.*

class OcWalletListActivity:BaseOdinActivity<ILoginView,LoginPresenter>(),ILoginView {
    // LoginPresenter gets the account from here; it stays empty until a row is tapped, and the
    // password is always empty.
    override fun getAccount(): String =walletAddress
    override fun getPassword(): String  =""
    override fun getTitleText(): String ="钱包列表"


    override fun getLayout(): Int {
        OdinWallet.addAtivity(this)
        return R.layout.activity_wallet_list
    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        tvAddWallet.setOnClickListener { OcWalletActivity.startOcWalletActivity(mContext) }
        walletListAdapter = OcWalletListAdapter(mContext,object : RvItemClickListener{
            override fun onClick(position: Int) {
                val wallet = walletListAdapter.odinWallets!![position]
                // walletAddress must be set before presenter.login(), because getAccount returns
                // it.
                walletAddress = wallet.address
                    saveMoneyAddress(wallet.address)
                    saveWalletName(wallet.name)
                    presenter.login()
                    // The screen closes right after login() returns; loginSuccess has an empty
                    // body here.
                    setResult(Activity.RESULT_OK)
                    finish()
            }
        })
        rvWallet.adapter  = walletListAdapter
    }

    override fun initData() {
    }

    override fun loginSuccess(loginName: String, licenceStatus: Int) {
    }

    // The adapter is assigned in initView and must exist before onResume reads it.
    private lateinit var walletListAdapter:OcWalletListAdapter
    private var walletAddress:String = ""

    override fun onResume() {
        super.onResume()
        val loadAll = WalletDaoUtils.loadAll()
        if (loadAll!=null){
            // The cast requires loadAll to be an ArrayList at runtime.
            walletListAdapter.odinWallets = loadAll as ArrayList<ETHWallet>
        }
        // With five stored wallets the add button is hidden; with four it stays.
        if (loadAll.size>=5)tvAddWallet.visibility = View.GONE
    }

    override fun showBindEth(): Boolean  = false

    override fun onDestroy() {
        super.onDestroy()
        OdinWallet.removeActivity(this)
    }

    companion object {
        fun startWalletManagerActivityForResult(context:HomeWalletFragment){
            // Because the request is started from a fragment with code 1000, the result is
            // delivered to that fragment's onActivityResult.
            context.startActivityForResult(Intent(context.activity,OcWalletListActivity::class.java),1000)
        }
    }

    override fun createPresenter(): LoginPresenter =LoginPresenter()

    override fun createView(): ILoginView =this
}
