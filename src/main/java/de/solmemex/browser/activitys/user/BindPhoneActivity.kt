/*
 * Binds a first phone number or changes an existing one through BindPhonePresenter, which reads
 * the inputs through this view's getters. Tapping the get-code label starts a TimerUnit countdown
 * on it and asks the presenter to send an SMS code. Either onError overload ends that countdown.
 * The bind button checks phone, code and password in that order, then asks for confirmation before
 * calling bindPhone. requestSuccess tells a sent code (-1) from a completed bind (0), and only the
 * latter returns RESULT_OK and finishes.
 */
package de.solmemex.browser.activitys.user

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IBindPhoneView
import de.solmemex.browser.present.BindPhonePresenter
import de.solmemex.browser.units.TimerUnit
import de.solmemex.browser.utils.updatePhoneStatus
import de.solmemex.browser.utils.ViewUtil
import de.solmemex.browser.views.dialog.AccountChangeDialog

class BindPhoneActivity : BaseOdinActivity<IBindPhoneView, BindPhonePresenter>(), IBindPhoneView {

    /**
     * Null until the first get-code tap, and replaced on each later tap.
     */
    private var timer: TimerUnit? = null

    companion object {
        fun startSettingPhoneActivity(activity: Activity, oldPhone: String, requestCode: Int) {
            val intent = Intent(activity, BindPhoneActivity::class.java)
            intent.putExtra("oldPhone", oldPhone)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun initView() {
        initToolbar(findViewById(R.id.commToolBar), findViewById(R.id.commTitle))
        // Top padding equal to the status bar height keeps the content below it.
        findViewById<LinearLayout>(R.id.setPhoneRoot).setPadding(
                0,
                ViewUtil.getStatusBarHeight(mContext),
                0,
                0
        )
        // oldPhone comes from getOldPhone, which reads the "oldPhone" extra.
        findViewById<TextView>(R.id.tvOldPhone).text =
                if (oldPhone.isEmpty()) "--" else oldPhone

        findViewById<Button>(R.id.btnBindPhone)
                .apply {
                    setOnClickListener {
                        // The first empty field stops with its toast, for example a phone with no
                        // code shows only the SMS code prompt.
                        when {
                            getTelNum().isEmpty() -> {
                                showShortToast(getString(R.string.input_phone))
                            }
                            getSmsCode().isEmpty() -> {
                                showShortToast(getString(R.string.input_sms_code))
                            }
                            password.isEmpty() -> {
                                showShortToast(getString(R.string.input_password))
                            }
                            else -> {
                                // bindPhone runs only if the user confirms in the dialog.
                                AccountChangeDialog(mContext, View.OnClickListener {
                                    presenter.bindPhone()
                                }).show()
                            }
                        }
                    }
                }
        findViewById<TextView>(R.id.tvGetCode)
                .setOnClickListener {
                    // A new TimerUnit is built on every tap, and only the latest one is kept for
                    // endTimer.
                    timer = TimerUnit(findViewById<TextView>(R.id.tvGetCode)
                    )
                    timer?.startTime()
                    // The countdown starts before the request, and an error later ends it through
                    // endTimer.
                    presenter.bindPhoneGetCode()
                }
    }

    override fun initData() {

    }

    override fun createPresenter(): BindPhonePresenter {
        return BindPhonePresenter()
    }

    override fun createView(): IBindPhoneView {
        return this
    }

    override fun getTitleText(): String {
        return getString(R.string.change_phone_number)
    }

    override fun getOldPhone(): String {
        return intent.getStringExtra("oldPhone")
    }

    override fun getTelNum(): String {
        return findViewById<EditText>(R.id.edPhone).text.toString().trim()
    }

    override fun getSmsCode(): String {
        return findViewById<EditText>(R.id.edSmsCode)
            .text.toString().trim()
    }

    override fun getPassword(): String {
        return findViewById<EditText>(R.id.edPassword)
            .text.toString().trim()
    }

    override fun getType(): Int {
        // An empty old number gives type 0 for a first bind, and any other value gives 1 for a
        // change.
        return if (oldPhone.isEmpty()) 0 else 1
    }

    override fun onError(errorMsgId: Int) {
        super.onError(errorMsgId)
        // Ends the current countdown, if one was started, after the base class handles the error.
        endTimer()
    }

    override fun onError(errorMsg: String) {
        super.onError(errorMsg)
        endTimer()
    }

    private fun endTimer() {
        timer?.endtTime()
    }

    override fun requestSuccess(type: Int) {
        // Types other than -1 and 0 are ignored.
        when (type) {
            -1 -> {
                showShortToast(getString(R.string.verification_code_sent))
            }
            0 -> {
                // The stored phone status is updated before the result is set and the screen
                // closes.
                updatePhoneStatus()
                showShortToast(getString(R.string.phone_number_changed_successfully))
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

    }

    /**
     * Returns false for the inherited showBindEth flag.
     */
    override fun showBindEth(): Boolean {
        return false
    }

    override fun getLayout(): Int {
        return R.layout.activity_bind_phone
    }

}
