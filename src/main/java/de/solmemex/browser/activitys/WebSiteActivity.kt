/*
 * Hosts web pages in tabs: a WebSiteFragment in the mWebSite container shows the current tab, and
 * a stack of tab cards (ucStackView) inside flPagersManager lets the user switch, add or dismiss
 * tabs. A TabManager holds the tabs and calls back into this activity through WindowUiController,
 * so creating or selecting a tab swaps the fragment here. onWindowsClick saves the page into the
 * current tab and slides the card stack over mContentWrapper, and selecting a card or pressing
 * Back swaps them back. The launch content goes only into the first tab that is created.
 */
package de.solmemex.browser.activitys

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.view.View

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.fragments.WebSiteFragment
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.ViewUtil
import de.solmemex.browser.views.stackview.UCTabCard
import de.solmemex.browser.views.stackview.adapter.BaseStackAdapter
import de.solmemex.browser.views.tab.Tab
import de.solmemex.browser.views.tab.TabManager
import de.solmemex.browser.web.WindowUiController
import kotlinx.android.synthetic.main.activity_web_site.*

/**
 * 站点Activity
 */
class WebSiteActivity: BaseOdinActivity<IBaseView,BasePresenter<IBaseView>>(),WindowUiController {
    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }

    override fun getLayout(): Int {
        return R.layout.activity_web_site
    }

    override fun initData() {

    }

    override fun showBindEth(): Boolean {
        return false
    }

    companion object {

        fun startWebSiteActivity(context: Context,content:String ) {
            val intent = Intent(context, WebSiteActivity::class.java)
            intent.putExtra("content",content)
            context.startActivity(intent)
        }
    }

    private var content = ""
    private lateinit var mTabManager : TabManager
    // Set only by onCreateTab and onSelectTab, and read by onWindowsClick, so a tab must exist
    // before that call.
    private lateinit var fragment : WebSiteFragment
    // Holds the last count reported by TabManager through onTabCountChanged; it can be written
    // only inside this class.
    var tabCount = 1
        private set

    override fun initView() {
        content = intent.getStringExtra("content")
        initTab()
    }

    fun initTab(){
        mTabManager = TabManager(mContext,this)

        // Ensures there is one tab at start, without the slide-in because the content is already
        // showing.
        if (mTabManager.tabCount <= 0) {
            addTab(false)
        }

        ucStackView.adapter = mTabManager.tabAdapter
        ucStackView.setOnChildDismissedListener { position ->
            mTabManager.removeTab(position)
            // Dismissing the last card opens a fresh tab, so the stack is never left empty.
            if (ucStackView.childCount <= 0) {
                addTab(true)
            }
        }
        // 添加选项卡
        ivAddPager.setOnClickListener{
            addTab(true)
        }
        // 返回
        tvBack.setOnClickListener {
            hideTabManager(true)
        }
    }

    private fun addTab(animate: Boolean) {
        if (animate) {
            mContentWrapper.bringToFront()
            // The content slides up from below the screen, and once it lands the tab manager is
            // hidden with no further animation.
            animateShowFromBottomToTop(mContentWrapper, Runnable { hideTabManager(false) })
        }
        mTabManager.createNewTab()
    }

    private fun hideTabManager(animated: Boolean) {
        if (animated) {
            ucStackView.animateShow(mTabManager.getCurrentPosition(), mContentWrapper,
                    flPagersManager, false, Runnable { flPagersManager.setVisibility(View.GONE) })
            // The animations run first; the tab manager is hidden by the stack animation's end
            // callback, while the non-animated path is a plain swap.
            val child = ucStackView.getSelectedChild()
            (child.findViewById(R.id.ucTabCard) as UCTabCard).active(false, 350, 40, null)
            // Fades the bottom bar out over 350 ms, alongside the card animation.
            ViewUtil.animateShowFromAlpha(flPagersManager.findViewById(R.id.bottomBar), false, animated,
                    350, 40, null)
        }
        // Shown at once on both paths; only the removal of the card stack waits for the animation.
        mContentWrapper.visibility = View.VISIBLE
        if (!animated) {
            flPagersManager.visibility = View.GONE
        }
    }

    private fun animateShowFromBottomToTop(view: View, onCompleteRunnable: Runnable) {
        view.visibility = View.VISIBLE

        val screenSize = ViewUtil.getScreenSize(mContext)
        // Starts one screen height down (for example 1920 px on a screen 1920 pixels tall) and
        // moves to its resting place over 500 ms.
        val translationAnimobject = ObjectAnimator.ofFloat(view, "translationY", screenSize.y.toFloat(), 0f)
        translationAnimobject.duration = 500
        translationAnimobject.start()
        translationAnimobject.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                onCompleteRunnable.run()
            }
        })

    }

    fun onWindowsClick() {
        // The live URL and title are copied into the tab before capture2 runs, so the tab holds
        // the current page.
        mTabManager.currentTab.tabUrl = fragment.url
        mTabManager.currentTab.tabTitle = fragment.title
        mTabManager.capture2()

        flPagersManager.bringToFront()
        flPagersManager.setVisibility(View.VISIBLE)
        // The stack animates in over the content, and the content is hidden only when the
        // animation ends.
        ucStackView.animateShow(mTabManager.getCurrentPosition(), mContentWrapper,
                flPagersManager, true, Runnable { mContentWrapper.visibility = View.GONE })
        val child = ucStackView.getSelectedChild()
        if (child != null) {
            (child.findViewById(R.id.ucTabCard) as UCTabCard).active(true, 350, 40, null)
        }
        ViewUtil.animateShowFromAlpha(flPagersManager.findViewById(R.id.bottomBar), true, true,
                300, 40, null)
    }

    override fun onCloseTab(tab: Tab?) {
        // Converts the tab to its stack position and lets the stack remove that card.
        ucStackView.closeTab(mTabManager.getTabPosition(tab))
    }

    override fun onTabCountChanged(tabCount: Int) {
        this.tabCount = tabCount
    }

    override fun getContext(): Context {
        return mContext
    }

    override fun onCreateTab( tab: Tab) {
        fragment = WebSiteFragment.getWebSiteFragment(content)
        supportFragmentManager.beginTransaction().add(R.id.mWebSite,fragment).commit()
        // Cleared so that tabs created later start without the launch content.
        content = ""
    }

    override fun onSelectTab(tab: Tab) {
        fragment = WebSiteFragment.getWebSiteFragment(tab.tabUrl)
        // Replace drops whatever the container holds before showing the selected tab's page.
        supportFragmentManager.beginTransaction().replace(R.id.mWebSite,fragment).commit()
        mTabManager.setActiveTab(tab)
        val newPosition = mTabManager.getTabPosition(tab)
        // Once the stack finishes selecting the card, the page is shown and the card stack is
        // hidden.
        ucStackView.selectTab(newPosition, Runnable {
            mContentWrapper.visibility = View.VISIBLE
            flPagersManager.visibility = View.GONE
        })
    }
}
