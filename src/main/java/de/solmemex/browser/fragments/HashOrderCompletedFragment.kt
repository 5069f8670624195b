/*
 * Shows completed orders with the completed-item layout and adapter type 1, through one shared
 * instance held by the companion. Nothing loads in initData. Each onResume posts a request for
 * paid orders 3000 ms later, and setOrders replaces the list.
 */
package de.solmemex.browser.fragments

import android.os.Handler
import de.solmemex.browser.R
import de.solmemex.browser.adapter.HashOrderAdapter
import de.solmemex.browser.api.net.vo.Order

class HashOrderCompletedFragment : BaseHashOrderFragment() {
    companion object {
        /**
         * SYNCHRONIZED lazy creates one fragment even across threads, and every access returns
         * that same object.
         */
        val instance: HashOrderCompletedFragment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            val completedFragment = HashOrderCompletedFragment()
            return@lazy completedFragment

        }
    }

    override fun getAdapter(): HashOrderAdapter {
        return HashOrderAdapter(R.layout.recycler_item_hash_order_completed, 1)
    }
    override fun initData() {

    }
    override fun getPageNum(): Int {
        // Reports page 0 to the presenter.
        return 0
    }

    override fun onResume() {
        super.onResume()
        // Each resume posts a new delayed request, so repeated resumes within 3000 ms trigger
        // several loads.
        Handler().postDelayed({
            getPresenter().getPaidHashOrder()

        },3000)
    }
    override fun orderCancelled() {

    }

    override fun setOrders(orders: List<Order>?) {
        // Replaces the whole list rather than appending to it.
        hashOrderAdapter.setNewData(orders)
    }

}
