/*
 * Purchase screen for hash-power packages. initData loads the package list from MiningModel into a
 * two-line list, and tapping a row creates an order for one unit of that package through
 * OrderModel. The returned PayParam, with its amount replaced by the package price, is passed to
 * OdinPayActivity for a result; a RESULT_OK reply closes this screen with a toast. The presenter's
 * free-licence callback reloads the list.
 */
package de.solmemex.browser.activitys.hash

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R
import de.solmemex.browser.activitys.order.OdinPayActivity
import de.solmemex.browser.api.OdinObserver
import de.solmemex.browser.api.net.vo.HashFormat
import de.solmemex.browser.api.net.vo.PayParam
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IBuyHashView
import de.solmemex.browser.model.MiningModel
import de.solmemex.browser.model.OrderModel
import de.solmemex.browser.present.FreeLicencePresenter
import de.solmemex.browser.utils.ViewUtil
import kotlinx.android.synthetic.main.activity_buy_hash.*


/**
 * 购买算力：列出可购买的算力包，选中后创建算力订单并用ODIN支付
 */
class BuyHashActivity : BaseOdinActivity<IBuyHashView, FreeLicencePresenter<IBuyHashView>>(), IBuyHashView {

    // PAYCODE is the request code that is matched when OdinPayActivity returns in
    // onActivityResult; ODINPAY is the payment-type value sent with the order.
    private val PAYCODE = 1417
    private val ODINPAY = 7
    // Assigned in initView; the callback started in initData fills it, so it must be set before
    // that callback arrives.
    private lateinit var formatAdapter: BaseQuickAdapter<HashFormat, BaseViewHolder>

    override fun createPresenter() = FreeLicencePresenter<IBuyHashView>()

    override fun createView() = this

    override fun getLayout() = R.layout.activity_buy_hash

    override fun getTitleText(): String = getString(R.string.buy_hash)

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        formatAdapter = object : BaseQuickAdapter<HashFormat, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            override fun convert(helper: BaseViewHolder, item: HashFormat) {
                helper.setText(android.R.id.text1, "${item.number} ${getString(R.string.hash_value)}")
                helper.setText(android.R.id.text2, "${item.priceOdin} ODIN")
            }
        }
        // Shown whenever the list is empty, including when the request delivers null data.
        formatAdapter.setEmptyView(ViewUtil.emptyView(mContext))
        rvHashFormat.layoutManager = LinearLayoutManager(mContext)
        rvHashFormat.adapter = formatAdapter
        // getItem gives null for a position out of range, so the safe cast skips such taps.
        formatAdapter.setOnItemClickListener { adapter, _, position ->
            (adapter.getItem(position) as HashFormat?)?.let { createOrder(it) }
        }
    }

    override fun initData() {
        MiningModel().hashFormat.subscribe(object : OdinObserver<List<HashFormat>>(this) {
            override fun onSuccess(data: List<HashFormat>?) {
                formatAdapter.setNewData(data)
            }
        })
    }

    /**
     * 买一份所选算力包：单价与总价都是其ODIN价格，算力包id随单提交
     */
    private fun createOrder(format: HashFormat) {
        // A price that is missing or not a number, e.g. "abc", ends here without creating an
        // order.
        val price = format.priceOdin?.toBigDecimalOrNull() ?: return
        OrderModel().createHashOrder(ODINPAY, 1, price, price, format.id)
                .subscribe(object : OdinObserver<PayParam>(this) {
                    override fun onSuccess(data: PayParam?) {
                        if (data == null) return
                        // The pay screen shows the locally parsed price; e.g. "12.50" stays
                        // "12.50", because BigDecimal keeps its scale.
                        data.amount = price.toString()
                        val intent = Intent(mContext, OdinPayActivity::class.java)
                        intent.putExtra("payParam", data)
                        startActivityForResult(intent, PAYCODE)
                    }
                })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result, such as the user backing out, leaves this screen open so another
        // package can be chosen.
        if (requestCode == PAYCODE && resultCode == Activity.RESULT_OK) {
            showShortToast("购买成功")
            finish()
        }
    }

    /**
     * 领取免费许可证后，可购买的算力包可能变化，重新加载
     */
    override fun getFreeLicenceSuccess() {
        initData()
    }

    companion object {
        fun startBuyHashActivity(context: Context) {
            context.startActivity(Intent(context, BuyHashActivity::class.java))
        }
    }
}
