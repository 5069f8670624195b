/*
 * Registers a new account with a phone number, SMS code, password and invite code, which the
 * presenter pulls back through the four getters. Getting a code takes two steps. Tapping the link
 * first shows a VaptchaDialog, and only its callback token starts the countdown on the link and
 * asks the presenter for the SMS. Both onError overloads stop the countdown, and requestSuccess
 * closes the screen.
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
 * 注册
 *
 */
class RegisterActivity : BaseOdinActivity<IAccountView, AccountPasswordPresenter>(), IAccountView {

    /**
     * Null until the first token arrives. Each later token replaces it with a fresh TimerUnit, so
     * endTimer only reaches the most recent one.
     */
    var timerUnit: TimerUnit? = null

    override fun getTelNum(): String = findViewById<EditText>(R.id.edRegisterTel).text.trim().toString()

    override fun getSmsCode(): String = findViewById<EditText>(R.id.edRegisterSmsCode).text.trim().toString()

    override fun getPassword(): String = findViewById<EditText>(R.id.edRegisterPassword).text.trim().toString()

    /**
     * Supplies the invite code through the interface's generic other-code slot.
     */
    override fun getOtherCode(): String = findViewById<EditText>(R.id.edRegisterInviteCode).text.trim().toString()

    override fun createView(): IAccountView {
        return this
    }

    override fun createPresenter(): AccountPasswordPresenter  = AccountPasswordPresenter()

    override fun initData() {
    }

    override fun getLayout(): Int = R.layout.activity_register

    override fun showBindEth(): Boolean {
        return false
    }

    override fun initView() {
        initToolbar(findViewById(R.id.commToolBar),null)
        findViewById<TextView>(R.id.tvGetSmsCode).setOnClickListener(object : android.view.View.OnClickListener{
            override fun onClick(view: android.view.View) {
                VaptchaDialog(mContext, object : Callback {
                    override fun callback(token: String) {
                        // Runs the view and presenter work on the main thread, whatever thread the
                        // callback comes back on.
                        runOnUiThread(Runnable {
                            timerUnit = TimerUnit(findViewById(R.id.tvGetSmsCode))
                            timerUnit!!.startTime()
                            presenter.getSmsCode(token)
                        })
                    }

                }).show()
            }

        })

        findViewById<Button>(R.id.btnRegister).setOnClickListener(object : android.view.View.OnClickListener{
            override fun onClick(view: android.view.View) {
                presenter.register()
            }

        })
    }

    override fun requestSuccess() {
        showShortToast(getString(R.string.registration_success))
        finish()
    }

    /**
     * Passes the error to the base class first and then ends any running countdown. Before the
     * first code request there is no countdown, and the error is only forwarded.
     */
    override fun onError(errorMsgId: Int) {
        super.onError(errorMsgId)
        endTimer()
    }

    override fun onError(errorMsg: String) {
        super.onError(errorMsg)
        endTimer()
    }

    private fun endTimer() {
        if (timerUnit != null) {
            timerUnit!!.endtTime()
        }
    }

    override fun smsCodeSent() {
        showShortToast("验证码已发送")
    }
}
