/*
 * Join screen for an existing node. It shows the join rules in a WebView and, once the consent box
 * is ticked, asks the presenter to join the node named by the "nodeId" extra. On joinNodeSuccess
 * it records "isJoined", opens the node status screen for the same id and finishes. The id is read
 * from the intent each time it is needed, both for the request and for the follow-up screen.
 */
package de.solmemex.browser.activitys.node

import android.content.Context
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IJoinNodeView
import de.solmemex.browser.present.JoinNodePresenter
import de.solmemex.browser.utils.put
import de.solmemex.browser.utils.ViewUtil

@Deprecated("5.0.0版本之后活动结束，不再适用")
class JoinNodeActivity : BaseOdinActivity<IJoinNodeView, JoinNodePresenter>(), IJoinNodeView {

    override fun getLayout(): Int = R.layout.activity_join_node

    override fun initView() {

        initToolbar(findViewById<Toolbar>(R.id.commToolBar), findViewById<TextView>(R.id.commTitle))

        // 初始化webview
        ViewUtil.configWebView(findViewById<WebView>(R.id.webviewJoin))

        // Unlike the creation rules page, this page loads the rules during initView, straight
        // after configuring the WebView.
        findViewById<WebView>(R.id.webviewJoin).loadUrl(de.solmemex.browser.api.net.base.ApiBuilder.route("http://home.example/about/joinRule.html"))

        findViewById<Button>(R.id.btnJoin).setOnClickListener {
            if (findViewById<CheckBox>(R.id.cbJoin).isChecked) {
                // No request is sent while the consent box is unchecked; the user only sees a
                // toast.
                presenter.joinNode(getNodeId())
            } else showShortToast("请阅读并同意加入规则")
        }
    }

    override fun initData() {
    }

    override fun createPresenter(): JoinNodePresenter = JoinNodePresenter()

    override fun createView(): IJoinNodeView = this

    override fun joinNodeSuccess() {

        put("isJoined", true)
        NodeStatusActivity.startNodeStatusActivity(mContext, getNodeId())
        finish()
    }

    /**
     * Reads the extra set by startJoinNodeActivity and, unlike CreateNodeActivity, applies no
     * empty-string default.
     */
    override fun getNodeId(): String = intent.getStringExtra("nodeId")

    override fun getTitleText(): String = "加入节点"

    /**
     * 用户加入节点
     */
    companion object {

        fun startJoinNodeActivity(context: Context, nodeId: String) {
            val intent = Intent(context, JoinNodeActivity::class.java)
            intent.putExtra("nodeId", nodeId)
            context.startActivity(intent)
        }
    }
}
