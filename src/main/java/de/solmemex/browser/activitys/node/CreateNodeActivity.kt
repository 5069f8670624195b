/*
 * Screen that either creates a node or edits an existing node's description, depending on whether
 * a "nodeId" extra was supplied. initView wires the single button to the presenter's createNode or
 * updateNodeDesc, and the presenter reads the typed text back through getNodeName and getNodeDesc.
 * It then reports through createSuccess or updateSuccess. Creation records an "isJoined" flag and
 * moves on to the node status screen, while an edit returns RESULT_OK to the caller that launched
 * it for a result.
 */
package de.solmemex.browser.activitys.node

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.ICreateNodeView
import de.solmemex.browser.present.CreateNodePresenter
import de.solmemex.browser.utils.put

@Deprecated("5.0.0版本之后活动结束，不再适用")
class CreateNodeActivity : BaseOdinActivity<ICreateNodeView, CreateNodePresenter>(), ICreateNodeView {

    override fun getLayout(): Int = R.layout.activity_create_node

    /**
     * The title follows the mode: an empty nodeId (no extra) means create, anything else means
     * edit.
     */
    override fun getTitleText(): String = if (nodeId.isEmpty()) "创建节点" else "修改节点描述"

    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.commToolBar), findViewById<TextView>(R.id.commTitle))

        findViewById<Button>(R.id.btnCreateNodeDet).setOnClickListener {
            if (nodeId.isNotEmpty()) presenter.updateNodeDesc(nodeId) else presenter.createNode()
        }

        // In edit mode the fields are prefilled from the launching intent's extras and the name
        // field is locked, so only the description can change.
        if (nodeId.isNotEmpty()) {
            findViewById<Button>(R.id.btnCreateNodeDet).text = "确认修改"
            findViewById<EditText>(R.id.edNodeName).setText(intent.getStringExtra("nodeName"))
            findViewById<EditText>(R.id.edNodeName).isEnabled = false
            findViewById<EditText>(R.id.edNodeDesc).setText(intent.getStringExtra("nodeDesc"))
        }
    }

    override fun initData() {
    }

    override fun createPresenter(): CreateNodePresenter = CreateNodePresenter()

    override fun createView(): ICreateNodeView = this

    override fun getNodeName(): String = findViewById<EditText>(R.id.edNodeName).text.toString().trim()

    override fun getNodeDesc(): String = findViewById<EditText>(R.id.edNodeDesc).text.toString().trim()


    override fun createSuccess(nodeId: String) {

        // The joined flag is stored through the put helper before the status screen opens for the
        // id the presenter returned; finish() keeps this form off the back stack.
        put("isJoined", true)
        NodeStatusActivity.startNodeStatusActivity(mContext, nodeId)
        finish()
    }

    /**
     * Re-read from the intent on every access; a missing extra becomes "", and that empty value is
     * what selects create mode in the title, the button handler and initView.
     */
    private val nodeId: String
        get() = intent.getStringExtra("nodeId") ?: ""

    override fun updateSuccess() {
        showShortToast("修改成功")
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {

        /**
         * 创建节点
         */
        fun startCreateNodeActivity(context: Context) {
            val intent = Intent(context, CreateNodeActivity::class.java)
            context.startActivity(intent)
        }

        /**
         * 创建节点修改描述
         */
        fun startCreateNodeActivityForUpdate(context: Activity, nodeId: String, nodeName: String, nodeDesc: String, reCode: Int) {
            val intent = Intent(context, CreateNodeActivity::class.java)
            intent.putExtra("nodeId", nodeId)
            intent.putExtra("nodeName", nodeName)
            intent.putExtra("nodeDesc", nodeDesc)
            context.startActivityForResult(intent, reCode)
        }
    }


}
