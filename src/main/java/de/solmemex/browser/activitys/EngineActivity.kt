/*
 * Lets the user pick one of three search engines with a radio group and stores the choice as an
 * int index in the default SharedPreferences. engineIds maps the stored index to a button id and
 * back. The screen has no presenter or view interface, so both factory methods return null.
 */
package de.solmemex.browser.activitys

import android.content.Context
import android.content.Intent
import android.preference.PreferenceManager

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import kotlinx.android.synthetic.main.activity_engine.*

/**
 * 搜索引擎选择：保存在默认SharedPreferences的sp_search_engine下（0 百度，1 必应，2 谷歌），由OdinWebView读取
 */
class EngineActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {

    // 下标即保存的值，与OdinWebView.loadUrl中的顺序一致
    private val engineIds = intArrayOf(R.id.rbBaidu, R.id.rbBing, R.id.rbGoogle)

    override fun createPresenter(): BasePresenter<IBaseView>? = null

    override fun createView(): IBaseView? = null

    override fun getLayout() = R.layout.activity_engine

    override fun getTitleText() = "搜索引擎"

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        val sp = PreferenceManager.getDefaultSharedPreferences(mContext)
        val key = getString(R.string.sp_search_engine)
        // A stored value out of range, e.g. 5, is clamped to 2, so check always gets a real id; a
        // missing key falls back to 0.
        rgEngine.check(engineIds[sp.getInt(key, 0).coerceIn(0, engineIds.size - 1)])
        rgEngine.setOnCheckedChangeListener { _, checkedId ->
            sp.edit().putInt(key, engineIds.indexOf(checkedId)).apply()
        }
    }

    override fun initData() {
    }

    companion object {
        fun startEngineActivity(context: Context) {
            context.startActivity(Intent(context, EngineActivity::class.java))
        }
    }
}
