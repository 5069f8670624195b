/*
 * Lists nodes in a RecyclerView and sends a tap to a member list, a status screen or back to the
 * caller, depending on how the screen was launched. The showCreateButton extra picks the mode.
 * Launched plainly, it is absent and reads as true, so the create button shows and taps open
 * NodeStatusActivity. startNodeListActivityForDisplay sets it false, so a tap returns the node's
 * id as an activity result. initData asks the presenter for nodes, which it hands back through
 * setSuperNodeList into the adapter that initView built.
 */
package de.solmemex.browser.activitys.node

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import de.solmemex.browser.R
import de.solmemex.browser.adapter.NodeListAdapter
import de.solmemex.browser.api.net.vo.Node
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.INodeListView
import de.solmemex.browser.present.NodeListPresenter
import de.solmemex.browser.utils.ActiveUtil
import de.solmemex.browser.utils.getBoolean
import de.solmemex.browser.utils.put
import kotlinx.android.synthetic.main.activity_node_list.*

class NodeListActivity:BaseOdinActivity<INodeListView,NodeListPresenter>(),INodeListView {


    // Assigned only in initView; setSuperNodeList uses it, so a list arriving before initView ran
    // would throw UninitializedPropertyAccessException.
    private lateinit var nodeListAdapter:NodeListAdapter

    override fun createPresenter(): NodeListPresenter {
        return NodeListPresenter()
    }

    override fun createView(): INodeListView {
        return this
    }

    companion object {
        fun startNodeListActivity(context: Context){
            context.startActivity(Intent(context,NodeListActivity::class.java))
        }

        /**
         * With showCreateButton false, a tap finishes this screen with RESULT_OK and the chosen
         * nodeId, delivered to the caller under reCode.
         */
        fun startNodeListActivityForDisplay(context: Activity,reCode: Int){
            val intent = Intent(context,NodeListActivity::class.java)
            intent.putExtra("showCreateButton",false)
            context.startActivityForResult(intent,reCode)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // The "isJoined" flag is cleared before finishing, so a later restart does not close the
        // screen again.
        if (getBoolean("isJoined")){
            put("isJoined",false)
            finish()
        }
    }

    override fun initView() {
        initToolbar(commToolBar,commTitle)
        rvSuperNodeList.layoutManager = LinearLayoutManager(mContext)
        // The adapter gets the same mode flag, read with the same default of true.
        nodeListAdapter = NodeListAdapter(R.layout.item_node_card,intent.getBooleanExtra("showCreateButton",true))
        rvSuperNodeList.adapter = nodeListAdapter
        nodeListAdapter.setOnItemClickListener { adapter, _, position ->
            val node = adapter.getItem(position) as Node
            // When ActiveUtil.superNodeIsClose() is true, the member list opens in both modes, and
            // no result is returned.
            if (ActiveUtil.superNodeIsClose()){
                NodeMemberActivity.startNodeMemberActivity(mContext,node.nodeId)
            }else{
                if (!intent.getBooleanExtra("showCreateButton",true)) {
                    // The result is this activity's own launch intent, so it carries
                    // showCreateButton=false alongside the new nodeId.
                    val activity = this@NodeListActivity
                    val intent = activity.intent
                    intent.putExtra("nodeId", node.nodeId)
                    activity.setResult(Activity.RESULT_OK,intent)
                    finish()
                }else {
                    NodeStatusActivity.startNodeStatusActivity(mContext, node.nodeId)
                }
            }
        }

        nodeListAdapter.setJoinNodeListener {
            JoinNodeActivity.startJoinNodeActivity(mContext,it)
        }

        // The button is only ever made visible here; in pick mode it keeps whatever visibility the
        // layout gives it.
        if (intent.getBooleanExtra("showCreateButton",true)){
            btnCreateNode.visibility = View.VISIBLE
        }

        btnCreateNode.setOnClickListener {
            CreateNodeRuleActivity.startCreateNodoRuleActivity(mContext)
        }
    }

    override fun initData() {
        presenter.getNodeList()
    }

    override fun setSuperNodeList(nodes: List<Node>?) {
        nodeListAdapter.setNewData(nodes)
    }

    override fun getLayout()= R.layout.activity_node_list

    override fun getTitleText() = "超级节点列表"

}
