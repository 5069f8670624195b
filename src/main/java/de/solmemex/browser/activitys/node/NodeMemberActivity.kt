/*
 * Shows the members of one node. startNodeMemberActivity puts nodeId into the intent, and
 * getNodeId reads it back from there. initView creates the adapter before initData calls
 * presenter.members(). Member lists then arrive through setMembers and replace the adapter's data.
 */
package de.solmemex.browser.activitys.node

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager

import de.solmemex.browser.R
import de.solmemex.browser.adapter.NodeMemberListAdapter
import de.solmemex.browser.api.net.vo.Member
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.INodeMembersView
import de.solmemex.browser.present.NodeMemberPresenter
import kotlinx.android.synthetic.main.activity_node_member.*

/**
 * Desc：成员列表
 */
class NodeMemberActivity : BaseOdinActivity<INodeMembersView,NodeMemberPresenter>() , INodeMembersView {


    private lateinit var  memberListAdapter: NodeMemberListAdapter


    companion object {

        fun startNodeMemberActivity(context: Context,nodeId:String){
            val intent = Intent(context,NodeMemberActivity::class.java)
            intent.putExtra("nodeId",nodeId)
            context.startActivity(intent)
        }
    }

    override fun getLayout()= R.layout.activity_node_member

    override fun getTitleText() = "节点成员列表"

    override fun initView() {
        initToolbar(commToolBar,commTitle)
        rvMemberList.layoutManager = LinearLayoutManager(mContext)
        memberListAdapter = NodeMemberListAdapter(R.layout.item_node_member)
        rvMemberList.adapter = memberListAdapter
    }

    override fun createPresenter(): NodeMemberPresenter {
        return NodeMemberPresenter()
    }

    override fun createView(): INodeMembersView {
        return this
    }

    override fun initData() {
        presenter.members()
    }

    // This reads the launch intent on every call rather than caching it, so it returns whatever id
    // startNodeMemberActivity stored.
    override fun getNodeId(): String = intent.getStringExtra("nodeId")

    // The list, whether null or empty, is passed straight to setNewData, which replaces everything
    // shown.
    override fun setMembers(members: List<Member>?) {
        memberListAdapter.setNewData(members)
    }

}
