/*
 * Resets a forgotten password through the same presenter and view contract as registration.
 * Tapping the code link shows a VaptchaDialog. Its token starts a countdown on the link and asks
 * the presenter for a reset SMS. The reset button then calls resetPassword, which reads the phone
 * number, the SMS code and both password fields through the getters. Either onError overload ends
 * the countdown, and requestSuccess shows a toast and closes the screen.
 */
package de.solmemex.browser.activitys.user

import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IAccountView
import de.solmemex.browser.present.AccountPasswordPresenter
import de.solmemex.browser.units.TimerUnit
import de.solmemex.browser.views.dialog.Callback
import de.solmemex.browser.views.dialog.VaptchaDialog

/**
 * 找回密码
 *
 */
class RetrievePasswordActivity : BaseOdinActivity<IAccountView, AccountPasswordPresenter>(), IAccountView {
    /**
     * Holds only the countdown from the latest token. It is replaced on each request and is null
     * before the first.
     */
    var timer: TimerUnit? = null

    override fun initData() {

    }

    override fun createView(): IAccountView {
        return this
    }

    override fun createPresenter(): AccountPasswordPresenter = AccountPasswordPresenter()



    override fun getLayout(): Int = R.layout.activity_retrieve_password

    override fun showBindEth(): Boolean {
        return false
    }

    override fun onError(errorMsgId: Int) {
        super.onError(errorMsgId)
        endTimer()
    }

    /**
     * Like the int overload, passes the error to the base class first and then ends any running
     * countdown.
     */
    override fun onError(errorMsg: String?) {
        super.onError(errorMsg)
        endTimer()
    }

    private fun endTimer() {
        if (timer != null) {
            timer!!.endtTime()
        }
    }

    override fun initView() {
        initToolbar(findViewById(R.id.commToolBar), null)

        findViewById<TextView>(R.id.tvGetSmsCode).setOnClickListener(object : android.view.View.OnClickListener{
            override fun onClick(view: android.view.View) {
                VaptchaDialog(mContext, object : Callback {
                    override fun callback(token: String) {
                        // Switches to the main thread before touching the view or the presenter,
                        // whatever thread delivers the token.
                        runOnUiThread(Runnable {
                            timer = TimerUnit(findViewById(R.id.tvGetSmsCode))
                            if (timer != null) {
                                timer!!.startTime()
                            }
                            presenter.retrieveGetSmsCode(token)
                        })

                    }

                }).show()
            }
        })
        findViewById<Button>(R.id.btnRetrive).setOnClickListener(object : android.view.View.OnClickListener{
            override fun onClick(view: android.view.View) {
                presenter.resetPassword()
            }

        })

    }

    override fun getPassword(): String = findViewById<EditText>(R.id.edRetrivePassword).text.trim().toString()

    /**
     * The other-code slot carries the repeat-password field here, while registration uses it for
     * the invite code.
     */
    override fun getOtherCode(): String = findViewById<EditText>(R.id.edRepeatPassword).text.trim().toString()

    override fun getTelNum(): String = findViewById<EditText>(R.id.edRetriveTel).text.trim().toString()

    override fun getSmsCode(): String = findViewById<EditText>(R.id.edRetriveSmsCode).text.trim().toString()


    override fun requestSuccess() {
        showShortToast(getString(R.string.password_reset_complete))
        finish()
    }

    override fun smsCodeSent() {
        showShortToast("验证码已发送")

    }

}
