/*
 * Lists records for the id passed in the Intent and opens the detail screen for a tapped row.
 * initData asks the presenter for the list through cyjl(). The result comes back through setList
 * into the adapter that initView created. A click on a row passes that row's participationInfoId
 * to CanYuDetailActivity.startCanYuDetailActivity, which carries it as that screen's id.
 */
package de.solmemex.browser.activitys.duobao

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView

import de.solmemex.browser.R
import de.solmemex.browser.adapter.CYJLAdapter
import de.solmemex.browser.api.net.vo.duobao.CYJL
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.duobao.ICYJLView
import de.solmemex.browser.present.duobao.CYJLPresenter

class CanYuRecordActivity : BaseOdinActivity<ICYJLView, CYJLPresenter>(), ICYJLView {

    companion object {

        fun startCanYuRecordActivity(context: Context, id: String) {
            val intent = Intent(context, CanYuRecordActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    /**
     * Re-read from the Intent on each access rather than cached.
     */
    override val id: String get() {
        return intent.getStringExtra("id")
    }

    override fun getLayout(): Int {
        return R.layout.activity_can_yu_record
    }

    private lateinit var cyjlAdapter: CYJLAdapter


    override fun initView() {
        initToolbar(findViewById(R.id.commToolBar), findViewById(R.id.commTitle))


        cyjlAdapter = CYJLAdapter()
        val rvCYJL = findViewById<RecyclerView>(R.id.cyjl)
        rvCYJL.adapter = cyjlAdapter
        // Only the position is used; the adapter and view parameters are ignored.
        cyjlAdapter.setOnItemClickListener { adapter, view, position ->
            val item =   cyjlAdapter.getItem(position)
            // The !! turns a null item at this position into a NullPointerException instead of
            // opening the detail screen without an id.
            CanYuDetailActivity.startCanYuDetailActivity(mContext,item!!.participationInfoId)
        }
    }

    override fun getTitleText(): String {
        return "参与记录"
    }

    override fun getBackIcon(): Int {
        return R.drawable.ic_back
    }

    override fun initData() {
        getPresenter()?.apply {
            cyjl()
        }
    }

    override fun createPresenter(): CYJLPresenter {
        return CYJLPresenter()
    }

    override fun createView(): ICYJLView {
        return this
    }

    /**
     * setNewData replaces the previous rows, so repeated loads do not stack duplicate entries.
     */
    override fun setList(list: List<CYJL>) {
        cyjlAdapter.setNewData(list)
    }
}
