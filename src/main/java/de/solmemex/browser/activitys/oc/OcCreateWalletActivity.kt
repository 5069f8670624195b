/*
 * Wallet creation form that checks the name and the two password entries, then hands creation to
 * CreateWalletPresenter. getWalletName and getWalletPwd implement ICreateWalletView, so they are
 * the inputs the presenter can read through its view. jumpToWalletBackUp is the view callback that
 * hides the loading indicator and opens OcBackupTipsActivity with the created wallet. The activity
 * registers with OdinWallet while it is alive.
 */
package de.solmemex.browser.activitys.oc

import android.content.Context
import android.content.Intent

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.ICreateWalletView
import de.solmemex.browser.present.CreateWalletPresenter
import de.solmemex.browser.utils.web3j.OdinWallet

import kotlinx.android.synthetic.main.activity_oc_create_wallet.*

/**
 *
 * 创建钱包界面
 *
 */
class OcCreateWalletActivity : BaseOdinActivity<ICreateWalletView, CreateWalletPresenter>(), ICreateWalletView {
    companion object {
        fun startOcCreateWalletActivity(context: Context){
            context.startActivity(Intent(context, OcCreateWalletActivity::class.java))
        }
    }

    override fun getLayout(): Int {
        OdinWallet.addAtivity(this)
        return R.layout.activity_oc_create_wallet
    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        // The checks run in order, and the first one that fails shows its toast and stops. The
        // passwords are compared after trimming, so "abc " and "abc" count as equal.
        btnWalletCreate.setOnClickListener {
            if (getWalletName().isEmpty()) {
                showShortToast("请输入钱包名称")
                return@setOnClickListener
            }
            if (getWalletPwd().isEmpty()) {
                showShortToast("请输入钱包密码")
                return@setOnClickListener
            }
            if (getOcWalletRePwd().isEmpty()) {
                showShortToast("请确认密码")
                return@setOnClickListener
            }
            if (getWalletPwd() != getOcWalletRePwd()){
                showShortToast("两次输入的密码不一致")
                return@setOnClickListener
            }
            // The loading indicator shown here is hidden in jumpToWalletBackUp or in onDestroy.
            showLoading()
            presenter.createWallet()
        }
    }

    override fun initData() {
    }

    override fun showBindEth(): Boolean {
        return false
    }

    override fun getWalletName(): String = edOcWalletName.text.toString().trim()
    private fun getOcWalletDesc(): String = edOcWalletDesc.text.toString().trim()

    // The value is trimmed, so spaces at either end of the typed password are dropped before the
    // presenter can read it.
    override fun getWalletPwd(): String = edOcWalletPwd.text.toString().trim()

    private fun getOcWalletRePwd(): String = edOcWalletRePwd.text.toString().trim()

    // Hides the loading indicator before moving on. This activity is not finished here.
    override fun jumpToWalletBackUp(wallet: ETHWallet) {
        hideLoading()
        OcBackupTipsActivity.startOcBackupTipsActivity(mContext, wallet)
    }

    override fun getTitleText(): String {
        return "创建钱包"
    }

    override fun createPresenter(): CreateWalletPresenter {
        return CreateWalletPresenter()
    }

    // The activity is its own view, which gives the presenter access to the form getters and
    // jumpToWalletBackUp.
    override fun createView(): ICreateWalletView = this


    override fun onDestroy() {
        super.onDestroy()
        OdinWallet.removeActivity(this)
        // Hiding the indicator on destroy also covers the case where the activity closes before
        // creation calls back.
        hideLoading()
    }

}
