/*
 * Shows the user's wallet and controls the way into withdrawal. initData asks the presenter for
 * profile and wallet data. The presenter answers through the IWalletView setters, which fill the
 * views, and setOdinOver also stores the balance in odinOver. The withdraw button checks the
 * licence status and that balance on the device, then asks the presenter. Its answer arrives in
 * isCanWithdraw, which either opens WithdrawActivity or shows a dialog.
 */
package de.solmemex.browser.activitys.center

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.activitys.hash.RechargeActivity
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IWalletView
import de.solmemex.browser.present.WalletPresenter
import de.solmemex.browser.utils.getLicenceStatus
import de.solmemex.browser.views.dialog.CanNotWithdrawDialog
import de.solmemex.browser.views.dialog.LicenceNotActiveDialog
import kotlinx.android.synthetic.main.activity_wallet.*

@Deprecated("废弃")
class WalletActivity:BaseOdinActivity<IWalletView,WalletPresenter>(),IWalletView {
    override fun getLayout(): Int =R.layout.activity_wallet
    companion object {
        fun startWalletActivity(context: Context) {
            val intent= Intent(context, WalletActivity::class.java)
            context.startActivity(intent)
        }
        /**
         * Request code that isCanWithdraw passes to startActivityForResult when it opens
         * WithdrawActivity.
         */
        const val WITHDRAWCODE=0xcb
    }
    // Last balance set by setOdinOver. It stays 0.0 until wallet data arrives, so a withdraw tap
    // before then is refused by the 600 check.
    private var odinOver=0.00


    override fun initView() {

        initToolbar(commToolBar, commTitle)

        // The checks run in order and stop at the first failure: any licence status other than 3
        // shows the activation dialog, a balance under 600 shows a toast, and only then is the
        // server asked.
        btnWithdraw.setOnClickListener {
            //判断是否激活授权码
            if (getLicenceStatus() != 3) {
                LicenceNotActiveDialog(mContext, View.OnClickListener { TurnVipActivity.startTurnVipActivity(mContext) }).show()
                return@setOnClickListener
            }
            if(odinOver<600){
                showShortToast(getString(R.string.less_than_600))
                return@setOnClickListener
            }
            presenter.isCanWihdraw()

        }
        btnRecharg.setOnClickListener {
            RechargeActivity.startRechargeActivity(mContext)
        }

    }

    override fun createPresenter() =WalletPresenter()

    override fun createView()=this

    override fun initData() {
        presenter.getUserBasicInfo()
        presenter.getWalletData()
    }

    override fun getTitleText() =getString(R.string.wallet)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_withdraw_record, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        //点击进入提现记录
        WithdrawalsRecordActivity.startWithdrawalsRecordActivity(mContext)
        return super.onOptionsItemSelected(item)
    }



    override fun setLoginName(loginName: String?) {
        tvWalletLoginName.text=loginName
    }

    override fun setHeadhUrl(headUrl: String?) {
        OdinGlideModule.loadWithCropAndCircle(mContext, headUrl, ivWalletHead, R.drawable.icon_head)
    }

    override fun setPoolName(poolName: String?) {

        tvWalletPoolName.text=poolName
    }

    override fun setOdinFreeze(freeze: String) {
        tvWalletOdinFreeze.text=freeze
    }

    override fun setOdinOver(over: String) {

        odinOver=over.toDouble()
        tvWalletOdinOver.text=over
    }

    override fun isCanWithdraw(canWithdraw: Boolean) {

        if(canWithdraw){
            val intent= Intent(mContext,WithdrawActivity::class.java)
            // The parsed balance is sent as a Double extra, and WithdrawActivity reads it back
            // with getDoubleExtra.
            intent.putExtra("odinOver",odinOver)
            startActivityForResult(intent,WITHDRAWCODE)
        }else{
            CanNotWithdrawDialog(mContext).show()
        }

    }

    override fun setLicenceStr(licenceStr: String) {}


}
