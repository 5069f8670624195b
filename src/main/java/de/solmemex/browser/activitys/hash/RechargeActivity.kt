/*
 * RechargePresenter fetches the recharge address and the QR image URL when initData runs, and
 * pushes them back through setRechargeAddress and setRechargeQrcode. The copy button copies
 * whatever address text is shown at that moment, so a tap before the address arrives copies the
 * layout's initial text. Views are looked up by id each time they are used.
 */
package de.solmemex.browser.activitys.hash

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IRechargeView
import de.solmemex.browser.present.RechargePresenter
import de.solmemex.browser.utils.StringUtil

/** ODIN recharge: shows the ERC20 recharge address and its QR code. */
class RechargeActivity : BaseOdinActivity<IRechargeView, RechargePresenter>(), IRechargeView {

    override fun initView() {
        initToolbar(findViewById(R.id.commToolBar), findViewById(R.id.commTitle))
        findViewById<TextView>(R.id.tvRechargeCopy).setOnClickListener {
            StringUtil.copy(mContext, findViewById<TextView>(R.id.tvRechargeAddress).text.toString())
            showShortToast("充值地址已复制到剪切板")
        }
    }

    override fun initData() {
        presenter.getRechargeAddress()
    }

    override fun createPresenter() = RechargePresenter()

    override fun createView(): IRechargeView = this

    override fun getLayout(): Int = R.layout.activity_recharge

    override fun getTitleText(): String = "充值"

    /**
     * Called by the presenter; the text set here is what the copy button later copies.
     */
    override fun setRechargeAddress(url: String) {
        findViewById<TextView>(R.id.tvRechargeAddress).text = url
    }

    override fun setRechargeQrcode(url: String) {
        OdinGlideModule.load(mContext, url, findViewById<ImageView>(R.id.ivRechargeQrcode), R.drawable.icon_head)
    }

    companion object {
        fun startRechargeActivity(context: Context) {
            context.startActivity(Intent(context, RechargeActivity::class.java))
        }
    }
}
