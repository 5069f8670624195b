/*
 * Shows backup advice for a newly created wallet before its mnemonic is revealed. The wallet
 * arrives as a Serializable extra. The button opens ScreenShotTipsDialog, and that dialog's click
 * opens OcMnemonicActivity with the same wallet and finishes this screen. The activity registers
 * itself with OdinWallet when its layout is requested and unregisters in onDestroy.
 */
package de.solmemex.browser.activitys.oc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.web3j.OdinWallet
import de.solmemex.browser.views.dialog.ScreenShotTipsDialog

import kotlinx.android.synthetic.main.activity_oc_backup_tips.*

/**
 *
 * 备份提示界面
 *
 */
class OcBackupTipsActivity : BaseOdinActivity<IBaseView,BasePresenter<IBaseView>>(){
    companion object {
        fun startOcBackupTipsActivity(context: Context, ethWallet: ETHWallet) {
            var mIntent = Intent(context, OcBackupTipsActivity::class.java)
            var bundle = Bundle()
            // The key "ethWallet" must match the one read back in the dialog's click handler.
            bundle.putSerializable("ethWallet", ethWallet)
            mIntent.putExtras(bundle)
            context.startActivity(mIntent)
        }
    }

    override fun createPresenter(): BasePresenter<IBaseView>? = null
    override fun createView(): IBaseView? = null

    override fun getLayout(): Int{
        // This registration in getLayout is paired with removeActivity in onDestroy.
        OdinWallet.addAtivity(this)
        return R.layout.activity_oc_backup_tips
    }


    override fun initView() {
        initToolbar(commToolBar, null)
        btnBackupTips.setOnClickListener {
            var pwdDialog = ScreenShotTipsDialog(mContext, object : View.OnClickListener{
                override fun onClick(v: View?) {
                    // The wallet is read from the intent at click time, and the cast throws if the
                    // extra is absent.
                    var wallet = intent.getSerializableExtra("ethWallet") as ETHWallet
                    OcMnemonicActivity.startOcMnemonicActivity(mContext, wallet!!)
                    // Finishing takes this tips screen off the back stack once the mnemonic screen
                    // is open.
                    finish()
                }
            })
            pwdDialog.show()
        }
    }

    override fun initData() {
    }

    override fun showBindEth(): Boolean {
        return false
    }
    override fun onDestroy() {
        super.onDestroy()
        OdinWallet.removeActivity(this)
    }
}
