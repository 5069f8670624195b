/*
 * Shows the join applications for one node in a list and lets the user open verification for
 * pending ones. initView builds the RecyclerView and its adapter, then initData asks the presenter
 * for the list, which comes back through setJoinAppList. startRequestJoinActivity passes the node
 * id as an extra, and getNodeId reads it back. When the screen returns to the foreground,
 * onRestart reloads the list only if the stored "isVerifyAction" flag is true.
 */
package de.solmemex.browser.activitys.node

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.R
import de.solmemex.browser.adapter.RequestJoinListAdapter
import de.solmemex.browser.api.net.vo.JoinApp
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IRequestJoinView
import de.solmemex.browser.present.RequestJoinPresenter
import de.solmemex.browser.utils.getBoolean

/**
 * 申请列表
 * - 5.0.0版本之后活动结束，不再适用
 */
@Deprecated("5.0.0版本之后活动结束，不再适用")
class RequestJoinActivity: BaseOdinActivity<IRequestJoinView, RequestJoinPresenter>(), IRequestJoinView {

    /**
     * Created in initView, so setJoinAppList must not run before initView or the lateinit access
     * throws.
     */
    private lateinit var mJoinListAdapter: RequestJoinListAdapter

    override fun initView() {
        initToolbar(
                findViewById(R.id.commToolBar),
                findViewById(R.id.commTitle))
        findViewById<RecyclerView>(R.id.rvRequestJoin).layoutManager = LinearLayoutManager(mContext)
        mJoinListAdapter = RequestJoinListAdapter(R.layout.item_request_join)
        findViewById<RecyclerView>(R.id.rvRequestJoin).adapter = mJoinListAdapter
        mJoinListAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // Items are the JoinApp objects handed to setNewData, so the position maps
                // straight to one application.
                val joinApp = adapter?.getItem(position) as JoinApp
                // only pending applications can be verified
                if(joinApp.status == 0){
                    // Passes the application's applyId so the verification screen works on that
                    // one entry.
                    JoinVerifyActivity.startJoinVerifyActivity(mContext,joinApp.applyId)
                }
            }
        })

    }

    override fun createPresenter(): RequestJoinPresenter = RequestJoinPresenter()

    override fun createView(): IRequestJoinView = this

    override fun initData() {
        // Starts the fetch; the result arrives later through setJoinAppList rather than as a
        // return value.
        presenter.requestJoinList()
    }

    companion object {
        fun startRequestJoinActivity(context: Context, nodeId: String) {
            val intent = Intent(context,RequestJoinActivity::class.java)
            // The key "nodeId" must match the one getNodeId reads.
            intent.putExtra("nodeId",nodeId)
            context.startActivity(intent)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Skips the refetch on every return and reloads only after a verification has been
        // flagged.
        if(getBoolean("isVerifyAction")){
            presenter.requestJoinList()
        }
    }
    override fun getNodeId(): String = intent.getStringExtra("nodeId")

    override fun setJoinAppList(joins: List<JoinApp>?) {
        // setNewData replaces the whole list, so a null or empty result clears what is shown.
        mJoinListAdapter.setNewData(joins)
    }

    override fun getLayout(): Int = R.layout.activity_request_join

    override fun getTitleText(): String = "申请列表"
}
