/*
 * Lists the user's recharge orders and opens a detail screen for the one tapped. initView builds
 * the list and its adapter, and loadData creates an OrderPresenter, attaches this activity to it
 * and asks it to load. Results come back through setRechargeRecord, which fills the adapter. That
 * callback uses the lateinit adapter, so initView must have run first.
 */
package de.solmemex.browser.activitys.order

import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import de.solmemex.browser.R
import de.solmemex.browser.activitys.BaseActivity
import de.solmemex.browser.adapter.RechargeOrderAdapter
import de.solmemex.browser.api.net.vo.Order
import de.solmemex.browser.iview.IRechargeRecordView
import de.solmemex.browser.present.OrderPresenter

/**
 * 充值 订单
 */
class RechargeOrderActivity : BaseActivity(), IRechargeRecordView {

    lateinit var rvRechargeOrder: RecyclerView
    lateinit var rechargeOrderAdapter: RechargeOrderAdapter
    lateinit var orderPresenter: OrderPresenter

    override fun getLayoutId(): Int {
        return R.layout.activity_recharge_order
    }

    override fun initView() {

        rvRechargeOrder = findViewById(R.id.rvRechargeOrder)

        rvRechargeOrder.layoutManager = LinearLayoutManager(context)

        rechargeOrderAdapter = RechargeOrderAdapter(R.layout.recycler_item_order)

        // The empty view shows whenever the adapter holds no orders, including before the first
        // result arrives.
        rechargeOrderAdapter.setEmptyView(emptyView())

        rvRechargeOrder.adapter = rechargeOrderAdapter

        rechargeOrderAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Items are the Order objects passed to setRechargeRecord; the !! throws if the
                // adapter argument is null.
                val order: Order = adapter!!.getItem(position) as Order
                val intent = Intent(context, RechargeDetailActivity::class.java)
                // The id goes as a String under the key "orderId", so the receiving screen must
                // read it as a String.
                intent.putExtra("orderId", order.IncomeId.toString())
                this@RechargeOrderActivity.startActivity(intent)
            }

        }

    }

    override fun loadData() {
        orderPresenter = OrderPresenter()
        orderPresenter.attachView(this)
        orderPresenter.loadData()
    }

    override fun setRechargeRecord(orders: List<Order>) {
        // setNewData replaces the whole list instead of appending to it.
        rechargeOrderAdapter.setNewData(orders)
    }

    override fun getTitleText(): String {
        return "充值订单"
    }
}
