/*
 * Shows the game rules as HTML text. initData asks the presenter for the rules, and the presenter
 * delivers them through setHtml, which renders the markup into the text view.
 */
package de.solmemex.browser.activitys.duobao

import android.content.Context
import android.content.Intent
import android.text.Html

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.duobao.IWanFaGuiZeView
import de.solmemex.browser.present.duobao.WanFaGuiZePresenter
import kotlinx.android.synthetic.main.activity_duo_bao_wan_fa_gui_ze.*

class DuoBaoWanFaGuiZeActivity : BaseOdinActivity<IWanFaGuiZeView, WanFaGuiZePresenter>(), IWanFaGuiZeView {

    override fun initView() {
        initToolbar(commToolBar, commTitle)
    }

    override fun initData() {
        // The result arrives later through setHtml.
        presenter?.getwfgz()
    }

    override fun getTitleText(): String {
        return "玩法规则"
    }

    override fun createPresenter(): WanFaGuiZePresenter = WanFaGuiZePresenter()

    override fun createView(): IWanFaGuiZeView = this

    override fun setHtml(html: String) {
        // Markup is rendered as styled text, not shown as raw tags.
        wfgz.text = Html.fromHtml(html)
    }

    override fun getBackIcon(): Int {
        return R.drawable.ic_back
    }

    override fun getLayout(): Int {
        return R.layout.activity_duo_bao_wan_fa_gui_ze
    }

    companion object {

        fun startDuoBaoWanFaGuiZeActivity(context: Context) {
            context.startActivity(Intent(context, DuoBaoWanFaGuiZeActivity::class.java))
        }
    }
}
