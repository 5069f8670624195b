/*
 * Shows and edits the signed-in user's profile: on every onResume the presenter fills the text
 * fields through the IUserInfoView setters, and each field row opens an edit or bind screen whose
 * result is written back in onActivityResult. A new avatar goes through a chain: setBitmap shows
 * the local image and asks the presenter for an upload token, setToken starts the upload with the
 * stored path and token, and uploadSuccess hands the remote URL to presenter.editHead. Logging out
 * goes through an ExitDialog whose confirm click comes back into onClick, then clears the stored
 * user and opens MainActivity.
 */
package de.solmemex.browser.activitys.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.activitys.BaseFileUploadActivity
import de.solmemex.browser.activitys.MainActivity
import de.solmemex.browser.iview.IUserInfoView
import de.solmemex.browser.present.UserInfoPresenter
import de.solmemex.browser.utils.getPoolName
import de.solmemex.browser.utils.getUser
import de.solmemex.browser.utils.removeUser
import de.solmemex.browser.views.dialog.ExitDialog
import de.solmemex.browser.utils.Constants
import kotlinx.android.synthetic.main.activity_user_info_setting.*

class UserInfoActivity : BaseFileUploadActivity<IUserInfoView, UserInfoPresenter>(), IUserInfoView, View.OnClickListener {

    private lateinit var exitDialog: ExitDialog

    // Number of retries made after failed avatar uploads, checked against 3 in uploadFailed.
    private var reUploadNum = 0
    // headUrl keeps the last image path shown and token the last upload token, so uploadFailed can
    // retry with the same pair.
    private var headUrl = ""
    private var token = ""
    // Request codes for the edit and bind screens; onActivityResult first checks for the base
    // class camera and album codes, so these values must not equal those.
    private val EDIT_NICKNAME_CODE = 1010
    private val EDIT_QQ_CODE = 1011
    private val EDIT_ETH_CODE = 1012
    private val EDIT_PHONE_CODE = 1013

    override fun getTitleText(): String {
        return getString(R.string.personal_information)
    }

    override fun createPresenter(): UserInfoPresenter {
        return UserInfoPresenter()
    }

    override fun createView(): IUserInfoView {
        return this
    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        viewEditNickname.setOnClickListener(this)
        viewEditQQ.setOnClickListener(this)
        viewEditETHUrl.setOnClickListener(this)
        viewEditPhone.setOnClickListener(this)

        ivUserInfoSettingHead.setOnClickListener(this)
        btnLogout.setOnClickListener(this)
    }

    override fun initData() {

    }

    override fun onResume() {
        super.onResume()
        // Android delivers onActivityResult before onResume, so a value written from a result is
        // shown at once and then reloaded from the presenter here.
        presenter.getUserInfo()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivUserInfoSettingHead -> {
                showModeSelectDialog()
            }

            R.id.viewEditNickname -> {
                // The current trimmed field value goes along as an extra, so the edit screen
                // starts from what is shown.
                val intent = Intent(mContext, EditUserInfoActivity::class.java)
                intent.putExtra(Constants.EDIT_TYPE, Constants.EDIT_TYPE_NICKNAME)
                intent.putExtra("nickname", getNickname())
                startActivityForResult(intent, EDIT_NICKNAME_CODE)
            }
            R.id.viewEditQQ -> {
                val intent = Intent(mContext, EditUserInfoActivity::class.java)
                intent.putExtra(Constants.EDIT_TYPE, Constants.EDIT_TYPE_QQ)
                intent.putExtra("qqCode", getQQ())
                startActivityForResult(intent, EDIT_QQ_CODE)
            }
            R.id.viewEditETHUrl -> {
                BindETHActivity.startBindETHActivity(this, EDIT_ETH_CODE, getEthUrl())
            }
            R.id.viewEditPhone -> {
                val textView = findViewById<TextView>(R.id.tvPhone)
                BindPhoneActivity.startSettingPhoneActivity(this, textView.text.trim().toString(), EDIT_PHONE_CODE)
            }
            R.id.btnLogout -> {
                // exitDialog is only assigned here, so the tvExit branch below works only after
                // this dialog is open; passing this as the exit listener is how the tvExit click
                // reaches onClick.
                exitDialog = ExitDialog(mContext)
                exitDialog.setOnExitClickListener(this)
                exitDialog.show()

            }

            R.id.tvExit -> {
                exitDialog.dismiss()
                presenter.logout()
            }

            else -> {

            }
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_user_info_setting
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The camera and photo picker results are handled by the base class
        if (BaseFileUploadActivity.TAKEPICTURE != requestCode && BaseFileUploadActivity.ALBUMDELECT != requestCode) {
            // Cancelled results and results without data leave the fields unchanged; the phone
            // case reads the stored user rather than the extras, but still needs data to be
            // non-null.
            if (resultCode == Activity.RESULT_OK && data != null) {
                when (requestCode) {
                    EDIT_NICKNAME_CODE -> {
                        tvNickname.text = data.getStringExtra("nickname")
                    }
                    EDIT_QQ_CODE -> {
                        tvQQcode.text = data.getStringExtra("qqCode")
                    }
                    EDIT_ETH_CODE -> {
                        tvETHUrl.text = data.getStringExtra("ethUrl")
                    }
                    EDIT_PHONE_CODE -> {
                        tvPhone.text = de.solmemex.browser.utils.getUser()!!.phone
                    }
                    else -> {

                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun setPoolName(poolName: String) {
        tvEUPoolName.text = getPoolName()
    }

    override fun setNickname(nickname: String) {
        tvNickname.text = nickname
    }

    override fun setQQ(qq: String) {
        tvQQcode.text = qq
    }

    override fun setEthUrl(ethUrl: String) {
        tvETHUrl.text = ethUrl
    }

    override fun setPhone(phone: String) {
        tvPhone.text = phone
    }

    override fun getNickname(): String {
        return tvNickname.text.trim().toString()
    }

    override fun getQQ(): String {
        return tvQQcode.text.trim().toString()
    }

    override fun getEthUrl(): String {
        return tvETHUrl.text.trim().toString()
    }

    override fun logoutSuccess() {
        removeUser()
        startActivity(Intent(mContext, MainActivity::class.java))
    }

    override fun setToken(token: String) {
        this.token = token
        uploadToQiNiu(headUrl, token)
    }

    override fun setHeadhUrl(headUrl: String) {
        this.headUrl = headUrl
        OdinGlideModule.loadWithCropAndCircle(mContext, headUrl, ivUserInfoSettingHead, R.drawable.icon_head)
    }

    override fun setBitmap(bitmapPath: String) {
        setHeadhUrl(bitmapPath)
        presenter.getQiNiuToken()
    }

    override fun uploadSuccess(url: String) {
        presenter.editHead(url)
    }

    override fun uploadFailed(path: String) {
        // Covers the first attempt plus up to three retries: failures one to three raise the count
        // to 1, 2 and 3 and retry, and the fourth failure sees 3 and only shows a toast.
        if (reUploadNum >= 3) {
            showShortToast(getString(R.string.avatar_upload_failed))
            return
        }
        reUploadNum++
        uploadToQiNiu(headUrl, token)
    }

    companion object {
        fun startUserInfoSettingActivity(context: Context) {
            val intent = Intent(context, UserInfoActivity::class.java)
            context.startActivity(intent)
        }

    }
}
