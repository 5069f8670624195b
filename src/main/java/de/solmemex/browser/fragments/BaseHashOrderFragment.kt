/*
 * Base for order-list fragments. initView fills rvHashOrder with the subclass's adapter and an
 * empty-state view. The fragment binds itself as the IOrderListView of a HashOrderPresenter. Its
 * payment callbacks do nothing and getPayId returns an empty string.
 */
package de.solmemex.browser.fragments

import android.support.v7.widget.LinearLayoutManager
import android.view.View
import de.solmemex.browser.R
import de.solmemex.browser.adapter.HashOrderAdapter
import de.solmemex.browser.api.net.vo.PayParam
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.iview.IOrderListView
import de.solmemex.browser.present.HashOrderPresenter
import de.solmemex.browser.utils.ViewUtil
import kotlinx.android.synthetic.main.fragment_base_hash_order.*

abstract class BaseHashOrderFragment : BaseOdinFragment<IOrderListView, HashOrderPresenter>(), IOrderListView {
    lateinit var hashOrderAdapter: HashOrderAdapter
    override fun initView(view: View) {
        // This runs from onViewCreated, so the synthetic rvHashOrder view already exists.
        rvHashOrder.layoutManager = LinearLayoutManager(context)
        // Stored in the lateinit field so subclasses such as setOrders can fill it later.
        hashOrderAdapter = getAdapter()
        rvHashOrder.adapter = hashOrderAdapter
        hashOrderAdapter.setEmptyView(ViewUtil.emptyView(mContext))

    }

    override fun createPresenter(): HashOrderPresenter {
        return HashOrderPresenter()
    }

    override fun createView(): IOrderListView {
        return this
    }

    override fun getPayId(): String {
        return ""
    }

    override fun paySuccess() {

    }
    abstract fun getAdapter(): HashOrderAdapter
    override fun getLayout(): Int {
        return R.layout.fragment_base_hash_order
    }

    override fun wxPay(mPayParam: PayParam?) {
    }
}
