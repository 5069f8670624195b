/*
 * Lists other destroy records in the reOtherRecord RecyclerView. initView creates the adapter.
 * Each onResume asks OtherDestroyPresenter for data, which comes back through getDestroy and
 * replaces the adapter's list. startTime and endTime read the "start" and "end" fragment arguments
 * for the presenter side of the view interface.
 */
package de.solmemex.browser.fragments.explore

import android.support.v7.widget.RecyclerView
import android.view.View

import de.solmemex.browser.R
import de.solmemex.browser.adapter.ExploreOtherDestroyRecordAdapter
import de.solmemex.browser.api.net.vo.explore.OtherDestroyBean
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.iview.explore.IOtherDestroyRecordView
import de.solmemex.browser.present.explore.OtherDestroyPresenter

class OtherDestroyRecordFragment : BaseOdinFragment<IOtherDestroyRecordView, OtherDestroyPresenter>(), IOtherDestroyRecordView {


    companion object {
        val instance: OtherDestroyRecordFragment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OtherDestroyRecordFragment()
        }
    }

    /**
     * Assigned in initView; getDestroy relies on it already being set.
     */
    lateinit var exploreAdapters: ExploreOtherDestroyRecordAdapter
    override fun getLayout(): Int = R.layout.fragment_other_destroy_record

    override fun initView(view: View) {
        exploreAdapters = ExploreOtherDestroyRecordAdapter()
        this.view!!.findViewById<RecyclerView>(R.id.reOtherRecord).adapter = exploreAdapters
    }

    override fun onResume() {
        super.onResume()
        // The list is refetched on every resume, not once in initData.
        presenter.getOtherDestroyList()
    }

    override fun initData() {
    }

    override fun createPresenter(): OtherDestroyPresenter = OtherDestroyPresenter()

    override fun createView(): IOtherDestroyRecordView = this

    override fun getDestroy(list: List<OtherDestroyBean>) {
        exploreAdapters.setNewData(list)
    }

    override fun startTime(): String {
        // A missing arguments bundle or key turns into the string "null" through toString, in both
        // this method and endTime.
        return arguments?.getString("start").toString()
    }

    override fun endTime(): String {
        return arguments?.getString("end").toString()
    }


}
