/*
 * Shows the splash screen for at least three seconds, counted from onCreate, then opens the main
 * screen or the guide depending on the stored "guide" flag and closes itself. initView measures
 * how long loading took and posts one message to the handler for the time that is left, and the
 * handler's callback makes the choice.
 */
package de.solmemex.browser.activitys

import android.content.Intent
import android.os.Bundle
import android.os.Handler

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.getBoolean

/**
 * 闪屏界面
 */
class SplashActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {
    private var startTime: Long = 0 // 记录启动时间
    // 控制时间:
    private var splashDelay = 3000

    /**
     * Taken before the base onCreate runs, so any loading done there counts toward the three
     * seconds.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // 记录起始显示时间
        startTime = System.currentTimeMillis()
        super.onCreate(savedInstanceState)
    }

    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }

    override fun initData() {
    }
    override fun getLayout(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {
        val loadTime = System.currentTimeMillis() - startTime// 记录加载完毕时间
        // For example, if loading took 800 ms, the message is delayed 2200 ms; if it took 3500 ms,
        // the message is sent at once.
        if (loadTime > splashDelay) {
            handler.sendEmptyMessage(0)
        } else {
            handler.sendEmptyMessageDelayed(0, splashDelay - loadTime)
        }

    }

    private val handler = Handler(Handler.Callback {
        // 根据情况，判断是去导航页面，还是主页面
        val intent = intent
        // True sends the user to MainActivity, otherwise to GuideActivity; either way the splash
        // finishes, so Back does not return to it.
        val loginFalse = getBoolean("guide")
        if (loginFalse) {// 去主页面
            startActivity(Intent(mContext, MainActivity::class.java))
            finish()
        } else {// 去导航页面
            startActivity(Intent(mContext, GuideActivity::class.java))
            finish()
        }
        false
    })

    override fun showBindEth(): Boolean {
        return false
    }
}
