/*
 * Shows the details of one transfer record, passed in by startTransferDetailActivity as a
 * serialized OcTransfer plus a coin name under the "cn" extra. initView sets up the toolbar and
 * three copy buttons, and it shows three extra rows when the coin is ODIN. initData then fills
 * every text field from the transfer. For ODIN it also splits the amount into an arriving part and
 * a destroyed part by block number. Both methods read their input straight from the intent, and no
 * presenter or view contract is created.
 */
package de.solmemex.browser.activitys.oc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.OcTransfer
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.StringUtil

import java.math.BigDecimal
import java.math.RoundingMode

class TransferDetailActivity : BaseOdinActivity<IBaseView,BasePresenter<IBaseView>>() {

    override fun getTitleText(): String {
        return "详情"
    }

    override fun showBindEth(): Boolean {
        return false
    }

    /**
     * Each copy listener reads its target TextView at click time, so it copies whatever initData
     * wrote there rather than a value captured now.
     */
    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.commToolBar), findViewById<TextView>(R.id.commTitle))
        findViewById<TextView>(R.id.tvHashCopy).setOnClickListener {
            StringUtil.copy(mContext, findViewById<TextView>(R.id.tvTDHash).text.toString())
            showShortToast("已复制到剪切板")
        }
        findViewById<TextView>(R.id.tvToAddressCopy).setOnClickListener {
            StringUtil.copy(mContext, findViewById<TextView>(R.id.tvTDToAddress).text.toString())
            showShortToast("已复制到剪切板")
        }
        findViewById<TextView>(R.id.tvFromAddressCopy).setOnClickListener {
            StringUtil.copy(mContext, findViewById<TextView>(R.id.tvTDFromAddress).text.toString())
            showShortToast("已复制到剪切板")
        }
        // These rows hold the arriving and destroyed amounts set at the end of initData; for any
        // other coin they keep the visibility the layout gives them.
        if (getCn()=="ODIN"){
            findViewById<RelativeLayout>(R.id.rlqk).visibility=View.VISIBLE
            findViewById<RelativeLayout>(R.id.xhsl).visibility=View.VISIBLE
            findViewById<RelativeLayout>(R.id.sjdz).visibility=View.VISIBLE
        }
    }

    override fun initData() {
        // The flag picks the icon and label: "air" and "in" share the same icon and text, and a
        // flag outside the four cases leaves both as the layout defines them.
        when (transfer.flag) {
            "air" -> {
                findViewById<ImageView>(R.id.ivTransferFlag).setImageResource(R.drawable.skcg)
                findViewById<TextView>(R.id.tvTransfer11).text = "收款成功"
            }
            "out" -> {
                findViewById<ImageView>(R.id.ivTransferFlag).setImageResource(R.drawable.zzcg)
                findViewById<TextView>(R.id.tvTransfer11).text = "转账成功"
            }
            "in" -> {
                findViewById<ImageView>(R.id.ivTransferFlag).setImageResource(R.drawable.skcg)
                findViewById<TextView>(R.id.tvTransfer11).text = "收款成功"
            }
            "fail" -> {
                findViewById<ImageView>(R.id.ivTransferFlag).setImageResource(R.drawable.lose)
                findViewById<TextView>(R.id.tvTransfer11).text = "操作失败"
            }
        }
        findViewById<TextView>(R.id.tvTDTime).text = transfer.createTime
        // The amount carries the coin name passed in, while the fee is always labelled ODIN
        // whatever that coin is.
        findViewById<TextView>(R.id.tvTDAmount).text = transfer.amount + " " + getCn()
        findViewById<TextView>(R.id.tvTDFee).text = transfer.fee + " ODIN"
        findViewById<TextView>(R.id.tvTDToAddress).text = transfer.toAddress
        findViewById<TextView>(R.id.tvTDFromAddress).text = transfer.fromAddress
        findViewById<TextView>(R.id.tvTDHash).text = transfer.hash
        findViewById<TextView>(R.id.tvTDBlock).text = transfer.block
        if (getCn()=="ODIN"){
            // Past this block, 90% of the amount arrives and 10% is destroyed
            if (Integer.parseInt(transfer.block)>3248000){
                // The amount string goes through a double, then through its string form into
                // BigDecimal, rounded half-up to four places; for "12.34567" about 11.111103
                // becomes "11.1111" arriving and 1.234567 becomes "1.2346" destroyed.
                findViewById<TextView>(R.id.tvNumber).text =BigDecimal(java.lang.String.valueOf((java.lang.Double.parseDouble(transfer.amount)*0.9))).setScale(4, RoundingMode.HALF_UP).toString()+" "+getCn()
                findViewById<TextView>(R.id.tvDestory).text = BigDecimal(java.lang.String.valueOf((java.lang.Double.parseDouble(transfer.amount)*0.1))).setScale(4, RoundingMode.HALF_UP).toString()+" "+getCn()
            }else{
                // At or below the threshold nothing is counted as destroyed and the amount text is
                // shown unchanged.
                findViewById<TextView>(R.id.tvDestory).text = "0 "+getCn()
                findViewById<TextView>(R.id.tvNumber).text =transfer.amount+" "+getCn()
            }

        }
    }

    /**
     * The value was stored with putSerializable, yet it reads back through getStringExtra because
     * the stored object is a String.
     */
    private fun getCn(): String {
        return intent.getStringExtra("cn")
    }
    /**
     * No field backs this property; every use reads and casts the "transfer" extra anew.
     */
    private val transfer: OcTransfer
        get() {
            return intent.getSerializableExtra("transfer") as OcTransfer
        }

    override fun getLayout(): Int = R.layout.activity_transfer_detail

    companion object {

        fun startTransferDetailActivity(context: Context,transfer: OcTransfer,cn:String) {
            val starter = Intent(context, TransferDetailActivity::class.java)
            val oc = Bundle()
            oc.putSerializable("transfer",transfer)
            oc.putSerializable("cn",cn)
            starter.putExtras(oc)
            context.startActivity(starter)
        }
    }

    override fun createPresenter(): BasePresenter<IBaseView>? = null

    override fun createView(): IBaseView? = null


}
