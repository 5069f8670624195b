/*
 * Rules page shown before node creation: it loads the creation rules into a WebView and lets the
 * user continue to CreateNodeActivity only once the consent box is ticked. It has no presenter or
 * view contract, so both factory methods return null and the screen never calls a presenter.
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
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.ViewUtil

@Deprecated("5.0.0版本之后活动结束，不再适用")
class CreateNodeRuleActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {

    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }

    override fun getLayout(): Int = R.layout.activity_create_node_rule

    override fun getTitleText(): String = "创建节点"

    override fun initView() {

        initToolbar(findViewById<Toolbar>(R.id.commToolBar), findViewById<TextView>(R.id.commTitle))
        // The WebView is only configured here; the rules page itself is loaded in initData.
        ViewUtil.configWebView(findViewById<WebView>(R.id.webviewNodeRule))

        findViewById<Button>(R.id.btnCreateNodeNext).setOnClickListener {
            // When the box is ticked, the create screen opens and this page finishes, so going
            // back skips the rules. When it is not ticked, only a toast is shown and nothing else
            // happens.
            if (findViewById<CheckBox>(R.id.cbNodeRole).isChecked) {
                CreateNodeActivity.startCreateNodeActivity(mContext)
                finish()
            } else {
                showShortToast("请阅读并同意创建规则")
            }
        }
    }

    override fun initData() {

        // The rules address is passed through ApiBuilder.route before loading.
        findViewById<WebView>(R.id.webviewNodeRule).loadUrl(de.solmemex.browser.api.net.base.ApiBuilder.route("http://home.example/about/creatRule.html"))
    }

    companion object {
        /**
         * 创建规则页面
         */
        fun startCreateNodoRuleActivity(context: Context) {
            val intent = Intent(context, CreateNodeRuleActivity::class.java)
            context.startActivity(intent)
        }
    }
}
