/*
 * Shows a list of JieXiao entries in a RecyclerView, loaded through JieXiaoListPresenter. initData
 * starts the load, and the presenter hands the result back through setList. Tapping a row opens
 * its detail screen. The back image closes the host activity, and the jxwfgz text opens the rules
 * screen. The adapter is only created in initView, so setList depends on initView having run
 * first.
 */
package de.solmemex.browser.fragments.duobao

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.solmemex.browser.R
import de.solmemex.browser.activitys.duobao.DuoBaoWanFaGuiZeActivity
import de.solmemex.browser.activitys.duobao.JieXiaoDetailActivity
import de.solmemex.browser.adapter.JieXiaoAdapter
import de.solmemex.browser.api.net.vo.duobao.JieXiao
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.iview.IJieXiaoListView
import de.solmemex.browser.present.duobao.JieXiaoListPresenter

class DuoBaoJieXiaoFragment : BaseOdinFragment<IJieXiaoListView, JieXiaoListPresenter>(), IJieXiaoListView {
    /**
     * Replaces the adapter's whole data set with the presenter's result; if called before
     * initView, the lateinit adapter throws UninitializedPropertyAccessException.
     */
    override fun setList(list: List<JieXiao>?) {
        jieXiaoAdapter.setNewData(list)
    }

    override fun createPresenter(): JieXiaoListPresenter {
        return JieXiaoListPresenter()
    }

    private lateinit var jieXiaoAdapter: JieXiaoAdapter
    override fun initView(view: View) {
        view!!.findViewById<ImageView>(R.id.jiexiaoBack).setOnClickListener {
            activity?.finish()
        }
        jieXiaoAdapter = JieXiaoAdapter()
        view!!.findViewById<RecyclerView>(R.id.jiexiaoList).adapter = jieXiaoAdapter
        // The lambda's view parameter shadows the fragment view and is unused; only position picks
        // the row.
        jieXiaoAdapter.setOnItemClickListener { adapter, view, position ->
            val jieXiao = jieXiaoAdapter.getItem(position)
            // activityId is turned into a String for the starter while phaseNum is passed as is;
            // the !! throws if getItem returns null for that position.
            JieXiaoDetailActivity.startJieXiaoDetailActivity(mContext, jieXiao!!.activityId.toString(), jieXiao.phaseNum)
        }
        view!!.findViewById<TextView>(R.id.jxwfgz).setOnClickListener {
            DuoBaoWanFaGuiZeActivity.startDuoBaoWanFaGuiZeActivity(mContext)
        }
    }

    override fun createView(): IJieXiaoListView? {
        // The fragment itself is the view that the presenter reports back to.
        return this;
    }

    override fun getLayout(): Int {
        return R.layout.fragment_duo_bao_jie_xiao;
    }

    override fun initData() {
        // Only starts the request; the rows arrive later via setList.
        presenter.getJieXiaoList()
    }

    companion object {
        /**
         * A new fragment on each call, so every hosting screen adds its own.
         */
        val instance get() = DuoBaoJieXiaoFragment()
    }
}
