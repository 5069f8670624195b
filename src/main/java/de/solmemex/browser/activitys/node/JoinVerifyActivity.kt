/*
 * Review screen for a join application named by the "applyId" extra. initData asks the presenter
 * to load the application, and the presenter fills the screen through the setJv callbacks. The
 * pass and refuse buttons send a decision code through joinVerifyAction. verifyPass or
 * verifyRefuse then confirm the result with a toast and close the screen.
 */
package de.solmemex.browser.activitys.node

import android.content.Context
import android.content.Intent
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IJoinVerifyView
import de.solmemex.browser.present.JoinVerifyPresenter

@Deprecated("5.0.0版本之后活动结束，不再适用")
class JoinVerifyActivity : BaseOdinActivity<IJoinVerifyView, JoinVerifyPresenter>(), IJoinVerifyView {

    override fun getLayout(): Int = R.layout.activity_join_verify

    override fun getTitleText(): String = "用户详情"

    override fun initView() {

        initToolbar(findViewById<Toolbar>(R.id.commToolBar), findViewById<TextView>(R.id.commTitle))

        findViewById<Button>(R.id.btnJvPass).setOnClickListener {
            // Decision codes go to the presenter as-is: 1 for the pass button, 2 for the refuse
            // button.
            presenter.joinVerifyAction(1)
        }

        findViewById<Button>(R.id.btnJvRefuse).setOnClickListener {
            presenter.joinVerifyAction(2)
        }
    }

    override fun initData() {

        // Loading starts from initData; the screen stays empty until the presenter calls the
        // setters below.
        presenter.joinVerify()
    }

    override fun createPresenter(): JoinVerifyPresenter = JoinVerifyPresenter()

    override fun createView(): IJoinVerifyView = this

    override fun getApplyId(): String = intent.getStringExtra("applyId")

    override fun setJvHead(url: String) {

        // Loads the avatar cropped to a circle, passing R.drawable.icon_head as the drawable
        // argument.
        OdinGlideModule.loadWithCropAndCircle(mContext, url, findViewById<ImageView>(R.id.ivJvHead), R.drawable.icon_head)
    }

    override fun setJvName(name: String) {
        findViewById<TextView>(R.id.tvJvName).text = name
    }

    override fun setJvHash(hash: String) {
        // The hash and apply time are shown with fixed label prefixes; the value strings are
        // inserted unchanged.
        findViewById<TextView>(R.id.tvJvHash).text = "算力值:$hash"
    }

    override fun setJvTime(time: String) {
        findViewById<TextView>(R.id.tvJvJoinTime).text = "申请时间:$time"
    }

    override fun setJvNodeHash(nodeHash: String) {
        findViewById<TextView>(R.id.tvJVNodeHash).text = nodeHash
        // The bar gets the string parsed as a double and truncated toward zero, so "37.8" sets
        // progress 37 while the text shows "37.8".
        findViewById<ProgressBar>(R.id.progressJv).progress = nodeHash.toDouble().toInt()
    }

    override fun setJvProportion(proportion: String) {
        findViewById<TextView>(R.id.tvJvProportion).text = "(约占比$proportion)"
    }

    /**
     * Both outcomes close the screen after the toast, so a decision can be sent only once per
     * opening.
     */
    override fun verifyPass() {
        showShortToast("已通过")
        finish()
    }

    override fun verifyRefuse() {
        showShortToast("已拒绝")
        finish()
    }

    companion object {
        fun startJoinVerifyActivity(context: Context, applyId: String) {
            val intent = Intent(context, JoinVerifyActivity::class.java)
            intent.putExtra("applyId", applyId)
            context.startActivity(intent)
        }
    }
}
