/*
 * Binds a phone number after an SMS code check and hands the number back to the calling screen.
 * Tapping the code button starts a countdown and asks the presenter to send the SMS. The bind
 * button asks the presenter to verify, and the presenter reads the number and code through the
 * getters. On success bdcg returns the number as a result. Any error reported to the view stops
 * the running countdown.
 */
package de.solmemex.browser.activitys.duobao

import android.app.Activity
import android.content.Intent

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.duobao.IDuoBaoPhoneView
import de.solmemex.browser.present.duobao.DuoBaoPhonePresenter
import de.solmemex.browser.units.TimerUnit
import kotlinx.android.synthetic.main.activity_duo_bao_phone.*

class DuoBaoPhoneActivity : BaseOdinActivity<IDuoBaoPhoneView, DuoBaoPhonePresenter>(), IDuoBaoPhoneView {


    // Null until the code button is first tapped; each tap replaces it with a new timer.
    private var timerUnit: TimerUnit? = null

    override fun initView() {
        initToolbar(commToolBar, commTitle)

        duobaoGetSmsCode.setOnClickListener {

            this.timerUnit = TimerUnit(duobaoGetSmsCode)
            this.timerUnit!!.startTime()

            // The presenter reads the number through getTelNum.
            this.presenter.duobaoSendSms()
        }

        btnLJBD.setOnClickListener {
            presenter?.duobaoyz()
        }

    }

    // Both error overloads stop the countdown so the code can be requested again.
    override fun onError(errorMsg: String) {
        super.onError(errorMsg)
        endTimer()
    }

    override fun onError(errorMsgId: Int) {
        super.onError(errorMsgId)
        endTimer()
    }

    private fun endTimer(){
        // Does nothing if no code has been requested yet.
        timerUnit?.endtTime()
    }

    override fun initData() {
    }

    override fun getTitleText(): String {
        return "手机号码"
    }

    override fun getBackIcon(): Int {
        return R.drawable.ic_back
    }

    override fun createPresenter(): DuoBaoPhonePresenter = DuoBaoPhonePresenter()

    override fun createView(): IDuoBaoPhoneView = this

    // Called after a successful bind; returns the trimmed number under "phone" with RESULT_OK,
    // then closes.
    override fun bdcg() {
        val intent = Intent()
        intent.putExtra("phone", getTelNum())
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun getTelNum(): String {
        return duobaoPhone.text.toString().trim()
    }

    override fun getSmsCode(): String {
        return duobaoSmsCode.text.toString().trim()
    }

    override fun getLayout(): Int {
        return R.layout.activity_duo_bao_phone
    }

    companion object {

        fun startDuoBaoPhoneActivity(context: Activity) {
            // The caller must match request code 2010 in its result handling.
            context.startActivityForResult(Intent(context, DuoBaoPhoneActivity::class.java), 2010)
        }
    }

}
