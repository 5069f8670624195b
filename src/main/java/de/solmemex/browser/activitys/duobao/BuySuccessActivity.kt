/*
 * Shows a purchase result screen. The caller packs four strings into the Intent through
 * startBuySuccessActivity. initView writes three of them, plus the current device time, into text
 * views, and initData hands the fourth, the hash, to the presenter's check. A code list comes back
 * through setCodeList and fills a RecyclerView through the adapter field that initView creates, so
 * initView has to have run before any setCodeList call.
 */
package de.solmemex.browser.activitys.duobao

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.adapter.CodeListAdapter
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.duobao.IDuoBaoSuccessView
import de.solmemex.browser.present.duobao.DuoBaoSuccessPresenter
import de.solmemex.browser.utils.TimeUtil

class BuySuccessActivity : BaseOdinActivity<IDuoBaoSuccessView, DuoBaoSuccessPresenter>(), IDuoBaoSuccessView {


    companion object {

        /**
         * The extras are keyed by plain strings that initView and initData read back, so a key
         * renamed here must be renamed in those reads too, or getStringExtra returns null there.
         */
        fun startBuySuccessActivity(context: Context, code: String, amount: String, number: String, hash: String) {
            val intent = Intent(context, BuySuccessActivity::class.java)
            intent.putExtra("code", code)
            intent.putExtra("amount", amount)
            intent.putExtra("number", number)
            intent.putExtra("hash", hash)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_buy_success
    }

    override fun initView() {
        initToolbar(findViewById(R.id.commToolBar), findViewById(R.id.commTitle))
        val codeView = findViewById<TextView>(R.id.shijian);
        // The time shown is when the screen was built, not a value carried in the Intent.
        codeView.text = TimeUtil.getStringByFormat(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        val qihao = findViewById<TextView>(R.id.qihao);
        qihao.text = intent.getStringExtra("code") + "期"
        val amount = findViewById<TextView>(R.id.jine);
        amount.text = "购买金额:" + intent.getStringExtra("amount")
        val number = findViewById<TextView>(R.id.fene);
        number.text = "购买份数:" + intent.getStringExtra("number")
        codeListAdapter = CodeListAdapter()
        val rvCodeList = findViewById<RecyclerView>(R.id.codeList)
        rvCodeList.adapter = codeListAdapter
    }

    override fun getTitleText(): String {
        return "购买详情"
    }

    override fun getBackIcon(): Int {
        return R.drawable.ic_back
    }

    override fun initData() {
        // If getPresenter returns null, the hash is never passed on and nothing here fills the
        // code list.
        getPresenter()?.apply {
            check(intent.getStringExtra("hash"))
        }
    }

    override fun createPresenter(): DuoBaoSuccessPresenter {
        return DuoBaoSuccessPresenter()
    }

    override fun createView(): IDuoBaoSuccessView {
        return this
    }

    /**
     * Lateinit: reading it before initView assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var codeListAdapter: CodeListAdapter
    /**
     * setNewData replaces the adapter's items rather than appending, so each call shows only the
     * latest list.
     */
    override fun setCodeList(list: List<String>) {
        codeListAdapter.setNewData(list)
    }
}
