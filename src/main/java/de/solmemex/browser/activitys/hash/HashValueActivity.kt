/*
 * Lists the hash-power records of the current wallet address and pages through them automatically.
 * The presenter reads the page number and the address through the view interface. Each delivered
 * page either replaces the list (first page) or extends it. A full page of 20 raises page and
 * requests the next one at once, so the pages are fetched in a chain until a short page ends
 * loading.
 */
package de.solmemex.browser.activitys.hash

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.HashValue
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IHashValueView
import de.solmemex.browser.present.HashValuePresenter
import de.solmemex.browser.utils.ViewUtil
import de.solmemex.browser.utils.getMoneyAddress
import kotlinx.android.synthetic.main.activity_hash_value.*

/**
 * 算力明细：当前钱包地址的算力记录，每页20条，满页时继续加载下一页
 */
class HashValueActivity : BaseOdinActivity<IHashValueView, HashValuePresenter>(), IHashValueView {

    private val startPage = 1
    // Current page number, shared with the presenter through getPageNum; it only grows and is
    // never reset while the screen lives.
    private var page = startPage
    private lateinit var hashAdapter: BaseQuickAdapter<HashValue, BaseViewHolder>

    override fun createPresenter() = HashValuePresenter()

    override fun createView() = this

    override fun getLayout() = R.layout.activity_hash_value

    override fun getTitleText() = "算力明细"

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        // 旧的挖矿页带着当前算力和ODIN值进来
        val hash = intent.getStringExtra("hash")
        if (hash != null) {
            tvHashTotal.visibility = View.VISIBLE
            // The ODIN value falls back to "0" when only the hash extra was passed.
            tvHashTotal.text = "${getString(R.string.hash_value)}：$hash    ODIN：${intent.getStringExtra("odin") ?: "0"}"
        }
        hashAdapter = object : BaseQuickAdapter<HashValue, BaseViewHolder>(android.R.layout.simple_list_item_2) {
            override fun convert(helper: BaseViewHolder, item: HashValue) {
                helper.setText(android.R.id.text1, item.power)
                helper.setText(android.R.id.text2, item.createTime)
            }
        }
        hashAdapter.setEmptyView(ViewUtil.emptyView(mContext))
        rvHashValue.layoutManager = LinearLayoutManager(mContext)
        rvHashValue.adapter = hashAdapter
    }

    override fun initData() {
        presenter.getHashRecord()
    }

    override fun getStartPage() = startPage

    override fun getPageNum() = page

    // An unknown wallet address is sent as an empty string rather than null.
    override fun getAddress() = getMoneyAddress() ?: ""

    override fun setHashValues(hashValues: List<HashValue>) {
        if (page == startPage) hashAdapter.setNewData(hashValues) else hashAdapter.addData(hashValues)
        // E.g. 20 rows on page 1 request page 2, while 7 rows end loading. When the total is an
        // exact multiple of 20, the last request returns fewer rows, often none, and that ends it.
        if (hashValues.size < 20) {
            hashAdapter.loadMoreEnd()
        } else {
            page++
            initData()
        }
    }

    companion object {
        fun startHashValueActivity(context: Context) {
            context.startActivity(Intent(context, HashValueActivity::class.java))
        }
    }
}
