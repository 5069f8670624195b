/*
 * Shows the details of one withdrawal record passed in through the intent.
 * startWithdrawDetailActivity puts the record in as a Serializable extra. initData reads it back
 * and copies each field into its own text view. There is no presenter, so createPresenter and
 * createView return null.
 */
package de.solmemex.browser.activitys.center

import android.content.Context
import android.content.Intent
import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.OdinWithdrawRecord
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import kotlinx.android.synthetic.main.activity_withdraw_detail.*

@Deprecated("废弃")
class WithdrawDetailActivity:BaseOdinActivity<IBaseView,BasePresenter<IBaseView>>() {
    override fun getLayout()=R.layout.activity_withdraw_detail

    companion object {
        fun startWithdrawDetailActivity(context: Context,withdrawRecord:OdinWithdrawRecord) {

            val intent=Intent(context,WithdrawDetailActivity::class.java)
            intent.putExtra("withdrawRecord",withdrawRecord)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        initToolbar(commToolBar,commTitle)

    }
    override fun getTitleText()=getString(R.string.withdrawal_details)

    override fun initData() {


        // The extra is cast without a null check, so the activity must be started through
        // startWithdrawDetailActivity or an intent carrying the same extra.
        val withdrawRecord=intent.getSerializableExtra("withdrawRecord") as OdinWithdrawRecord
        setWithdrawDetailCount(withdrawRecord.profit)
        setWithdrawDetailId(withdrawRecord.id)
        // When finishDate is null, the finish-time view keeps whatever text the layout gives it.
        if(withdrawRecord.finishDate!=null){
            setWithdrawFinshTime(withdrawRecord.finishDate)
        }
        setWithdrawDetailPoundage(withdrawRecord.poundage)
        setWithdrawDetailTransferAmount(withdrawRecord.transferAmount)
        setWithdrawDetailAccount(withdrawRecord.ethAddress)
    }

    //提现数量
    private fun setWithdrawDetailCount(count:String){
        tvWithdrawDetailCount.text=count
    }
    //单号
    private fun setWithdrawDetailId(id:String){
        tvWithdrawDetailId.text=id
    }
    //到账时间
    private fun setWithdrawFinshTime(finshTime:String){
        tvWithdrawFinshTime.text=finshTime
    }
    //手续费
    private fun setWithdrawDetailPoundage(poundage:String){
        tvWithdrawDetailPoundage.text=poundage
    }
    //实际到账
    private fun setWithdrawDetailTransferAmount(transferAmount:String){
        tvWithdrawDetailTransferAmount.text=transferAmount
    }
    //ETH账户
    private fun setWithdrawDetailAccount(account:String){
        tvWithdrawDetailAccount.text=account
    }



    // No presenter is needed because every value shown comes from the intent.
    override fun createPresenter()=null

    override fun createView()=null
}
