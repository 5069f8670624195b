/*
 * Shows one withdrawal record that arrives through the launching intent and fills four text views
 * from it. The companion's start method stores the record under the "withdrawRecord" extra, and
 * initData reads it back under the same key. The base activity gets the layout, toolbar and title
 * through getLayout, initView and getTitleText. This screen has no presenter or view binding, so
 * both factory methods return null. The expected arrival time is the record's creation time plus
 * one calendar day.
 */
package de.solmemex.browser.activitys.center

import android.content.Context
import android.content.Intent
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.OdinWithdrawRecord
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.TimeUtil

import java.util.Calendar

/**
 * 提现进度
 *
 */
@Deprecated("废弃")
class WithdrawProgressActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {
    override fun initView() {
        initToolbar(findViewById(R.id.commToolBar), findViewById(R.id.commTitle))
    }

    override fun getTitleText(): String {
        return getString(R.string.withdrawal_progress)
    }

    override fun initData() {
        // The extra must have been stored by startWithdrawProgressActivity under this key, and the
        // cast requires it to hold an OdinWithdrawRecord.
        val withdrawRecord = intent.getSerializableExtra("withdrawRecord") as OdinWithdrawRecord
        setProgressCount(withdrawRecord.profit)
        setProgressPoundage(withdrawRecord.poundage)
        setProgressAccount(withdrawRecord.ethAddress)
        val createTime = TimeUtil.getDateByFormat(withdrawRecord.createDate, "yyyy-MM-dd HH:mm:ss")
        // The same pattern is used to parse and to format, so the shown string keeps the record's
        // shape. For example, a record created at 09:30:00 shows 09:30:00 on the following day.
        val expectedTime = TimeUtil.getDateByOffset(createTime, Calendar.DAY_OF_MONTH, 1)
        val expectedStr = TimeUtil.getStringByFormat(expectedTime, "yyyy-MM-dd HH:mm:ss")
        setExpectedTime(expectedStr)
    }

    private fun setProgressCount(count: String) {
        val tvProgressCount = findViewById<TextView>(R.id.tvProgressCount)
        tvProgressCount.text = count
    }

    private fun setProgressPoundage(poundage: String) {
        val tvPoundage = findViewById<TextView>(R.id.tvProgressPoundage)
        tvPoundage.text = poundage
    }

    private fun setProgressAccount(transferAmount: String) {
        val tvProgressAccount = findViewById<TextView>(R.id.tvProgressAccount)
        tvProgressAccount.text = transferAmount
    }

    private fun setExpectedTime(expectedTime: String?) {
        val tvExpectedTime = findViewById<TextView>(R.id.tvExpectedTime)
        // The expected time is passed as the format argument of the expected_arrive resource, so
        // that resource's text decides where the time appears in the label.
        val expected = String.format(getString(R.string.expected_arrive, expectedTime))
        tvExpectedTime.text = expected
    }

    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }

    override fun getLayout(): Int {
        return R.layout.activity_withdraw_progress
    }

    companion object {
        /**
         * 显示提现进度页
         */
        fun startWithdrawProgressActivity(context: Context, withdrawRecord: OdinWithdrawRecord) {
            val intent = Intent(context, WithdrawProgressActivity::class.java)
            // This key must match the one initData reads.
            intent.putExtra("withdrawRecord", withdrawRecord)
            context.startActivity(intent)
        }
    }
}
