/*
 * Shows the settings screen: the toolbar, the current app version, and three rows that open the
 * search engine screen, feedback (only for a logged-in user) and an about page in the H5 screen.
 * It uses no presenter or view, and callers open it through startSettingActivity.
 */
package de.solmemex.browser.activitys

import android.content.Context
import android.content.Intent

import de.solmemex.browser.R
import de.solmemex.browser.api.net.base.OdinUtil
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.isLogined
import kotlinx.android.synthetic.main.activity_setting.*

/**
 * 设置Activity
 */
class SettingActivity :BaseOdinActivity<IBaseView,BasePresenter<IBaseView>>(){
    // No presenter or view is used, so both of these hooks return null.
    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }
    override fun initData() {
    }

    override fun getLayout(): Int {
        return R.layout.activity_setting
    }

    override fun getTitleText(): String {
        return getString(R.string.setting_label)
    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        // The version name is passed as the format argument of the current_version string, and the
        // result is shown in tvVersionName.
        val version = String.format(getString(R.string.current_version, OdinUtil.getAppVersionName(mContext)))
        tvVersionName.text = version

        rlSearchEngine.setOnClickListener {
            EngineActivity.startEngineActivity(mContext)
        }
        rlFeedback.setOnClickListener {
            // When isLogined() returns false, the tap does nothing here.
            if (isLogined()) {
                FeedBackActivity.startFeedBackActivity(mContext)
            }
        }
        rlAboutOdin.setOnClickListener {
            H5Activity.startAboutOdinActivity(mContext,"http://about.example/")
        }
    }

    companion object {

        fun startSettingActivity(context: Context) {
            val intent = Intent(context, SettingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
