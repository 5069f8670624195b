/*
 * Shows a wallet address for receiving a coin, both as copyable text and as a QR code.
 * startCollectMoneyActivity puts the address and the coin short name (default "ODIN") into the
 * intent, and the screen reads them back for the address, the title and the scan hint. No
 * presenter or view interface is used, because both factory methods return null.
 */
package de.solmemex.browser.activitys.oc

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.QrCodeUtil
import de.solmemex.browser.utils.StringUtil

/**
 * ODIN 钱包-接收 页面
 */
class CollectMoneyActivity :BaseOdinActivity<IBaseView,BasePresenter<IBaseView>>(){

    override fun initView() {
        initToolbar(findViewById(R.id.commToolBar), findViewById(R.id.commTitle))

        var address = getAddress()
        // A leading "0" is replaced by "od", e.g. "0x12ab" becomes "odx12ab". initData repeats
        // this step, so both places must change together or the text and QR code will differ.
        if(address.startsWith("0")) {
            address = "od" + address.substring(1)
        }
        findViewById<TextView>(R.id.tvCollectAddress).text = address
        // 复制钱包地址按钮
        findViewById<TextView>(R.id.tvAddressCopy).setOnClickListener {
            // Copies the rewritten address, the same string that is shown on screen.
            StringUtil.copy(mContext, address)
            showShortToast("收款地址已复制到剪切板")
        }

        findViewById<TextView>(R.id.smzr).text = "扫二维码，转入${intent.getStringExtra("cn")}"
    }

    override fun createPresenter(): BasePresenter<IBaseView>?  = null

    override fun initData() {
        var address = getAddress()
        if(address.startsWith("0")) {
            address = "od" + address.substring(1)
        }
        // The 400x400 QR code encodes the same rewritten address as the text view.
        findViewById<ImageView>(R.id.ivCollect).setImageBitmap(QrCodeUtil.createCode(address, 400, 400))
    }

    override fun getLayout(): Int  = R.layout.activity_collect_money

    override fun createView(): IBaseView?  = null

    private fun getAddress(): String = intent.getStringExtra("address")

    /**
     * The title is the coin name followed by "收款", e.g. "ODIN收款" with the default.
     */
    override fun getTitleText(): String = intent.getStringExtra("cn")+"收款"

    override fun showBindEth(): Boolean  = false


    /**
     * @param address 钱包地址
     * @param cn 收款的币种简称(默认ODIN)
     */
    companion object {
        fun startCollectMoneyActivity(context: Context, address:String, cn:String = "ODIN"){
            val intent =  Intent(context,CollectMoneyActivity::class.java)
            intent.putExtra("address", address)
            intent.putExtra("cn", cn)
            context.startActivity(intent)
        }

    }

}
