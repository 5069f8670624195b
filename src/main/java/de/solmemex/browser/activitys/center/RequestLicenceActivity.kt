/*
 * Shows the licence count passed in the intent along with the inviter's and the pool's phone and
 * avatar. The presenter pushes these through the setters after initData asks for them. The request
 * button opens a verification dialog, and its token is sent with the stored pool and invite
 * phones. requestSuccess then shows a toast and closes the screen.
 */
package de.solmemex.browser.activitys.center

import android.content.Context
import android.content.Intent

import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IRequestLicenceView
import de.solmemex.browser.present.RequestLicencePresenter
import de.solmemex.browser.views.dialog.Callback
import de.solmemex.browser.views.dialog.VaptchaDialog
import kotlinx.android.synthetic.main.activity_request_licence.*

class RequestLicenceActivity : BaseOdinActivity<IRequestLicenceView, RequestLicencePresenter>(), IRequestLicenceView {
    override fun setInviteTip(invTip: String) {
        tvInviteDesc.text = invTip
    }

    override fun setPoolTip(poolTip: String) {
        tvPoolDesc.text = poolTip
    }

    companion object {
        fun startRequestLicenceActivity(context: Context, licenceCount: Int) {
            context.startActivity(Intent(context, RequestLicenceActivity::class.java).apply { putExtra("licenceCount", licenceCount) })
        }
    }

    override fun getLayout() = R.layout.activity_request_licence

    override fun getTitleText() = getString(R.string.ask_for_licence)

    override fun createPresenter() = RequestLicencePresenter()

    override fun createView() = this

    // These stay empty until the presenter delivers non-null phones. If the request is made before
    // that, requestLicence receives empty strings.
    private var invitePhone = ""
    private var poolPhone = ""

    override fun initData() {
        presenter.inviteAndPoolInfo()
    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        // A missing extra shows 0.
        tvLicenceCount.text = intent.getIntExtra("licenceCount", 0).toString() + " Licence"
        btnRequestLicence.setOnClickListener {
            VaptchaDialog(mContext, object : Callback {
                override fun callback(token: String) {
                    // Posts the presenter call to the main thread, whichever thread the dialog
                    // reports the token on.
                    runOnUiThread {
                        presenter.requestLicence(poolPhone, invitePhone, token)
                    }
                }
            }).show()
        }
    }

    // A null phone leaves both the stored value and the label unchanged. The avatar setters
    // likewise skip null.
    override fun setInvitePhone(invPhone: String?) {
        if (invPhone == null) return
        invitePhone = invPhone
        tvInvitePhone.text = invPhone
    }

    override fun setInviteAvatar(invAvatar: String?) {
        if (invAvatar == null) return
        OdinGlideModule.loadWithCropAndCircle(mContext, invAvatar, ivInviteAvatar, R.drawable.icon_head)
    }

    override fun setPoolPhone(poolPhone: String?) {
        if (poolPhone == null) return
        this.poolPhone = poolPhone
        tvPoolPhone.text = poolPhone
    }

    override fun setPoolAvatar(poolAvatar: String?) {
        if (poolAvatar == null) return
        OdinGlideModule.loadWithCropAndCircle(mContext, poolAvatar, ivPoolAvatar, R.drawable.icon_head)
    }

    override fun requestSuccess() {
        showShortToast(getString(R.string.please_wait_patiently))
        finish()
    }
}
