/*
 * Detail screen for one recharge order, driven by RechargeOrderDetaiPresenter with the activity
 * itself as the view. initData asks the presenter for the detail. The activity supplies the order
 * id from the "orderId" extra through getOrderId and offers one setter per field, which write into
 * the views text38 to text44 and tvStatus. Two buttons copy the transaction id and the arrival
 * address from those views.
 */
package de.solmemex.browser.activitys.order

import android.support.v7.widget.Toolbar
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IRechargeOrderDetailView
import de.solmemex.browser.present.RechargeOrderDetaiPresenter
import de.solmemex.browser.utils.StringUtil
import de.solmemex.browser.utils.getUser

@Deprecated("功能已删除")
class RechargeOrderDetailActivity : BaseOdinActivity<IRechargeOrderDetailView,RechargeOrderDetaiPresenter>(),IRechargeOrderDetailView {


    override fun getTitleText(): String {
        return getString(R.string.order_detail)
    }

    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.commToolBar),findViewById<TextView>(R.id.commTitle))
        // The service contact line is filled only when a user is present; otherwise the layout's
        // text stays.
        if (de.solmemex.browser.utils.getUser() != null) {
            findViewById<TextView>(R.id.textOrT).text = String.format(resources.getString(R.string.or_t),de.solmemex.browser.utils.getUser()!!.service_qq)
        }
        // Copies read the views at click time, so before the presenter has set them they copy the
        // layout's text.
        findViewById<TextView>(R.id.tvCopyText40).setOnClickListener {
            StringUtil.copy(mContext, findViewById<TextView>(R.id.text40).text.toString())
            showShortToast(getString(R.string.tid_copied_to_the_clipboard))
        }
        findViewById<TextView>(R.id.tvCopyText41).setOnClickListener {
            StringUtil.copy(mContext, findViewById<TextView>(R.id.text41).text.toString())
            showShortToast(getString(R.string.arrival_address_been_copied_to_the_clipboard))
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_recharge_detail
    }

    override fun initData() {
        presenter.getRechargeDetail()
    }

    override fun createPresenter(): RechargeOrderDetaiPresenter {
        return RechargeOrderDetaiPresenter()
    }

    override fun createView(): IRechargeOrderDetailView {
        return this
    }

    override fun getOrderId(): String {
        return intent.getStringExtra("orderId")
    }

    /**
     * Amount, actual arrival and fee are shown with an ODIN suffix; the id, address and time
     * setters show their value as given.
     */
    override fun setRechargeAmount(amount: String) {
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

    override fun actualArrival(amount: String) {
        findViewById<TextView>(R.id.text43).text = "$amount ODIN"
    }

    override fun handlingFee(fee: String) {
        findViewById<TextView>(R.id.text44).text = "$fee ODIN"
    }

    /**
     * Only status 1 shows the success text; any other value shows the remark and turns the text
     * red, so status 0 with remark "x" shows "x" in red.
     */
    override fun setRechargeStatus(status: Int, remark: String) {
        val tvStatus = findViewById<TextView>(R.id.tvStatus)
        if (status == 1) {
            tvStatus.text = getString(R.string.recharge_successful)
        } else {
            tvStatus.text = remark
            tvStatus.setTextColor(mContext.resources.getColor(R.color.color_txt_red))
        }
    }

}
