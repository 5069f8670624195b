/*
 * Shows licence orders in a vertical list. The list and its adapter are set up in initView.
 * loadData then creates an OrderPresenter, attaches this activity to it as the IOrderListView and
 * asks it to load. Results come back through setOrders, which replaces what the adapter shows.
 */
package de.solmemex.browser.activitys.order

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import de.solmemex.browser.R
import de.solmemex.browser.activitys.BaseActivity
import de.solmemex.browser.adapter.LicenceOrderAdapter
import de.solmemex.browser.api.net.vo.Order
import de.solmemex.browser.api.net.vo.PayParam
import de.solmemex.browser.iview.IOrderListView
import de.solmemex.browser.present.OrderPresenter

class LicenceOrderActivity : BaseActivity(), IOrderListView {

    lateinit var mRvLicenceOrder : RecyclerView
    lateinit var licenceOrderAdapter: LicenceOrderAdapter
    /**
     * Created in loadData rather than declared with a value, so it exists only once loadData has
     * run.
     */
    lateinit var orderPresenter: OrderPresenter

    override fun initView() {
        mRvLicenceOrder = findViewById(R.id.rvLicenceOrder)
        mRvLicenceOrder.layoutManager = LinearLayoutManager(context)
        licenceOrderAdapter = LicenceOrderAdapter(R.layout.recycler_item_licence_order)
        // The adapter shows this view in place of rows whenever it holds no orders.
        licenceOrderAdapter.emptyView = emptyView()
        mRvLicenceOrder.adapter = licenceOrderAdapter
    }

    override fun loadData() {
        orderPresenter = OrderPresenter()
        // Attaching comes before loading, so the presenter has a view to send setOrders to.
        orderPresenter.attachView(this)

        orderPresenter.loadData()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_licence_order
    }

    /**
     * This always returns 0, so the value that IOrderListView exposes never changes between loads.
     */
    override fun getPageNum(): Int {
        return 0
    }

    override fun getTitleText(): String {
        return "licence 订单"
    }

    /**
     * This needs initView to have run first: reading licenceOrderAdapter before it is assigned
     * throws, because it is lateinit.
     */
    override fun setOrders(orders: List<Order>?) {
        licenceOrderAdapter.setNewData(orders)
    }

    override fun orderCancelled() {
        TODO("not implemented")
    }

    override fun getPayId(): String = ""

    override fun paySuccess() {}

    override fun wxPay(payParam: PayParam?) {}
}
