/*
 * Shows three tabs for importing a wallet, by keystore, mnemonic or private key, each backed by a
 * fragment in a ViewPager. While it is alive, the activity is registered with OdinWallet's
 * container, and an ImportDailog is shown once the data step runs.
 */
package de.solmemex.browser.activitys.oc

import android.content.Context
import android.content.Intent

import de.solmemex.browser.R
import de.solmemex.browser.adapter.PagerAdapter2
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.fragments.ImportKeystoreFragment
import de.solmemex.browser.fragments.ImportMnemonicFragment
import de.solmemex.browser.fragments.ImportPrivateKeyFragment
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.web3j.OdinWallet
import de.solmemex.browser.views.dialog.ImportDailog

import kotlinx.android.synthetic.main.activity_import_wallet.*

class ImportWalletActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {

    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    companion object {
        fun startImportWalletActivity(context: Context) {
            val intent = Intent(context, ImportWalletActivity::class.java)
            context.startActivity(intent)
        }
    }

    override fun createView(): IBaseView? {
        return null
    }

    override fun getLayout(): Int {
        // Registration happens in getLayout and is undone in onDestroy, so the container holds the
        // activity only for its lifetime.
        OdinWallet.addAtivity(this)//添加进管理容器中
        return R.layout.activity_import_wallet
    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        // The fragment order must match the titles in ss, because PagerAdapter2 receives the two
        // lists side by side.
        val fs = arrayListOf<IBaseView>(ImportKeystoreFragment.instance, ImportMnemonicFragment.instance, ImportPrivateKeyFragment.instance)
        val ss = arrayOf("Keystore", "助记词", "私钥")
        viewPagerImport.adapter = PagerAdapter2(supportFragmentManager, fs, ss)
        // Links the tab strip to the pager so that tab titles and swipes stay in sync.
        tabImport.setupWithViewPager(viewPagerImport)
    }

    override fun initData() {
        ImportDailog(mContext).show()
    }

    override fun getTitleText(): String {
        return "导入ODIN钱包"
    }

    override fun showBindEth(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        OdinWallet.removeActivity(this)
    }
}
