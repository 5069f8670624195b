/*
 * Shows a node's details, which the presenter fills in after initData requests them for the
 * "nodeId" extra. The class extends AbstractShareActivity, so the invite button opens that class's
 * share panel, and the toolbar menu leads to the member list for the same node. The owner id, line
 * chart and pie chart callbacks have empty bodies, so that data reaches the screen but is not
 * displayed.
 */
package de.solmemex.browser.activitys.node

import android.content.Context
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.activitys.AbstractShareActivity
import de.solmemex.browser.api.net.vo.Line
import de.solmemex.browser.api.net.vo.Pie
import de.solmemex.browser.iview.INodeDetailView
import de.solmemex.browser.present.NodeDetailPresenter

@Deprecated("5.0.0版本之后活动结束，不再适用")
class NodeDetailActivity : AbstractShareActivity<INodeDetailView, NodeDetailPresenter>(), INodeDetailView {

    override fun getLayout(): Int {
        return R.layout.activity_node_detail
    }

    override fun getTitleText(): String = "节点详情"

    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.commToolBar), findViewById<TextView>(R.id.commTitle))

        findViewById<Button>(R.id.btnInviteIntoNode).setOnClickListener {
            // The share panel comes from AbstractShareActivity; this screen adds no content of its
            // own to it.
            displaySharePanel()
        }
    }

    override fun initData() {
        presenter.nodeDetail(getNodeId())
    }

    override fun createPresenter(): NodeDetailPresenter = NodeDetailPresenter()

    override fun createView(): INodeDetailView = this

    fun getNodeId(): String = intent.getStringExtra("nodeId")

    override fun setOwnerId(ownerId: String) {
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {

        // Inflates menu_members into the menu, then leaves the return value to the superclass.
        menuInflater.inflate(R.menu.menu_members, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The item's id is not checked, so every selection opens the member list for this node
        // before the base handling runs.
        NodeMemberActivity.startNodeMemberActivity(mContext, getNodeId())
        return super.onOptionsItemSelected(item)
    }

    override fun setHead(url: String) {

        OdinGlideModule.loadWithCropAndCircle(mContext, url, findViewById<ImageView>(R.id.ivNDHead), R.drawable.icon_head)
    }

    override fun setNodeMembers(members: String) {

        // The member count and total hash are shown after fixed label text; the strings arrive
        // already formatted from the presenter.
        findViewById<TextView>(R.id.tvNDTP).text = "总人数$members"
    }

    override fun setNodeOwner(name: String) {
        findViewById<TextView>(R.id.tvNDON).text = name
    }

    override fun setCreateTime(time: String) {
        findViewById<TextView>(R.id.tvNDCT).text = "创建时间:$time"
    }

    override fun setTotalHash(hash: String) {
        findViewById<TextView>(R.id.tvNDTH).text = "总算力" + hash
    }

    override fun setLineChart(lines: List<Line>) {
    }

    override fun setPieChart(pies: List<Pie>) {
    }

    /**
     * 节点详情页面
     */
    companion object {
        /**
         * The only launcher; it sets the "nodeId" extra that getNodeId reads.
         */
        fun startNodeDetailActivity(context: Context, nodeId: String) {
            val intent = Intent(context, NodeDetailActivity::class.java)
            intent.putExtra("nodeId", nodeId)
            context.startActivity(intent)
        }
    }

    /**
     * Passes every click straight to AbstractShareActivity's handler.
     */
    override fun onClick(view: View?) {
        super.onClick(view)
    }
}
