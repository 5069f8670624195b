/*
 * Gates the explore screen on a bound wallet address. Each resume reads the stored address: if it
 * is empty, the user can import a wallet or create one after an agreement dialog. If an address is
 * stored, the presenter is asked for the countdown and logs in when needed. Of the view callbacks,
 * only the remaining-power one touches the layout.
 */
package de.solmemex.browser.activitys.explore

import android.content.Context
import android.content.Intent
import android.text.Html
import android.widget.TextView
import de.solmemex.browser.R
import de.solmemex.browser.activitys.oc.ImportWalletActivity
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IExploreViews
import de.solmemex.browser.present.explore.ExplorePresenters
import de.solmemex.browser.utils.getIsLogin
import de.solmemex.browser.utils.getMoneyAddress
import de.solmemex.browser.views.dialog.CreateOrImportDialog
import de.solmemex.browser.views.dialog.OcWalletAgreementDialog

class ExploreActivity : BaseOdinActivity<IExploreViews, ExplorePresenters>(), IExploreViews {

    /**
     * 绑定的数字货币地址
     */
    private var bindMoneyAddress = ""


    companion object {
        /**
         * 启动页面
         */
        fun startExploreActivity(context: Context) {
            context.startActivity(Intent(context, ExploreActivity::class.java))
        }
    }


    override fun createPresenter(): ExplorePresenters = ExplorePresenters()

    override fun createView(): IExploreViews = this

    override fun setMinePower(power: String) {
    }
    override fun setPoserSum(power: String) {
    }
    /**
     * Fills the sumPower view with the value followed by a unit label. Html.fromHtml parses the
     * joined string, so for "120" the label appears after 120, shrunk twice by the nested small
     * tags.
     */
    override fun setSurplusPoser(surplusPower: String) {
        val sumPower = findViewById<TextView>(R.id.sumPower)
        sumPower.text = Html.fromHtml(surplusPower + " <font><small><small>算力</small></small></font>")
    }

    override fun setCountDown(time: String) {
    }

    override fun setTime(startTime: String, end: String) {
    }

    override fun onResume() {
        super.onResume()

        bindMoneyAddress = getMoneyAddress()
        // This check runs on every resume, so while no address is stored the choice dialog
        // reappears each time the user returns to this screen.
        if (bindMoneyAddress == "") {
            // 0: 导入钱包, 1: 创建钱包(先显示协议)
            CreateOrImportDialog(mContext).setSelectListener{
                if(it == 0){
                    ImportWalletActivity.startImportWalletActivity(mContext)
                }else if(it==1){
                    OcWalletAgreementDialog(mContext).show()
                }
            }.show()

        } else {
            // The countdown is fetched in either case; the login call is skipped when the stored
            // flag already says logged in.
            presenter.getCountDown()
            if (!getIsLogin()) {
                presenter.login()
            }
        }

    }

    override fun initData() {

    }

    override fun initView() {
    }


    override fun getLayout(): Int = R.layout.activity_explore

}
