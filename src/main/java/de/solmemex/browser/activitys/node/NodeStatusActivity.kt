/*
 * Shows one node's status and gives access to its members, details, join requests and description
 * editing. initData reads nodeId from the intent and asks the presenter for the status. The
 * presenter fills the screen through the setters, some of which also cache values. The name and
 * description are kept for the edit screen. The owner id is kept to decide whether owner-only
 * controls appear. The members menu opens NodeListActivity in pick mode, and a returned nodeId
 * replaces the current one before the status is reloaded.
 */
package de.solmemex.browser.activitys.node

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.Menu
import android.view.MenuItem
import android.view.View

import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.adapter.NodeProgressAdapter
import de.solmemex.browser.api.net.vo.NodeProgress
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.INodeStatusView
import de.solmemex.browser.present.NodeStatusPresenter
import de.solmemex.browser.utils.getUserId
import kotlinx.android.synthetic.main.activity_node_status.*

/**
 * Desc：超级节点状态
 */
@Deprecated("5.0.0版本之后活动结束，不再适用")
class NodeStatusActivity:BaseOdinActivity<INodeStatusView,NodeStatusPresenter>(),INodeStatusView {


    private lateinit var progressAdapter:NodeProgressAdapter

    // Set by setOwnerId; onPrepareOptionsMenu compares it with getUserId() to show or hide
    // owner-only controls.
    private var ownerId = ""

    // nodeName and nodeDesc are cached from their setters so the edit button can pass the current
    // values on to CreateNodeActivity.
    private var nodeName = ""

    private var nodeDesc=""

    // Taken from the intent in initData and overwritten in onActivityResult; click handlers read
    // it when clicked, so they follow the latest node.
    private var nodeId = ""

    companion object {
        fun startNodeStatusActivity(context: Context,nodeId:String){
            val intent = Intent(context,NodeStatusActivity::class.java)
            intent.putExtra("nodeId",nodeId)
            context.startActivity(intent)
        }
    }

    override fun createPresenter() = NodeStatusPresenter()

    override fun createView() = this

    override fun initView() {
        initToolbar(commToolBar,null)
        rvNodeProgress.layoutManager = LinearLayoutManager(mContext)
        progressAdapter = NodeProgressAdapter(R.layout.item_node_progress)
        rvNodeProgress.adapter = progressAdapter

        tvStatusNodeMembers.setOnClickListener {
           NodeMemberActivity.startNodeMemberActivity(mContext,nodeId)
        }


        //跳转超级节点
        cardStatus.setOnClickListener {
            NodeDetailActivity.startNodeDetailActivity(mContext,nodeId)
        }


        //修改节点介绍
        ivBtnUpdateDesc.setOnClickListener {
            // Request code 2031; onActivityResult reloads the status when this returns RESULT_OK.
            CreateNodeActivity.startCreateNodeActivityForUpdate(this, nodeId,nodeName,nodeDesc,2031)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        print("onNewIntentonNewIntentonNewIntentonNewIntentonNewIntent")
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_node_status, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // menu_joins is visible only to the owner, and the edit button is toggled here too, so
        // both refresh whenever invalidateOptionsMenu runs.
        menu!!.findItem(R.id.menu_joins).isVisible = ownerId == de.solmemex.browser.utils.getUserId()
        if (ownerId == de.solmemex.browser.utils.getUserId()){
            ivBtnUpdateDesc.visibility = View.VISIBLE
        }else{
            ivBtnUpdateDesc.visibility = View.GONE
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item!!.itemId){
            R.id.menu_joins ->{
                RequestJoinActivity.startRequestJoinActivity(mContext,nodeId)
            }

            R.id.menu_members ->{
                // Request code 2030 opens the node list in pick mode; its result brings back the
                // chosen nodeId.
                NodeListActivity.startNodeListActivityForDisplay(this,2030)
            }

        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returned intent replaces nodeId, whatever the request code was. Results from
        // NodeListActivity carry the picked node.
        if (data!=null){
            nodeId = data.getStringExtra("nodeId")
        }

        // On RESULT_OK the status reloads for nodeId, which is either the newly returned id or the
        // unchanged current one.
        if (resultCode == Activity.RESULT_OK){
            presenter.nodeStatus(nodeId)
        }
    }

    override fun initData() {
        nodeId = intent.getStringExtra("nodeId")
        presenter.nodeStatus(nodeId)
    }

    override fun setNodeName(name: String) {
        nodeName = name
        // The same "<name>超级节点" text goes into both the toolbar title and the status card.
        commTitle.text = "${name}超级节点"

        tvStatusNodeName.text = "${name}超级节点"
    }

    override fun setNodeMembers(members: String) {
        tvStatusNodeMembers.text = members
    }

    override fun setNodeOwner(name: String) {
        tvOwner.text = name
    }

    override fun setOwnerId(ownerId: String) {
        this.ownerId = ownerId
        // This call makes onPrepareOptionsMenu run again, so the owner check uses the id just
        // received.
        invalidateOptionsMenu()
    }

    override fun setCreateTime(time: String) {
        tvStatusNodeCreateTime.text = time
    }

    override fun setTotalHash(hash: String) {
        tvStatusHash.text = hash
        // The hash text is parsed as a double and truncated toward zero, so "37.8" gives progress
        // 37. Text that isn't a number throws NumberFormatException.
        statusProgressNode.progress = hash.toDouble().toInt()
    }

    override fun setNodeProgress(progress: List<NodeProgress>) {
        progressAdapter.setNewData(progress)
    }

    override fun setNodeDesc(desc: String) {
        this.nodeDesc = desc
        tvNodeDesc.text = desc
    }

    override fun setHead(url:String){
        OdinGlideModule.loadWithCropAndCircle(mContext,url,ivItemHostHead,R.drawable.icon_head)
    }

    override fun getLayout()= R.layout.activity_node_status
}
