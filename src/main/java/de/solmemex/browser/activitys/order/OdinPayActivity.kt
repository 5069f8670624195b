/*
 * Pays an order with the user's ODIN payment password. initView takes a PayParam extra if one was
 * passed; the shown amount and the trade number come from it or, failing that, from plain string
 * extras. OdinPayPresenter reads the trade number through getPayId. Success comes either straight
 * from the presenter or from the WeChat pay screen it may redirect to, and both paths end in
 * paySuccess.
 */
package de.solmemex.browser.activitys.order

import android.app.Activity
import android.content.Intent

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.PayParam
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IOdinPayView
import de.solmemex.browser.present.OdinPayPresenter
import kotlinx.android.synthetic.main.activity_odin_pay.*


/**
 * ODIN支付：以startActivityForResult打开，订单来自"payParam"（下单返回的支付参数）或商城页传来的"trandeNo"+"amount"；
 * 输入支付密码付款，成功后返回RESULT_OK
 */
class OdinPayActivity : BaseOdinActivity<IOdinPayView, OdinPayPresenter<IOdinPayView>>(), IOdinPayView {

    private val WXPAYCODE = 1418
    private var payParam: PayParam? = null

    override fun createPresenter() = OdinPayPresenter<IOdinPayView>()

    override fun createView() = this

    override fun getLayout() = R.layout.activity_odin_pay

    override fun getTitleText(): String = getString(R.string.odin_payment)

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        // Null when the caller passed only plain extras; every later read then falls back to the
        // intent.
        payParam = intent.getSerializableExtra("payParam") as PayParam?
        tvPayAmount.text = "${payParam?.amount ?: intent.getStringExtra("amount") ?: ""} ODIN"
        btnOdinPay.setOnClickListener {
            val password = etPayPassword.text.toString().trim()
            if (password.isEmpty()) {
                showShortToast(getString(R.string.input_password))
            } else {
                hideSoftInput(etPayPassword)
                presenter.odinPay(password)
            }
        }
    }

    override fun initData() {
    }

    // With neither source present, an empty trade number is sent.
    override fun getPayId() = payParam?.tradeNo ?: intent.getStringExtra("trandeNo") ?: ""

    override fun paySuccess() {
        showShortToast("支付成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * 服务端要求微信支付时，带着返回的支付参数转到微信支付页，其结果即本次支付结果
     */
    override fun wxPay(payParam: PayParam?) {
        if (payParam == null) return
        val intent = Intent(mContext, WechartPayActivity::class.java)
        intent.putExtra("payParam", payParam)
        startActivityForResult(intent, WXPAYCODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other WeChat pay result leaves this screen open with no result set.
        if (requestCode == WXPAYCODE && resultCode == Activity.RESULT_OK) paySuccess()
    }
}
