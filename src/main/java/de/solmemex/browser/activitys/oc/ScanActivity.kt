/*
 * Opens a camera preview to scan a QR code and hands an address-like result back to the activity
 * that started it. The camera runs only between onResume and onPause, and the view is released in
 * onDestroy.
 */
package de.solmemex.browser.activitys.oc

import android.app.Activity
import android.content.Intent

import cn.bingoogolapple.qrcode.core.QRCodeView

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.ViewUtil
import kotlinx.android.synthetic.main.activity_scan.*

class ScanActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>(), QRCodeView.Delegate {
    companion object {
        fun startScanActivity(context: Activity, requestCode: Int) {
            context.startActivityForResult(Intent(context, ScanActivity::class.java), requestCode)
        }
    }

    override fun createPresenter(): BasePresenter<IBaseView>? = null

    override fun createView(): IBaseView? = null

    override fun getLayout(): Int = R.layout.activity_scan

    override fun initData() {
    }

    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {

    }

    override fun initView() {
        zxingview.setDelegate(this)
    }

    override fun onResume() {
        super.onResume()
        zxingview.startCamera()
        zxingview.startSpotAndShowRect()
    }

    override fun onPause() {
        super.onPause()
        zxingview.stopCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        zxingview.onDestroy()
    }

    // Accepts text starting with "0x" or the "odx" display form, for example "odx12ab". It returns
    // that text as the "toAddress" extra on this activity's own intent with RESULT_OK, while
    // anything else only shows a toast and leaves the screen open.
    override fun onScanQRCodeSuccess(result: String) {
        ViewUtil.scanPlay(mContext)
        if (result.startsWith("0x")||result.startsWith("odx")){
            intent.putExtra("toAddress", result)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        else
        showShortToast("内容无效，请确认二维码")

    }

    // A camera failure only shows a toast; no result is set.
    override fun onScanQRCodeOpenCameraError() {
        showShortToast("相机打开失败")
    }
}
