/*
 * Lists unpaid hash orders, loading them from the presenter at start and again after an order is
 * cancelled.
 */
package de.solmemex.browser.fragments

import de.solmemex.browser.R
import de.solmemex.browser.adapter.HashOrderAdapter
import de.solmemex.browser.api.net.vo.Order

class HashOrderUnpaidFragment : BaseHashOrderFragment() {
    companion object {
        /**
         * One shared instance for the whole process, created on first access under a lock.
         */
        val instance: HashOrderUnpaidFragment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HashOrderUnpaidFragment() }
    }

    override fun getAdapter(): HashOrderAdapter {
        return HashOrderAdapter(R.layout.recycler_item_hash_order_unpaid, 0)
    }

    override fun initData() {
        getPresenter().getUnpaidHashOrder()
    }

    override fun getPageNum(): Int {
        return 0
    }

    override fun orderCancelled() {
        getPresenter().getUnpaidHashOrder()
    }

    override fun setOrders(orders: List<Order>?) {
        // Replaces the whole adapter list with the orders received.
        hashOrderAdapter.setNewData(orders)
    }
}
