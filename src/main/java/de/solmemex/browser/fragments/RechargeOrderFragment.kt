/*
 * Lists recharge orders and opens a detail screen for the one tapped. initView sets up the list
 * and click handling, and initData asks the presenter for the records. The presenter hands them
 * back through setRechargeRecord, which replaces the adapter's data.
 */
package de.solmemex.browser.fragments

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import de.solmemex.browser.R
import de.solmemex.browser.activitys.order.RechargeOrderDetailActivity
import de.solmemex.browser.adapter.RechargeOrderAdapter
import de.solmemex.browser.api.net.vo.Order
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.iview.IRechargeOrderView
import de.solmemex.browser.present.RechargeOrderPresenter
import de.solmemex.browser.utils.ViewUtil
import kotlinx.android.synthetic.main.fragment_recharge_order.*

/**
 *
 * desc   : 充值订单Fragment
 *
 */
class RechargeOrderFragment : BaseOdinFragment<IRechargeOrderView, RechargeOrderPresenter>(), IRechargeOrderView {

    private lateinit var rechargeOrderAdapter: RechargeOrderAdapter

    override fun initView(view: View) {
        rvRechargeOrder.layoutManager = LinearLayoutManager(context)
        rechargeOrderAdapter = RechargeOrderAdapter(R.layout.recycler_item_order)
        // Placeholder the adapter shows when it holds no orders.
        rechargeOrderAdapter.emptyView = ViewUtil.emptyView(mContext)
        rvRechargeOrder.adapter = rechargeOrderAdapter
        rechargeOrderAdapter.setOnItemClickListener { adapter, view, position ->
            val dataBean = adapter!!.getItem(position) as Order
            val intent = Intent(context, RechargeOrderDetailActivity::class.java)
            // Passes incomeId as text under the key "orderId" to the detail activity.
            intent.putExtra("orderId", dataBean.incomeId.toString())
            startActivity(intent)
        }
    }

    override fun createPresenter(): RechargeOrderPresenter = RechargeOrderPresenter()

    override fun createView(): IRechargeOrderView? = this

    override fun initData() {
        presenter.rechargeRecord()
    }

    // Called by the presenter with the fetched records; it replaces any list shown before.
    override fun setRechargeRecord(orders: List<Order>?) {
        rechargeOrderAdapter.setNewData(orders)
    }

    override fun getLayout(): Int = R.layout.fragment_recharge_order

    companion object {
        /**
         * One instance, created on first access and reused for every later lookup.
         */
        val instance: RechargeOrderFragment by lazy { RechargeOrderFragment() }
    }
}
