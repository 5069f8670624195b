/*
 * Lists the user's withdrawal records and opens a different screen for a tapped record depending
 * on its status. initView sets up the RecyclerView with a linear layout manager and a
 * WithdrawalsRecordAdapter that has an empty view. initData then asks WithdrawRecordPresenter for
 * the records. The presenter delivers them through setOdinWithdrawLise, which hands them to the
 * adapter. The activity serves as its own IWithdrawRecordView, so createView returns this.
 */
package de.solmemex.browser.activitys.center

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView

import de.solmemex.browser.R
import de.solmemex.browser.adapter.WithdrawalsRecordAdapter
import de.solmemex.browser.api.net.vo.OdinWithdrawRecord
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IWithdrawRecordView
import de.solmemex.browser.present.WithdrawRecordPresenter
import de.solmemex.browser.utils.ViewUtil

/**
 * 提现记录
 */
@Deprecated("废弃")
class WithdrawalsRecordActivity : BaseOdinActivity<IWithdrawRecordView, WithdrawRecordPresenter>(), IWithdrawRecordView {

    /**
     * Created in initView, so setOdinWithdrawLise must not run before initView, or the lateinit
     * access throws.
     */
    private lateinit var withdrawalsRecordAdapter: WithdrawalsRecordAdapter

    override fun initView() {
        initToolbar(findViewById(R.id.commToolBar), findViewById(R.id.commTitle))
        val recyclerView = findViewById<RecyclerView>(R.id.rvWithdrawRecord)
        recyclerView.run {
            layoutManager = LinearLayoutManager(mContext)
        }
        withdrawalsRecordAdapter = WithdrawalsRecordAdapter(R.layout.item_withdrawals_record)
        findViewById<RecyclerView>(R.id.rvWithdrawRecord).adapter = withdrawalsRecordAdapter
        withdrawalsRecordAdapter.emptyView = ViewUtil.emptyView(mContext)
        // Status 1 opens the progress screen and 2 or 3 opens the detail screen. A record with any
        // other status does nothing when tapped.
        withdrawalsRecordAdapter.setOnItemClickListener { adapter, _, position ->
            val withdrawRecord = adapter.getItem(position) as OdinWithdrawRecord
            // 1: in progress, 2/3: finished
            when (withdrawRecord.status) {
                1 -> WithdrawProgressActivity.startWithdrawProgressActivity(mContext!!, withdrawRecord)
                2, 3 -> WithdrawDetailActivity.startWithdrawDetailActivity(mContext!!, withdrawRecord)
            }
        }
    }

    override fun createPresenter(): WithdrawRecordPresenter {
        return WithdrawRecordPresenter()
    }

    override fun createView(): IWithdrawRecordView {
        return this
    }

    override fun initData() {
        presenter.getWithdrawRecord()
    }

    override fun getTitleText(): String {
        return getString(R.string.WithdrawalsRecord)
    }

    /**
     * The balance callback belongs to IWithdrawRecordView, but this screen ignores the value.
     */
    override fun setOdinOverage(overage: String) {

    }

    override fun setOdinWithdrawLise(withdrawList: List<OdinWithdrawRecord>) {
        // Called by the presenter once the records arrive. The adapter's empty view, set in
        // initView, covers the case where there are no records.
        withdrawalsRecordAdapter.setNewData(withdrawList)
    }

    override fun getLayout(): Int {
        return R.layout.activity_withdrawals_record_main
    }

    companion object {

        /**
         * 启动提现记录页
         */
        fun startWithdrawalsRecordActivity(context: Context) {
            val intent = Intent(context, WithdrawalsRecordActivity::class.java)
            context.startActivity(intent)
        }
    }

}
