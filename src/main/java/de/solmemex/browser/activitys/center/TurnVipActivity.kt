/*
 * Lets the user activate a licence to become VIP. initData asks the presenter for the licence
 * count. setUseableCount enables activation when that count is above zero, and setUseableLicence
 * stores the licence to use. Without activation rights the button opens the request screen
 * instead. After a successful activation a dialog offers sharing, and a share result closes the
 * screen.
 */
package de.solmemex.browser.activitys.center

import android.content.Context
import android.content.Intent
import android.view.View

import com.umeng.socialize.bean.SHARE_MEDIA

import de.solmemex.browser.R
import de.solmemex.browser.activitys.AbstractShareActivity
import de.solmemex.browser.iview.ITurnVipView
import de.solmemex.browser.present.TurnVipPresenter
import de.solmemex.browser.views.dialog.TurnVipSuccessDialog
import kotlinx.android.synthetic.main.activity_turn_vip.*

class TurnVipActivity : AbstractShareActivity<ITurnVipView, TurnVipPresenter>(), ITurnVipView {
    override fun getLayout() = R.layout.activity_turn_vip

    private var canTurnVip: Boolean = false

    companion object {
        fun startTurnVipActivity(context: Context) {
            context.startActivity(Intent(context, TurnVipActivity::class.java))
        }
    }

    override fun createPresenter() = TurnVipPresenter()

    override fun createView() = this

    override fun initData() {
        presenter.getLicenceCount()
    }

    override fun initView() {
        initToolbar(commToolBar, null)

        btnTurnVip.setOnClickListener {
            if (canTurnVip) {
                // Reached when the count was positive but no non-null licence has arrived.
                if (licence.isEmpty()) {
                    showShortToast(getString(R.string.please_return_to_reenter))
                } else {
                    presenter.licenceActive(licence)
                }
            } else {
                RequestLicenceActivity.startRequestLicenceActivity(mContext, 0)
            }

        }
    }

    override fun setUseableCount(count: String) {
        // toInt throws on non-numeric text. The flag is only ever set to true, so a later count of
        // 0 does not clear it.
        if (count.toInt() > 0) canTurnVip = true
        tvCanTurnLicence.text = "$count Licence"
    }

    private var licence = ""
    override fun setUseableLicence(licence: String?) {
        if (licence == null) return
        this.licence = licence
    }

    override fun turnVipSuccess() {
        TurnVipSuccessDialog(mContext, View.OnClickListener {
            displaySharePanel()
        }).show()
    }

    // Runs for any platform's share result: the panel is dismissed before the activity finishes.
    override fun onResult(share_media: SHARE_MEDIA?) {
        dimissSharePanel()
        finish()
    }
}
