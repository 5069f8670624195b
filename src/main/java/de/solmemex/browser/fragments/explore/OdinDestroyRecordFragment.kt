/*
 * Lists ODIN destroy records in the rvDestroy RecyclerView. initView creates the adapter. Every
 * onResume asks OdinDestroyPresenter for the list, which arrives through getOdinDestroy and
 * replaces the adapter's contents. startTime and endTime expose the "start" and "end" fragment
 * arguments through the view interface.
 */
package de.solmemex.browser.fragments.explore

import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.View

import de.solmemex.browser.R
import de.solmemex.browser.adapter.ExploreOdinDestroyRecordAdapter
import de.solmemex.browser.api.net.vo.explore.OdinDestroyBean
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.iview.explore.IOdinDestroyRecordView
import de.solmemex.browser.present.explore.OdinDestroyPresenter

class OdinDestroyRecordFragment : BaseOdinFragment<IOdinDestroyRecordView, OdinDestroyPresenter>(), IOdinDestroyRecordView {


    companion object {
        val instance: OdinDestroyRecordFragment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            OdinDestroyRecordFragment()
        }
    }

    /**
     * Must be set by initView before getOdinDestroy is called, or accessing it throws.
     */
    private lateinit var exploreAdapters: ExploreOdinDestroyRecordAdapter
    override fun getLayout(): Int = R.layout.fragment_destroy_odin_record

    override fun initView(view: View) {
        exploreAdapters = ExploreOdinDestroyRecordAdapter()
        this.view!!.findViewById<RecyclerView>(R.id.rvDestroy).adapter = exploreAdapters
    }

    override fun onResume() {
        super.onResume()
        Log.i("TAG","==================")
        // Loading here instead of in initData refetches the list each time the fragment resumes.
        presenter.getOdinDestroyList()
    }

    override fun initData() {

    }

    override fun createPresenter(): OdinDestroyPresenter = OdinDestroyPresenter()

    override fun createView(): IOdinDestroyRecordView = this

    override fun getOdinDestroy(list: List <OdinDestroyBean>) {
        // setNewData swaps in the whole list rather than appending to it.
        exploreAdapters.setNewData(list)
    }

    override fun startTime(): String {
        // With no arguments or no "start" key, calling toString on null gives the text "null", not
        // an empty string. The same applies to endTime.
        return arguments?.getString("start").toString()
    }

    override fun endTime(): String {
        return arguments?.getString("end").toString()
    }

}
