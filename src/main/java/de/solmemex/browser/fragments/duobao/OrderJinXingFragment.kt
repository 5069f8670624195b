/*
 * Shows a list of orders in the duobaoOrderList RecyclerView and opens DuoBaoDetailActivity for
 * whichever row is tapped. initView wires up the adapter, and initData then has the presenter load
 * the rows. A single shared instance is created lazily under a lock.
 */
package de.solmemex.browser.fragments.duobao

import android.support.v7.widget.RecyclerView
import android.view.View

import de.solmemex.browser.R
import de.solmemex.browser.activitys.duobao.DuoBaoDetailActivity
import de.solmemex.browser.adapter.DuoBaoAdapter

class OrderJinXingFragment:OrderFragment() {
    companion object{
        val instance:OrderJinXingFragment by lazy (mode = LazyThreadSafetyMode.SYNCHRONIZED){
            OrderJinXingFragment()
        }
    }

    override fun initView(view: View) {
        duoBaoAdapter  = DuoBaoAdapter(null)
        // The adapter starts with no data. The view is read through this.view with a non-null
        // assertion, so calling this before the fragment's view exists throws.
        this.view!!.findViewById<RecyclerView>(R.id.duobaoOrderList).adapter = (duoBaoAdapter)
        duoBaoAdapter.setOnItemClickListener { _, _, position ->
            duoBaoAdapter.getItem(position)!!.let {
                DuoBaoDetailActivity.startDuoBaoDetailActivity(mContext,it.activityId,it.phaseNum)
            }
        }
    }

    override fun initData() {
        presenter.process()
    }
}
