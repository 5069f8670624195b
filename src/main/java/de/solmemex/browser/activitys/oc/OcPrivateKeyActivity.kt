/*
 * Displays a private key passed in the intent extra "key", with a button to copy it. The companion
 * starter sets the extra, initData fills tvPrivateKey from it, and the click handler hands that
 * view's current text to StringUtil.copy before showing a short toast. No presenter or view is
 * created.
 */
package de.solmemex.browser.activitys.oc

import android.content.Context
import android.content.Intent
import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.StringUtil
import kotlinx.android.synthetic.main.activity_oc_private_key.*

class OcPrivateKeyActivity: BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {
    companion object{
        fun startOcPrivateKeyActivity(context: Context, key: String){
            val intent = Intent(context, OcPrivateKeyActivity::class.java)
            intent.putExtra("key", key)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_oc_private_key
    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)

        btnPrivateKeyCopy.setOnClickListener {
            StringUtil.copy(mContext, tvPrivateKey.text.toString())
            showShortToast("已复制到剪切板")
        }
    }

    override fun initData() {
        // If the activity starts without the "key" extra, getStringExtra yields null and the text
        // view shows nothing.
        tvPrivateKey.text = intent.getStringExtra("key")
    }

    override fun getTitleText(): String? {
        return "导出私钥"
    }

    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }

    override fun showBindEth(): Boolean {
        return false
    }
}
