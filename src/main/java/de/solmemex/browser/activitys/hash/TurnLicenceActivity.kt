/*
 * Lets the user upgrade a licence by paying with an ODIN balance or through the WXPAY path, once
 * the purchase terms are accepted. loadData attaches PayPresenter and requests prices. The prices
 * arrive through setLicencePrice and fill licencePrices, which clicks, mode changes and getAmount
 * all need first. The radio group switches modeType and the shown amount. The button checks the
 * terms box and the balance, then asks the presenter to create an order. createOrderSuccess opens
 * a payment screen under PAYCODE, and onActivityResult then opens the order list and finishes.
 */
package de.solmemex.browser.activitys.hash

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioGroup
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.activitys.BaseActivity
import de.solmemex.browser.activitys.RuleActivity
import de.solmemex.browser.activitys.order.LicenceOrderActivity
import de.solmemex.browser.activitys.order.OdinPayActivity
import de.solmemex.browser.activitys.order.WechartPayActivity
import de.solmemex.browser.api.net.vo.LicencePrice
import de.solmemex.browser.api.net.vo.PayParam
import de.solmemex.browser.iview.ITurnView
import de.solmemex.browser.dialog.AlertDialogHelper
import de.solmemex.browser.utils.LicenceStatus
import de.solmemex.browser.present.MiningPresenter
import de.solmemex.browser.present.PayPresenter

import java.math.BigDecimal

class TurnLicenceActivity : BaseActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener, ITurnView {

    lateinit var tvBuyRule: TextView
    lateinit var tvTurnAmount: TextView
    lateinit var chReadBuyRule: CheckBox
    private val PAYCODE = 210
    private val ODINPAY = 7
    private val WXPAY = 1
    /**
     * Starts as ODINPAY, which matches the ODIN amount that setLicencePrice first displays.
     */
    private var modeType = ODINPAY
    private lateinit var mRbOdinPay: RadioGroup
    private lateinit var mBtnTurnLicence: Button
    private lateinit var payPresenter: PayPresenter
    private lateinit var miningPresenter: MiningPresenter
    private lateinit var licencePrices: LicencePrice
    /**
     * Holds the balance passed in the "odin" extra, which onClick compares against the selected
     * price.
     */
    private var odinOverage = BigDecimal("0")

    override fun getLayoutId() = R.layout.activity_turn_licence

    override fun initView() {
        mRbOdinPay = findViewById(R.id.rgTurnPayMode)
        mBtnTurnLicence = findViewById(R.id.btnTurnLicence)
        tvTurnAmount = findViewById(R.id.tvTurnAmount)
        mRbOdinPay.setOnCheckedChangeListener(this)
        mBtnTurnLicence.setOnClickListener(this)
        chReadBuyRule = findViewById(R.id.chReadBuyRule)
        tvBuyRule = findViewById(R.id.tvBuyRule)
        // Characters from index 7 to the end of this string become the coloured, clickable link.
        val content = "我已阅读并同意《ODIN 购买须知》"
        val spannableString = SpannableString(content)
        // Context.getColor(int) exists only from API 23, so older devices use the Resources
        // lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            spannableString.setSpan(ForegroundColorSpan(getColor(R.color.blue_4048EA)), 7, content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        } else {
            spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.blue_4048EA)), 7, content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(context, RuleActivity::class.java)
                intent.putExtra("flag", 1)
                // The rules page is chosen by the pay mode at click time, not when the view is set
                // up.
                if (getPayMode() == WXPAY) {
                    intent.putExtra("url", "http://www.shop.example/about/alipay-buy.html")
                } else {
                    intent.putExtra("url", "http://www.shop.example/about/left-buy.html")
                }
                startActivity(intent)
            }
        }, 7, content.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tvBuyRule.movementMethod = LinkMovementMethod.getInstance()
        tvBuyRule.setHintTextColor(resources.getColor(R.color.transparent))
        tvBuyRule.text = spannableString
    }

    override fun loadData() {
        payPresenter = PayPresenter()
        payPresenter.attachView(this)
        payPresenter.getLicencePrice()
        miningPresenter = MiningPresenter()
        // The caller must supply the "odin" extra as a decimal string, since the BigDecimal
        // constructor throws on anything else.
        odinOverage = BigDecimal(intent.getStringExtra("odin"))
    }

    override fun onClick(v: View?) {
        if (!chReadBuyRule.isChecked) {
            showMessage("请阅读并同意《ODIN 购买须知》")
            return
        }
        // The price stays "0" only if modeType holds neither constant, and onCheckedChanged never
        // sets such a value.
        var price = "0"
        if (getPayMode() == WXPAY) {
            price = licencePrices.rmbPrice
        } else if (getPayMode() == ODINPAY) {
            price = licencePrices.odinPrice
        }

        // With a balance of 5 and a price of 10, the recharge dialog opens. With both at 10, the
        // order goes ahead, because equal values are not less.
        if (odinOverage < BigDecimal(price)) {
            AlertDialogHelper.createBalanceDialog(context, DialogInterface.OnClickListener { dialog, _ ->
                dialog?.dismiss()
                startActivity(Intent(context, RechargeActivity::class.java))
            }).show()
        } else {
            payPresenter.createOrder()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK result under PAYCODE moves on, so a cancelled payment leaves this
        // screen open.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == PAYCODE) {
                // Mining is refreshed only when LicenceStatus reports status 1, but the order list
                // opens in every case.
                if (LicenceStatus.getStatus() == 1) {
                    miningPresenter.refreshMining()
                }
                startActivity(Intent(context, LicenceOrderActivity::class.java))
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachView in loadData.
        payPresenter.detachView()
    }

    @SuppressLint("SetTextI18n")
    override fun setLicencePrice(price: LicencePrice) {
        licencePrices = price
        tvTurnAmount.text = "${price.odinPrice} ODIN"
    }

    @SuppressLint("SetTextI18n")
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // The group's current checked id is read instead of checkedId. Any selection other than
        // rbwxPay counts as ODINPAY.
        if (group!!.checkedRadioButtonId == R.id.rbwxPay) {
            tvTurnAmount.text = "${licencePrices.rmbPrice} RMB"
            modeType = WXPAY
        } else {
            tvTurnAmount.text = "${licencePrices.odinPrice} ODIN"
            modeType = ODINPAY
        }
    }

    override fun getPayMode(): Int {
        return modeType
    }

    override fun getTitleText(): String = "转正Licence"

    /**
     * Parses the price string for the current mode, for example "12.5" RMB in WXPAY mode, into a
     * BigDecimal.
     */
    override fun getAmount(): BigDecimal {
        var price = ""
        if (getPayMode() == WXPAY) {
            price = licencePrices.rmbPrice
            return BigDecimal(price)
        } else {
            price = licencePrices.odinPrice
            return BigDecimal(price)
        }
    }

    override fun createOrderSuccess(payParam: PayParam) {
        val intent = Intent()
        // The amount is taken from the current mode's price at the moment the order succeeds,
        // replacing whatever the presenter returned.
        payParam.amount = getAmount().toString()
        intent.putExtra("payParam", payParam)
        // The payment screen matches the mode, and its result comes back to onActivityResult under
        // PAYCODE.
        when (getPayMode()) {
            WXPAY -> intent.setClass(context, WechartPayActivity::class.java)
            ODINPAY -> intent.setClass(context, OdinPayActivity::class.java)
        }
        startActivityForResult(intent, PAYCODE)
    }
}
