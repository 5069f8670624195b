/*
 * Shows a keystore string handed over through the intent extra "keystroe" and lets the user copy
 * it. The companion starter puts the extra, initData writes it into tvKeystore, and the copy
 * button reads the text back from that view. No presenter or view is created.
 */
package de.solmemex.browser.activitys.oc

import android.content.Context
import android.content.Intent
import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.StringUtil
import kotlinx.android.synthetic.main.activity_oc_keystore.*

class OcKeystoreActivity: BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {
    companion object{
        fun startOcPrivateKeyActivity(context: Context, keystroe: String){
            val intent = Intent(context, OcKeystoreActivity::class.java)
            intent.putExtra("keystroe", keystroe)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_oc_keystore
    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)

        // The copy button takes its text from tvKeystore rather than from the extra, so it copies
        // whatever initData put there.
        btnPrivateKeyCopy.setOnClickListener {
            StringUtil.copy(mContext, tvKeystore.text.toString())
            showShortToast("已复制到剪切板")
        }
    }

    override fun initData() {
        tvKeystore.text = intent.getStringExtra("keystroe")
    }

    override fun getTitleText(): String? {
        return "导出Keystore"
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
