/*
 * Lists airdrop records for the wallet passed in the "wallet" fragment argument. initView attaches
 * a MiningRecordAdapter to rvMiningRecord. initData sends the wallet address to
 * MiningRecordsPresenter.loadAirdropRecords. The presenter delivers Morgage items back through
 * setList on this fragment.
 */
package de.solmemex.browser.fragments.gg

import android.view.View

import de.solmemex.browser.R
import de.solmemex.browser.adapter.MiningRecordAdapter
import de.solmemex.browser.api.net.vo.gg.Morgage
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.gg.IMiningRecordsView
import de.solmemex.browser.present.gg.MiningRecordsPresenter
import kotlinx.android.synthetic.main.fragment_mining_records.view.*

class MiningRecordsFragment : BaseOdinFragment<IMiningRecordsView, MiningRecordsPresenter>(), IMiningRecordsView {

    companion object {
        /**
         * One lazily created instance is shared by all callers, so its arguments are shared too.
         */
        val instance: MiningRecordsFragment by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { MiningRecordsFragment() }
    }

    // The wallet is read from the arguments on each access. If the argument is missing, the cast
    // to a non-null ETHWallet throws.
    val wallet: ETHWallet get() = arguments?.getSerializable("wallet") as ETHWallet

    private lateinit var miningRecordAdapter: MiningRecordAdapter

    override fun initView(view: View) {
        miningRecordAdapter = MiningRecordAdapter()
        this.view!!.rvMiningRecord.adapter = miningRecordAdapter
    }

    override fun initData() {
        presenter.loadAirdropRecords(wallet.address)
    }

    override fun getLayout(): Int = R.layout.fragment_mining_records

    override fun createPresenter(): MiningRecordsPresenter {
        return MiningRecordsPresenter()
    }

    override fun createView(): IMiningRecordsView {
        return this
    }

    override fun setList(list: List<Morgage>) {
        // This requires the adapter created in initView, because the lateinit field throws before
        // then.
        miningRecordAdapter.setNewData(list)
    }

}
