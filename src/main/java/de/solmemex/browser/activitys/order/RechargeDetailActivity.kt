/*
 * Shows the detail of one recharge order. initView fills the customer-service line when login info
 * exists, and wires two copy buttons. loadData attaches an OrderPresenter, which uses getOrderId
 * and then pushes each field through a setter. Each setter writes one TextView, and amounts get an
 * " ODIN" suffix. setRechargeStatus chooses between a fixed success text and the given remark.
 */
package de.solmemex.browser.activitys.order

import android.annotation.SuppressLint
import android.widget.TextView
import de.solmemex.browser.R
import de.solmemex.browser.activitys.BaseActivity
import de.solmemex.browser.iview.IRechargeDetailView
import de.solmemex.browser.utils.ClipboardUtil
import de.solmemex.browser.utils.LicenceStatus
import de.solmemex.browser.present.OrderPresenter

class RechargeDetailActivity : BaseActivity(), IRechargeDetailView {

    lateinit var orderPresenter: OrderPresenter

    override fun initView() {
        // getLoginInfo is called twice, and the !! below depends on it still being non-null. With
        // no login info, textOrT keeps its layout text.
        if (LicenceStatus.getLoginInfo() != null) {
            findViewById<TextView>(R.id.textOrT).text = String.format(resources.getString(R.string.or_t), LicenceStatus.getLoginInfo()!!.service_qq)
        }

        // The text is read at click time, so the button copies whatever setTransactionId last
        // wrote, or the layout's text if no data has loaded yet.
        findViewById<TextView>(R.id.tvCopyText40).setOnClickListener {
            ClipboardUtil.copyToClipboard(context, findViewById<TextView>(R.id.text40).text.toString())
            showMessage("交易ID 已复制到剪切板")
        }
        findViewById<TextView>(R.id.tvCopyText41).setOnClickListener {
            ClipboardUtil.copyToClipboard(context, findViewById<TextView>(R.id.text41).text.toString())
            showMessage("到账地址 已复制到剪切板")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_detail
    }

    override fun loadData() {
        orderPresenter = OrderPresenter()
        orderPresenter.attachView(this)

        orderPresenter.loadDetail()
    }

    override fun getTitleText(): String {
        return "订单详情"
    }

    override fun getOrderId(): String {
        // The intent must carry "orderId". If it does not, getStringExtra yields null, and
        // returning that as a non-null String throws.
        return intent.getStringExtra("orderId")
    }

    @SuppressLint("SetTextI18n")
    override fun setRechargeAmount(amount: String) {
        // For example, an amount of "12.5" is shown as "12.5 ODIN".
        findViewById<TextView>(R.id.text38).text = "$amount ODIN"
    }

    override fun setRechargeId(id: String) {
        findViewById<TextView>(R.id.text39).text = id
    }

    override fun setTransactionId(id: String) {
        findViewById<TextView>(R.id.text40).text = id
    }

    override fun setArrivald(id: String) {
        findViewById<TextView>(R.id.text41).text = id
    }

    override fun setTime(time: String) {
        findViewById<TextView>(R.id.text42).text = time

    }

    @SuppressLint("SetTextI18n")
    override fun actualArrival(amount: String) {
        findViewById<TextView>(R.id.text43).text = "$amount ODIN"
    }

    @SuppressLint("SetTextI18n")
    override fun handlingFee(fee: String) {
        findViewById<TextView>(R.id.text44).text = "$fee ODIN"
    }

    override fun setRechargeStatus(status: Int, remark: String) {
        val tvStatus = findViewById<TextView>(R.id.tvStatus)
        // Only status 1 counts as success. Any other value, such as 0 or 2, shows the remark in
        // red instead. The success branch leaves the text color as it was.
        if (status == 1) {
            tvStatus.text = "充值成功"
        } else {
            tvStatus.text = remark
            tvStatus.setTextColor(context.resources.getColor(R.color.color_txt_red))
        }
    }
}
