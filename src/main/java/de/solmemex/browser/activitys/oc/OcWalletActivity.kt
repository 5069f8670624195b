/*
 * Entry screen of the ODIN wallet that offers two choices: one row opens OcWalletAgreementDialog,
 * and the other starts ImportWalletActivity. The activity passes itself to OdinWallet when its
 * layout is requested and removes itself in onDestroy.
 */
package de.solmemex.browser.activitys.oc

import android.content.Context
import android.content.Intent

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.web3j.OdinWallet
import de.solmemex.browser.views.dialog.OcWalletAgreementDialog

import kotlinx.android.synthetic.main.activity_oc_wallet.*

class OcWalletActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {

    companion object {
        fun startOcWalletActivity(context: Context) {
            context.startActivity(Intent(context, OcWalletActivity::class.java))
        }
    }

    override fun getLayout(): Int {
        // Paired with OdinWallet.removeActivity in onDestroy, so the activity is handed over for
        // as long as it exists.
        OdinWallet.addAtivity(this)
        return R.layout.activity_oc_wallet
    }

    override fun initData() {

    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        rlOcWalletCreate1.setOnClickListener {
            OcWalletAgreementDialog(mContext).show()
        }
        rlImportWallet1.setOnClickListener {
            ImportWalletActivity.startImportWalletActivity(mContext)
        }
    }

    // The screen loads no data, since initData is empty, so it returns no presenter and no view.
    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }

    override fun getTitleText(): String {
        return "ODIN钱包"
    }

    override fun showBindEth(): Boolean {
        return false
    }


    override fun onDestroy() {
        super.onDestroy()

        OdinWallet.removeActivity(this@OcWalletActivity)
    }

}
