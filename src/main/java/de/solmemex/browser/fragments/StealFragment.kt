/*
 * Shows a list of Steal items in a RecyclerView. Each time the fragment resumes, it asks the
 * presenter for one of two lists after a delay, and the presenter hands the result back through
 * setStealData. The "steal" argument decides which list is requested. Tapping an item whose
 * canState is 1 opens H5Activity with a fixed web address and the item's userId. The adapter is
 * created in initView, so setStealData must not run before that.
 */
package de.solmemex.browser.fragments

import android.content.Intent
import android.os.Handler
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import de.solmemex.browser.R
import de.solmemex.browser.activitys.H5Activity
import de.solmemex.browser.adapter.StealAdapter
import de.solmemex.browser.api.net.vo.Steal
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.iview.IStealView
import de.solmemex.browser.present.StealPresenter
import kotlinx.android.synthetic.main.fragment_steal.*

@Deprecated("5.0.0版本删除")
class StealFragment : BaseOdinFragment<IStealView, StealPresenter>(), IStealView {

    override fun initView(view: View) {
        rvSteal.layoutManager = LinearLayoutManager(context)
        stealAdapter = StealAdapter(R.layout.recycler_item_steal)

        rvSteal.adapter = stealAdapter
        stealAdapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { adapter, _, position ->
            val steal = adapter.getItem(position) as Steal
            // Only a canState of exactly 1 leads anywhere; a tap on an item with any other value
            // does nothing.
            if (steal.canState == 1) {
                val intent = Intent(context,H5Activity::class.java)
                intent.putExtra("isUseTitle",true)
                intent.putExtra("flag",3)
                intent.putExtra("title","采矿")
                intent.putExtra("stolenId",steal.userId)
                intent.putExtra("url", "https://wx.miner.example/stealCoin")
                startActivity(intent)
            }
        }
    }

    override fun initData() {

    }

    override fun createPresenter(): StealPresenter {
        return StealPresenter()
    }

    override fun createView(): IStealView {
        return this
    }

    override fun onResume() {
        super.onResume()
        // When the argument is true, the can-steal list is requested after 1000 ms; otherwise the
        // often list is requested after 2000 ms. Each resume posts another delayed request, and
        // nothing here removes a pending one.
        if (getIsSteal()) Handler().postDelayed({ presenter.getCanStealList() }, 1000)
        else Handler().postDelayed({ presenter.getOftenStealList() }, 2000)

    }

    override fun getIsSteal(): Boolean {
        // Throws if the fragment was created without an arguments bundle; a bundle without the key
        // gives false.
        return arguments!!.getBoolean("steal", false)
    }

    override fun setStealData(mData: List<Steal>) {
        stealAdapter.setNewData(mData)
    }

    // lateinit: it is assigned in initView, and reading it earlier throws.
    private lateinit var stealAdapter: StealAdapter

    override fun getLayout(): Int {
        return R.layout.fragment_steal
    }
}
