/*
 * Screen where the user types a link, which is checked and then either opened for preview or
 * handed back to the calling screen. getUrl is the single check used by both the preview button
 * and the menu. It shows a toast and returns an empty string on bad input, and both callers treat
 * empty as "stop here". No presenter or view object is created for this screen.
 */
package de.solmemex.browser.activitys.hash

import android.app.Activity
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import android.support.v7.widget.Toolbar
import de.solmemex.browser.R
import de.solmemex.browser.activitys.H5Activity
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.StringUtil
import de.solmemex.browser.utils.ViewUtil
import kotlinx.android.synthetic.main.activity_pack_url.*

class PackUrlActivity: BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {
    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }

    override fun getLayout(): Int {
        return R.layout.activity_pack_url
    }

    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.commToolBar),findViewById<TextView>(R.id.commTitle))
        // Pushes the layout's content down by the status bar height, measured at run time.
        urlRoot.setPadding(0,ViewUtil.getStatusBarHeight(mContext),0,0)
        btnUrlPreview.setOnClickListener {
            var url = getUrl()
            if (url.isEmpty()){
                return@setOnClickListener
            }
            H5Activity.startPreviewUrlActivity(mContext,url)
        }
    }

    // Returns the typed link, or "" after a toast when the field is empty or fails
    // StringUtil.verifyUrl. Emptiness is checked first so that an empty field gets its own
    // message.
    private fun getUrl(): String{
        var url = edUrl.text.toString()
        if (url.isEmpty()){
            showShortToast(getString(R.string.input_product_link))
            return ""
        }
        if (!StringUtil.verifyUrl(url)){
            showShortToast(getString(R.string.Please_enter_the_correct_link))
            return ""
        }
        return url
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_ok, menu)
        return super.onCreateOptionsMenu(menu)
    }

    // Reacts the same way to any menu item, since the item is never inspected. Invalid input
    // returns false without calling super.
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        var url = getUrl()
        if (url.isNotEmpty()){
            // The screen's own starting intent is reused as the result, so the caller reads the
            // link from the "url" extra.
            this.intent.putExtra("url",url)
            setResult(Activity.RESULT_OK,intent)
            finish()
        }else{
            return false
        }
        return super.onOptionsItemSelected(item)
    }

    override fun initData() {
    }

    override fun getTitleText(): String {
        return getString(R.string.Importlink)
    }

}
