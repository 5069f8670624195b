/*
 * Lists mortgage records for the wallet in the "wallet" fragment argument. It uses the same
 * presenter and view interface as MineMortgageRecordsFragment, but is keyed by wallet address
 * instead of an id. initView attaches a MortgageAdapter to rvMortgageRecords, initData calls
 * loadMortgageRecords with the address, and results arrive through setList.
 */
package de.solmemex.browser.fragments.gg

import android.view.View

import de.solmemex.browser.R
import de.solmemex.browser.adapter.MortgageAdapter
import de.solmemex.browser.api.net.vo.gg.Morgage
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.gg.IMortgageRecordsView
import de.solmemex.browser.present.gg.MortgageRecordsPresenter
import kotlinx.android.synthetic.main.fragment_mortgage_records.view.*

class MortgageRecordsFragment : BaseOdinFragment<IMortgageRecordsView, MortgageRecordsPresenter>(), IMortgageRecordsView {

    companion object {
        val instance: MortgageRecordsFragment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MortgageRecordsFragment() }
    }

    // The wallet is read fresh from the arguments each time. If it is absent, the cast to a
    // non-null ETHWallet throws, so the argument must be set before initData runs.
    private val wallet: ETHWallet get() = arguments?.getSerializable("wallet") as ETHWallet

    private lateinit var mortgageAdapter: MortgageAdapter

    override fun initView(view: View) {
        mortgageAdapter = MortgageAdapter()
        this.view!!.rvMortgageRecords.adapter = mortgageAdapter
    }

    override fun initData() {
        presenter.loadMortgageRecords(wallet.address)
    }

    override fun getLayout(): Int = R.layout.fragment_mortgage_records

    override fun createPresenter(): MortgageRecordsPresenter {
        return MortgageRecordsPresenter()
    }

    override fun createView(): IMortgageRecordsView {
        return this
    }

    override fun setList(list: List<Morgage>) {
        // This depends on initView having set the lateinit adapter.
        mortgageAdapter.setNewData(list)
    }
}
