/*
 * Runs the app's main screen: a bottom radio group swaps fragments in one container, a search
 * overlay is added to and removed from the root layout, and presenter callbacks raise the update
 * and phone-binding dialogs. initView puts the home fragment in the container, and each tab change
 * replaces it and records the new fragment in currentFragment. onActivityResult and onNewIntent
 * are forwarded to that fragment. The search overlay and autocomplete read stored records through
 * the RecordAction created in initData, so showSearchView before initData would hit an
 * uninitialized lateinit. Touch events go to an optional listener before normal dispatch.
 */
package de.solmemex.browser.activitys

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

import de.solmemex.browser.R
import de.solmemex.browser.activitys.user.BindPhoneActivity
import de.solmemex.browser.adapter.CompleteAdapter
import de.solmemex.browser.api.net.base.OdinUtil
import de.solmemex.browser.api.net.vo.Version
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.db.Record
import de.solmemex.browser.db.RecordAction
import de.solmemex.browser.fragments.HomeWalletFragment
import de.solmemex.browser.fragments.MineFragments
import de.solmemex.browser.fragments.MiningFragments
import de.solmemex.browser.iview.IinitView
import de.solmemex.browser.present.InitPresenter
import de.solmemex.browser.utils.getBoolean
import de.solmemex.browser.utils.put
import de.solmemex.browser.utils.user
import de.solmemex.browser.utils.isLogin
import de.solmemex.browser.utils.saveMoneyAddress
import de.solmemex.browser.utils.ViewUtil
import de.solmemex.browser.utils.web3j.WalletDaoUtils
import de.solmemex.browser.views.dialog.BindPhoneDialog
import de.solmemex.browser.views.dialog.MenuDialog
import de.solmemex.browser.views.dialog.UpdateDialog
import de.solmemex.browser.views.widget.SearchView

class MainActivity : BaseOdinActivity<IinitView, InitPresenter>(), IinitView,
    MenuDialog.MenuClickListener {

    /**
     * Receives every touch event the activity dispatches, before the views do; when null, nothing
     * is forwarded.
     */
    var dispatchTouchListener: DispatchTouchListener? = null


    override fun getLayout(): Int {
        return R.layout.activity_main
    }

    /**
     * Fragment now in mainContainer, kept current by initView and switchLayout.
     */
    private var currentFragment: BaseOdinFragment<*, *>? = null
    private lateinit var indexFragment: HomeWalletFragment
    /**
     * Starts at 0, so the first back press always shows the toast rather than exiting.
     */
    private var mExitTime: Long = 0 //退出键时间
    private lateinit var searchView: SearchView
    private lateinit var action: RecordAction

    override fun initView() {
        indexFragment = HomeWalletFragment.instance
        // The first fragment is added; every later tab change replaces it instead.
        supportFragmentManager.beginTransaction().add(R.id.mainContainer, indexFragment).commit()
        currentChecked = findViewById<RadioButton>(R.id.rbMenu)
        currentFragment = indexFragment
        // Only the three known ids switch fragments; any other checked id is ignored.
        val onCheckedChangeListener = RadioGroup.OnCheckedChangeListener { group, i ->
            when (i) {
                R.id.rbMenu -> {
                    switchLayout(HomeWalletFragment.instance)
                    currentChecked = findViewById<RadioButton>(R.id.rbMenu)
                }

                R.id.rbMine -> {
                    currentChecked = findViewById<RadioButton>(R.id.rbMine)
                    switchLayout(MineFragments.instance)
                }

                R.id.rbMining -> {
                    currentChecked = findViewById<RadioButton>(R.id.rbMining)
                    switchLayout(MiningFragments.instance)
                }
            }
        }
        findViewById<RadioGroup>(R.id.bottom_navgation).setOnCheckedChangeListener(onCheckedChangeListener)
    }

    private lateinit var currentChecked: RadioButton

    private fun switchLayout(fragment: BaseOdinFragment<*, *>) {
        currentFragment = fragment
        // Allowing state loss lets a tab switch go through after the state is saved, but the
        // change can be lost if the activity is recreated.
        supportFragmentManager.beginTransaction().replace(R.id.mainContainer, fragment).commitAllowingStateLoss()
    }

    override fun initData() {
        val walletAdress = WalletDaoUtils.loadAll()
        // Runs once: with at least one stored wallet and no flag yet, the first wallet's address
        // is saved and the flag set, so later launches skip this even if the wallet list changes.
        if (walletAdress.size > 0 && !getBoolean("isfirst")) {
            saveMoneyAddress(walletAdress.get(0).address)
            put("isfirst", true)
        }
        // The answer comes back through update().
        presenter.updateVersion()
        action = RecordAction(this)
    }

    private fun isBindValidWalletAddress(): Boolean {

        var isWalletValid = false
        var ethAddress = de.solmemex.browser.utils.user?.eth_address
        if (ethAddress != null) {
            if (ethAddress.startsWith("odx")) {
                ethAddress = "0" + ethAddress.substring(2)
            }
            if (WalletDaoUtils.queryWalletByAddress(ethAddress) != null)
                isWalletValid = true
        }

        return isWalletValid
    }

    override fun createPresenter(): InitPresenter {
        return InitPresenter()
    }

    override fun createView(): IinitView {
        return this
    }

    override fun getFreeLicenceSuccess() {
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request 1212 makes the visible fragment reload its data.
        if (requestCode == 1212 && resultCode == RESULT_OK) {
            currentFragment?.initData()
        }

    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        currentFragment?.onNewIntent()
    }

    //显示搜索框
    fun showSearchView() {
        // Each call builds a new overlay and replaces the field, so hideSearchView removes only
        // the latest one.
        searchView = SearchView(mContext)
        searchView.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
        val layout = findViewById<RelativeLayout>(R.id.mRootView)
        layout.addView(searchView)
        // Puts the overlay above the container and bottom bar; hideSearchView brings those two
        // back to the front.
        searchView.bringToFront()
        updateAutoComplete()
        searchView.inputBox.dropDownWidth = ViewUtil.getWindowWidth(this)
        // The URL is read from the clicked row's record_item_url text, not from the adapter's
        // data.
        searchView.inputBox.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val view = view.findViewById<TextView>(R.id.record_item_url)
            val url = view.text.toString()
            WebSiteActivity.startWebSiteActivity(mContext, url)
            hideSoftInput(searchView.inputBox)
            hideSearchView()
        }
        searchView.inputBox.setOnEditorActionListener { v, actionId, event ->
            val input = searchView.inputBox.text
            val url = input.toString().trim()
            // Blank or whitespace-only input shows a toast and opens nothing.
            if (url.isEmpty()) {
                showShortToast(getString(R.string.toast_input_empty))
                return@setOnEditorActionListener false
            }
            WebSiteActivity.startWebSiteActivity(mContext, url)

            hideSoftInput(searchView.inputBox)
            hideSearchView()

            //save
            action.open(false)
            // A query is stored once: if checkSearch finds it already recorded, no second record
            // is added.
            if (!action.checkSearch(url)) {
                action.addSearch(Record(url, "", System.currentTimeMillis()))
            }

            false
        }
        //搜索历史
        action.open(false)
        // The same list backs the tags and the click handler, so a tag's position indexes its
        // record.
        val records = action.listSearch()
        searchView.tagFlowLayout.adapter = object : TagAdapter<Record>(records) {
            override fun getView(parent: FlowLayout, position: Int, record: Record): View {
                val tv = LayoutInflater.from(mContext).inflate(R.layout.layout_flow_item, searchView.tagFlowLayout, false) as TextView
                tv.text = record.title
                return tv
            }
        }
        searchView.tagFlowLayout.setOnTagClickListener { view, position, parent ->
            WebSiteActivity.startWebSiteActivity(mContext, records[position].title)
            hideSearchView()
            true
        }
    }

    //隐藏搜索框
    fun hideSearchView() {
        val layout = findViewById<RelativeLayout>(R.id.mRootView)
        layout.removeView(searchView)
        findViewById<FrameLayout>(R.id.mainContainer).bringToFront()
        findViewById<RadioGroup>(R.id.bottom_navgation).bringToFront()
    }

    //更新自动补全的事件
    private fun updateAutoComplete() {
        // Bookmarks come first and history is appended after them in one suggestion list.
        action.open(false)
        val list = action.listBookmarks()
        list.addAll(action.listHistory())
        action.close()
        val completeAdapter = CompleteAdapter(this@MainActivity, list)
        searchView.inputBox.setAdapter(completeAdapter)
        completeAdapter.notifyDataSetChanged()
    }


    private var bindPhoneDialog: BindPhoneDialog? = null


    fun alertBindPhoneDialog() {
        // Dismisses the dialog before opening the binding screen with request code 1033.
        val listener = View.OnClickListener {
            bindPhoneDialog!!.dismiss()
            BindPhoneActivity.startSettingPhoneActivity(mContext as Activity, "", 1033)
        }
        bindPhoneDialog = BindPhoneDialog(mContext, listener)
        // Cancelling the dialog instead requests a free licence.
        bindPhoneDialog!!.setOnCancelListener { presenter.getFreeLicence() }
        bindPhoneDialog!!.show()
    }


    override fun onBackPressed() {
        // Example: a press at 10000 ms with mExitTime 0 shows the toast and stores 10000; a press
        // at 11500 (1500 apart) exits; a press at 12500 (2500 apart) shows the toast again.
        if (System.currentTimeMillis() - mExitTime > 2000) {
            showShortToast(getString(R.string.press_again_to_exit_program))
            mExitTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }
    }

    override fun update(version: Version) {
        // No dialog when the offered versionCode is not above the installed one, e.g. 12 offered
        // with 12 installed.
        if (version.versionCode <= OdinUtil.getAppVersionCode(mContext)) {
            return
        }
        val listener = View.OnClickListener {
            val intent = Intent()
            // The update link is opened in an outside app through ACTION_VIEW.
            intent.data = Uri.parse(version.updateUrl)

            intent.action = Intent.ACTION_VIEW


            this@MainActivity.startActivity(intent) //启动浏览器

        }
        var dialog = UpdateDialog(mContext, listener)
        dialog.setUpdateDesc(version.updateDesc)
        // A force value of 1 makes the dialog impossible to cancel; any other value leaves it
        // cancellable.
        if (version.force == 1)
            dialog.setCancelable(false)
        else
            dialog.setCancelable(true)
        dialog.show()
    }

    interface DispatchTouchListener {
        fun dispatchTouchEvent(ev: MotionEvent)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The listener only observes; its work cannot stop dispatch, and the return value always
        // comes from the default dispatch.
        dispatchTouchListener?.dispatchTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onClickAddBookmark() {
    }

    override fun onClickRefresh() {
    }

    override fun onClickDownload() {

    }

    override fun onClickHisttory() {
        BookMarkAddHistoryActivity.startBookMarkAddHistoryActivity(mContext)
    }

    override fun onClickSetting() {
        SettingActivity.startSettingActivity(mContext)
    }

    override fun onClickAbout() {
        H5Activity.startAboutOdinActivity(mContext, "http://project-home.example/")
    }

    override fun onClickFeedback() {
        // Without a login the feedback click does nothing.
        if (isLogin)
            FeedBackActivity.startFeedBackActivity(mContext)
    }

    override fun onClickLogin() {
    }

    override fun onClickWindows() {
        WebSiteActivity.startWebSiteActivity(mContext, "")

    }
}
