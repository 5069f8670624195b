/*
 * Screen for binding a mining pool by invitation code. The button handler reads the code through
 * getInvitation, rejects an empty one with a toast, and otherwise hands off to BindPoolPresenter,
 * which reads the code back through the same view interface. When the presenter reports success
 * through finishCode, a toast is shown and the screen closes.
 */
package de.solmemex.browser.activitys

import android.content.Context
import android.content.Intent

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IBindPoolView
import de.solmemex.browser.present.BindPoolPresenter
import kotlinx.android.synthetic.main.activity_bind_pool.*

/**
 * 绑定矿池：填写邀请码，绑定成功后重新登录并关闭
 */
class BindPoolActivity : BaseOdinActivity<IBindPoolView, BindPoolPresenter>(), IBindPoolView {

    override fun createPresenter() = BindPoolPresenter()

    override fun createView() = this

    override fun getLayout() = R.layout.activity_bind_pool

    override fun getTitleText() = "绑定矿池"

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        btnBindPool.setOnClickListener {
            val code = getInvitation()
            when {
                code.isEmpty() -> showShortToast(getString(R.string.invitecode_empty))
                // 同一邀请码再次提交时，由presenter保存的邀请码重发到绑定上级接口
                code == presenter.invitation -> presenter.bindUserParent()
                else -> presenter.inviteCode()
            }
        }
    }

    override fun initData() {
    }

    // Trimmed so that surrounding spaces neither let a blank entry pass the empty check nor break
    // the match against presenter.invitation.
    override fun getInvitation() = etInvitation.text.toString().trim()

    override fun finishCode() {
        showShortToast("绑定成功")
        finish()
    }

    companion object {
        fun startBindPoolActivity(context: Context) {
            context.startActivity(Intent(context, BindPoolActivity::class.java))
        }
    }
}
