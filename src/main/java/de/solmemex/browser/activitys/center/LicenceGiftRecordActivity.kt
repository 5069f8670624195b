/*
 * Shows the transfer record screen: a toolbar titled from R.string.transfer_record over its
 * layout, with no presenter, no view interface and no data loading.
 */
package de.solmemex.browser.activitys.center

import android.content.Context
import android.content.Intent

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import kotlinx.android.synthetic.main.activity_licence_gift_record.*

class LicenceGiftRecordActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {
    companion object {
        fun startLicenceGiftRecordActivity(context: Context) {
            context.startActivity(Intent(context, LicenceGiftRecordActivity::class.java))
        }
    }

    override fun getTitleText() :String{
        return getString(R.string.transfer_record)
    }

    // Both factories return null, so this screen runs on the base activity without a presenter,
    // and initData has nothing to request.
    override fun createPresenter(): BasePresenter<IBaseView>? = null
    override fun createView(): IBaseView ?= null
    override fun initView() {
        initToolbar(commToolBar,commTitle)
    }
    override fun initData() {

    }

    override fun getLayout(): Int = R.layout.activity_licence_gift_record
}
