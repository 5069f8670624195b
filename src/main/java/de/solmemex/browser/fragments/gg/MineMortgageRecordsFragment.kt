/*
 * Shows Morgage records that MortgageRecordsPresenter fetches for the "id" fragment argument.
 * initView attaches a MineMortgageAdapter to the rvMortgageRecords list. initData passes the id to
 * loadPledgeLog. The presenter hands results back through setList, because createView gives it
 * this fragment as its view.
 */
package de.solmemex.browser.fragments.gg

import android.view.View

import de.solmemex.browser.R
import de.solmemex.browser.adapter.MineMortgageAdapter
import de.solmemex.browser.api.net.vo.gg.Morgage
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.iview.gg.IMortgageRecordsView
import de.solmemex.browser.present.gg.MortgageRecordsPresenter
import kotlinx.android.synthetic.main.fragment_mortgage_records.view.*

class MineMortgageRecordsFragment : BaseOdinFragment<IMortgageRecordsView, MortgageRecordsPresenter>(), IMortgageRecordsView {

    companion object {
        /**
         * The instance is built lazily on first access, and every caller then shares that one
         * fragment and its arguments.
         */
        val instance: MineMortgageRecordsFragment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MineMortgageRecordsFragment() }
    }

    private lateinit var MineMortgageAdapter: MineMortgageAdapter

    override fun initView(view: View) {
        MineMortgageAdapter = MineMortgageAdapter()
        this.view!!.rvMortgageRecords.adapter = MineMortgageAdapter

    }

    override fun initData() {
        // When there are no arguments or no "id" string, no request is made and the list stays
        // empty.
        arguments?.getString("id")?.let {
            presenter.loadPledgeLog(it)
        }
    }

    override fun getLayout(): Int = R.layout.fragment_mortgage_records

    override fun createPresenter(): MortgageRecordsPresenter {
        return MortgageRecordsPresenter()
    }

    override fun createView(): IMortgageRecordsView {
        return this
    }

    override fun setList(list: List<Morgage>) {
        // This needs initView to have run first, or reading the lateinit adapter throws.
        MineMortgageAdapter.setNewData(list)
    }

}
