/*
 * Lists the mining income of the logged-in user. initView attaches a MiningIncomeAdapter with an
 * empty-state layout. initData asks MiningIncomePresenter for incomes only when the user has an
 * ETH address. The presenter then delivers the list through setIncomes.
 */
package de.solmemex.browser.activitys.hash

import android.content.Context
import android.content.Intent

import de.solmemex.browser.R
import de.solmemex.browser.adapter.MiningIncomeAdapter
import de.solmemex.browser.api.net.vo.MiningIncome
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IMiningIncomeView
import de.solmemex.browser.present.MiningIncomePresenter
import de.solmemex.browser.utils.getUser
import kotlinx.android.synthetic.main.activity_mining_income.*

class MiningIncomeActivity : BaseOdinActivity<IMiningIncomeView, MiningIncomePresenter>(), IMiningIncomeView {

    companion object {
        fun startMiningIncomeActivity(context: Context) {
            context.startActivity(Intent(context, MiningIncomeActivity::class.java))
        }
    }

    private lateinit var miningIncomeAdapter : MiningIncomeAdapter//挖矿收益适配器

    override fun getLayout() = R.layout.activity_mining_income

    override fun getTitleText() = "挖矿收益"

    override fun initView() {
        initToolbar(commToolBar, commTitle)

        miningIncomeAdapter = MiningIncomeAdapter()
        rvMiningIncome.adapter = miningIncomeAdapter
        // The empty layout is shown while the adapter has no items, which includes the case where
        // no request is made.
        miningIncomeAdapter.setEmptyView(R.layout.empty_view , rvMiningIncome)
    }

    override fun initData() {
        // With no address no request is sent, and the list keeps its empty state.
        if (getAddress().isEmpty()) return
        presenter.getMiningIncome()
    }

    override fun createPresenter() = MiningIncomePresenter()

    override fun createView(): IMiningIncomeView = this

    // Gives the stored user's eth_address through IMiningIncomeView, or "" when there is no user
    // or no address.
    override fun getAddress() = de.solmemex.browser.utils.getUser()?.eth_address ?: ""

    override fun setIncomes(incomes: List<MiningIncome>) {
        // Each delivery replaces the previous income list completely.
        miningIncomeAdapter.setNewData(incomes)
    }

}
