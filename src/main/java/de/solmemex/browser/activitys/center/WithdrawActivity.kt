/*
 * Lets the user enter a whole-number withdrawal amount, request an SMS code and confirm the
 * withdrawal. Each edit of the amount field recomputes the fee and net amount shown and stores the
 * parsed amount in withdrawAmount. The presenter later reads the phone, code, address and amount
 * back through the IWithdrawView getters. Errors from the presenter stop the SMS countdown, and a
 * successful withdrawal returns RESULT_OK to the caller and closes the screen.
 */
package de.solmemex.browser.activitys.center

import android.content.Intent
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IWithdrawView
import de.solmemex.browser.present.WithdrawPresenter
import de.solmemex.browser.units.TimerUnit
import kotlinx.android.synthetic.main.activity_withdraw.*
import java.text.DecimalFormat

@Deprecated("废弃")
class WithdrawActivity:BaseOdinActivity<IWithdrawView,WithdrawPresenter>(),IWithdrawView,View.OnClickListener {

    override fun getTitleText() = getString(R.string.withdraw)

    companion object {

        // Fee rate: the fee is amount × 0.08, and the net amount is the amount minus that fee.
        private const val LOADFACTOR=0.08
    }


    override fun getLayout(): Int=R.layout.activity_withdraw

    private var timerUnit: TimerUnit? = null
    /**
     * Whole-number amount last parsed from the input. It is reset to 0 whenever the field is empty
     * or not an Int, and getAmount sends it as it is.
     */
    private var withdrawAmount=0
    private var realAmount=withdrawAmount* LOADFACTOR

    override fun initView() {

        initToolbar(commToolBar,commTitle)
        btnWithdrawGetCode.setOnClickListener(this)
        btnConfirmWithdraw.setOnClickListener(this)
        edWithdrawAmount.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {

            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                setHandlingFee(s.toString())
            }

        })


    }

    override fun initData() {

        getUserInfo()
        // Balance passed in by WalletActivity, or 0.0 when the extra is absent.
        val odinOver=intent.getDoubleExtra("odinOver",0.00)
        this.tvCurrentOver!!.text=odinOver.toString()+"ODIN"

    }

    private fun getUserInfo() {
        presenter.getEthAndPhone()
    }

    override fun createPresenter() = WithdrawPresenter()

    override fun createView()=this

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the address and phone only when request 2300 comes back with RESULT_OK.
        if(requestCode==2300&&resultCode==RESULT_OK){
            //重新刷新用户信息
            getUserInfo()
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.btnWithdrawGetCode->{
                // The timer is created on the first tap and then reused, so later taps restart the
                // same countdown on the same button.
                if(timerUnit==null){
                    timerUnit= TimerUnit(btnWithdrawGetCode)
                }
                timerUnit!!.startTime()
                presenter.getSmsCode()
            }
            R.id.btnConfirmWithdraw->{
                //提现
                presenter.withdraw()

            }
        }
    }

    override fun onError(errorMsg: String) {
        super.onError(errorMsg)
        // Any error, not only one from the SMS request, ends the running countdown through
        // timeEnd.
        timeEnd()
    }

    override fun onError(errorMsgId: Int) {
        super.onError(errorMsgId)
        timeEnd()
    }

    private fun timeEnd() {
        if(timerUnit!=null){
            timerUnit?.endtTime()

        }
    }


    override fun smsCodeSent() {
        showShortToast(getString(R.string.Verification_code_sent))
    }

    override fun withdrawSuccess() {
        //提现成功
        showShortToast(getString(R.string.Successful_withdrawal))
        setResult(RESULT_OK)
        finish()

    }

    override fun setEthUrl(ethUrl: String) {
        tvWithdrawEth!!.text=ethUrl
    }

    override fun setPhone(phone: String) {
        tvWithdrawPhone!!.text=phone
    }


    //设置到账数量
    private fun setRealAmount(realAmount: Double) {

        tvAccountEntryAmount!!.text=realAmount.toString()+" ODIN"
    }

    //设置手续费
    private fun setHandlingFee(amount:String) {
        //获取输入框的金额  然后乘手续费比例  还要转换成数字
         if(TextUtils.isEmpty(amount)||amount.toIntOrNull()==null){
             tvHandlingFee!!.text=""
             tvAccountEntryAmount!!.text=""
             //清空变量
             this.withdrawAmount=0
             return
         }

        withdrawAmount=Integer.valueOf(amount)
        val count=withdrawAmount* LOADFACTOR

        // "0.00" keeps two decimals and a leading zero, so 5 × 0.08 = 0.4 is shown as "0.40".
        val decimalFormat=DecimalFormat("0.00")

        // For input "100" the label reads "100*0.08=8.00 ODIN". The rate is printed with %s, and
        // the fee goes through the two-decimal format.
        tvHandlingFee!!.text=String.format("%s*%s=%s ODIN",amount, LOADFACTOR,decimalFormat.format(count))


        //设置到账数量
        realAmount =withdrawAmount-withdrawAmount*LOADFACTOR

        setRealAmount(realAmount)

    }

    override fun getPhone(): String {
       return tvWithdrawPhone.text.trim().toString()
    }

    override fun getSmsCode(): String {
       return edWithdrawSmsCode.text.trim().toString()
    }

    override fun getEthUrl(): String {

        return tvWithdrawEth.text.trim().toString()
    }

    override fun getAmount(): String {

        // Returns "0" when the field was last cleared or held invalid input.
        return withdrawAmount.toString()
    }



}
