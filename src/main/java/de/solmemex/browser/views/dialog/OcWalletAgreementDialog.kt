/*
 * Modal agreement dialog that shows the wallet protocol from a bundled asset in a WebView. It
 * opens wallet creation only after the user ticks the agreement box and taps agree.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckBox
import android.widget.Toast

import de.solmemex.browser.R
import de.solmemex.browser.activitys.oc.OcCreateWalletActivity
import de.solmemex.browser.utils.ViewUtil

class OcWalletAgreementDialog(context: Context) : BaseDialog(context) {
    override fun laoutId(): Int {
        return R.layout.dialog_walletagreement
    }

    override fun initView() {
        // 设置点击阴影不取消
        setCanceledOnTouchOutside(false)
        // Both back and outside touches are disabled. Within this dialog's own code, the only
        // dismiss is the agree path with the box checked.
        setCancelable(false)
        findViewById<WebView>(R.id.webViewAgreement).loadUrl("file:///android_asset/wallet_protocol.html")
        ViewUtil.configWebView(findViewById<WebView>(R.id.webViewAgreement))
        findViewById<Button>(R.id.btnAgree).setOnClickListener{
            val checkbox=findViewById<CheckBox>(R.id.cbAgree)
            // If the box is unchecked, the toast asks the user to accept the terms and the dialog
            // stays up. If it is checked, the dialog closes before the create-wallet screen
            // starts, using the base dialog's mContext.
            if(checkbox.isChecked) {
                dismiss()
                OcCreateWalletActivity.startOcCreateWalletActivity(mContext)
            }else {
                Toast.makeText(mContext,"请阅读并同意服务条款",Toast.LENGTH_SHORT).show()
            }
        }
    }
}
