/*
 * Lists licence orders in a vertical RecyclerView. initView creates the adapter, initData asks the
 * presenter for orders, and setLicenceOrders swaps the fetched list into the adapter. The adapter
 * is lateinit, so setLicenceOrders works only after initView has run.
 */
package de.solmemex.browser.fragments

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import de.solmemex.browser.R
import de.solmemex.browser.adapter.LicenceOrderAdapter
import de.solmemex.browser.api.net.vo.Order
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.iview.LicenceOrderView
import de.solmemex.browser.present.LicenceOrderPresenter
import de.solmemex.browser.utils.ViewUtil
import kotlinx.android.synthetic.main.fragment_licence_order.*
import kotlin.LazyThreadSafetyMode

class LicenceOrderFragment : BaseOdinFragment<LicenceOrderView, LicenceOrderPresenter>(), LicenceOrderView {

    /**
     * Accessing this before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var licenceOrderAdapter: LicenceOrderAdapter

    companion object {

        val instance: LicenceOrderFragment by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            LicenceOrderFragment()
        }
    }

    override fun initView(view: View) {
        rvLicenceOrder.layoutManager = LinearLayoutManager(context)
        licenceOrderAdapter = LicenceOrderAdapter(R.layout.recycler_item_licence_order)
        // Shown in place of rows whenever the adapter holds no orders.
        licenceOrderAdapter.emptyView = ViewUtil.emptyView(mContext)
        rvLicenceOrder.adapter = licenceOrderAdapter
    }

    override fun createPresenter(): LicenceOrderPresenter = LicenceOrderPresenter()


    override fun createView(): LicenceOrderView = this

    override fun initData() {
        presenter.getLicenceOrder()
    }

    override fun setLicenceOrders(orders: List<Order>?) {
        // Replaces the whole data set rather than appending to it.
        licenceOrderAdapter.setNewData(orders)
    }

    override fun getLayout(): Int = R.layout.fragment_licence_order


}
