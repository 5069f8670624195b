/*
 * Builds the tab for drawn orders. initView binds duoBaoOrderAdapter to the list, and initData
 * asks the presenter for drawn orders, which arrive through setList. Only that adapter is created
 * here, so a setProcessList call would throw.
 */
package de.solmemex.browser.fragments.duobao

import android.support.v7.widget.RecyclerView
import android.view.View
import de.solmemex.browser.R
import de.solmemex.browser.activitys.duobao.JieXiaoDetailActivity
import de.solmemex.browser.adapter.DuoBaoJieXiaoOrderAdapter

class OrderJieXiaoFragment : OrderFragment() {

    override fun initView(view: View) {
        duoBaoOrderAdapter = DuoBaoJieXiaoOrderAdapter()
        view!!.findViewById<RecyclerView>(R.id.duobaoOrderList).adapter = duoBaoOrderAdapter
        duoBaoOrderAdapter.setOnItemClickListener { adapter, view, position ->
            val jieXiaoOrder = duoBaoOrderAdapter.getItem(position)
            // Both ids are passed as Strings; the !! throws if no item exists at that position.
            JieXiaoDetailActivity.startJieXiaoDetailActivity(mContext, jieXiaoOrder!!.activityId.toString(), jieXiaoOrder.phaseNum.toString())
        }
    }

    override fun initData() {
        presenter.yiJieXiaoDingDan()
    }

    companion object {
        /**
         * Unlike the other fragments here, one instance is built on first access under a lock and
         * then shared by all callers.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED)
        {
            OrderJieXiaoFragment()
        }
    }
}
