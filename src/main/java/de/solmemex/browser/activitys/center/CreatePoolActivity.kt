/*
 * Collects a phone number and SMS code for a pool application and hands the work to
 * CreatePoolPresenter, which reports back through the ICreatePoolView methods. The get-code button
 * first opens VaptchaDialog, and only that dialog's token callback requests the SMS code and
 * starts the TimerUnit bound to the button. Errors and destruction call endtTime on the same
 * timer, and a successful creation shows a dialog whose dismissal closes the screen.
 */
package de.solmemex.browser.activitys.center

import android.content.Context
import android.content.Intent

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.ICreatePoolView
import de.solmemex.browser.present.CreatePoolPresenter
import de.solmemex.browser.units.TimerUnit
import de.solmemex.browser.views.dialog.Callback
import de.solmemex.browser.views.dialog.CreatePoolSuccessDialog
import de.solmemex.browser.views.dialog.RuleDialog
import de.solmemex.browser.views.dialog.VaptchaDialog
import kotlinx.android.synthetic.main.activity_create_pool.*

class CreatePoolActivity : BaseOdinActivity<ICreatePoolView,CreatePoolPresenter>() , ICreatePoolView{





    override fun createPresenter(): CreatePoolPresenter {
        return CreatePoolPresenter()
    }

    // Created in initData because it is handed tvCreatePoolGetCode. Every later use here (the
    // callback, both onError overloads and onDestroy) relies on initData having run first.
    private lateinit var timerUnit: TimerUnit
    override fun createView():ICreatePoolView {
        return this
    }

    override fun initView() {
        initToolbar(commToolBar,null)
        createPoolRule.setOnClickListener {
            RuleDialog(mContext).setRuleTitle("申请规则").setRuleContent(getString(R.string.createPoolRule)).show()
        }
        btnCreatePool.setOnClickListener {
            presenter.createPool()
        }
        tvCreatePoolGetCode.setOnClickListener {
            VaptchaDialog(mContext, object : Callback {
                override fun callback(token: String) {
                    // The dialog callback is moved onto the UI thread before the presenter call
                    // and timer start, so the countdown begins only after a token has arrived.
                    runOnUiThread {
                        presenter.getSmsCode(token)
                        timerUnit.startTime()
                    }
                }
            }).show()

        }
    }

    override fun onError(errorMsg: String) {
        super.onError(errorMsg)
        // Both error overloads end the timer after the base class has handled the message.
        timerUnit.endtTime()
    }
    override fun onError(errorMsgId: Int) {
        super.onError(errorMsgId)
        timerUnit.endtTime()
    }
    override fun initData() {
        timerUnit= TimerUnit(tvCreatePoolGetCode)
    }

    override fun getLayout(): Int {
        return R.layout.activity_create_pool
    }

    override fun onDestroy() {
        super.onDestroy()
        timerUnit.endtTime()
    }

    override fun createPoolSuccess() {
        CreatePoolSuccessDialog(mContext).apply {
            // The screen finishes only when the success dialog is dismissed, not when it appears.
            setOnDismissListener {
                finish()
            }
        }.show()
    }

    override fun getTelNum():String {
        // Trimmed of surrounding whitespace; getSmsCode below does the same for the code field.
        return edCreatePoolPhone.text.toString().trim()
    }

    override fun getSmsCode():String {
        return edCreatePoolCode.text.toString().trim()
    }

    companion object  {
        fun startCreatePoolActivity(context: Context){
            context.startActivity(Intent(context,CreatePoolActivity::class.java))
        }
    }

}
