/*
 * Shows a wallet screen with the user's name, avatar, ODIN total, balance and frozen amount, and a
 * list of past withdrawal records. loadData creates a UserPresenter, which reports user and
 * balance values back through the setter callbacks, and a WithdrawRecordPresenter, which delivers
 * the records to setOdinWithdrawLise. The withdraw button branches on LicenceStatus. When no
 * licence dialog applies, it opens WithdrawActivity if the stored balance is at least 600. A
 * successful result from that screen reloads both the user info and the records, and onDestroy
 * releases both presenters.
 */
package de.solmemex.browser.activitys.center

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.activitys.BaseActivity
import de.solmemex.browser.activitys.hash.RechargeActivity
import de.solmemex.browser.adapter.WithdrawalsRecordAdapter
import de.solmemex.browser.api.net.vo.OdinWithdrawRecord
import de.solmemex.browser.contract.GetFreeLicenceView
import de.solmemex.browser.iview.IUserHeadNameView
import de.solmemex.browser.iview.IWithdrawRecordView
import de.solmemex.browser.utils.LicenceStatus
import de.solmemex.browser.present.UserPresenter
import de.solmemex.browser.present.WithdrawRecordPresenter

class WithdrawRecordActivity : BaseActivity(), IUserHeadNameView, IWithdrawRecordView ,GetFreeLicenceView{


    lateinit var userPresenter: UserPresenter
    /**
     * Holds the last balance parsed in setOdinOverage. It stays 0.0 until that callback runs, so a
     * tap on withdraw before then is refused by the 600 check.
     */
    private  var overage = 0.000
    private lateinit var recyclerView: RecyclerView
    private lateinit var withdrawAdapter: WithdrawalsRecordAdapter
    private lateinit var walletPresenter: WithdrawRecordPresenter
    /**
     * Request code passed to startActivityForResult and matched in onActivityResult, so only the
     * withdraw screen's result triggers a reload.
     */
    private val withdrawCode = 0xCB

    override fun initView() {
        recyclerView = findViewById(R.id.rvWithdrawRecord)
        recyclerView.layoutManager = LinearLayoutManager(context)
        withdrawAdapter = WithdrawalsRecordAdapter(R.layout.recycler_item_withdraw)
        recyclerView.adapter = withdrawAdapter

        // The adapter shows this view when the record list is empty.
        withdrawAdapter. emptyView = emptyView()
        findViewById<Button>(R.id.btnWithdraw).setOnClickListener {
            // the licence status decides whether the user may withdraw
            val status = LicenceStatus.getStatus()
            // Statuses 0, 1 and 2 each open a licence dialog instead of withdrawing; any other
            // value goes on to the balance check.
            when(status){
                0->{
                    showNotLicenceDialog(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                           // Confirming the dialog calls initPresenter with this activity.
                           initPresenter(this@WithdrawRecordActivity)
                        }
                    })
                }
                1->{
                    // The balance is passed as its Double text, so 612.5 becomes "612.5".
                    showTurnLicenceDialog(overage.toString())
                }
                2->{
                    showLicenceManagerDialog()
                }
                else ->{
                    // For example, a balance of 599.99 shows the message, while 600.0 opens
                    // WithdrawActivity.
                    if (overage<600){
                        showMessage("可用余额小于600,不能提现")
                    }else{
                        startActivityForResult(Intent(context,WithdrawActivity::class.java),withdrawCode)
                    }

                }
            }

        }
    }

    override fun loadData() {
        userPresenter = UserPresenter()
        userPresenter.attachView(this)
        // The activity is registered with UserPresenter both as the head-name view and as the
        // withdraw view, so this one presenter feeds the name, avatar and balance setters.
        userPresenter.attachWithdrawView(this)
        userPresenter.start()
        walletPresenter = WithdrawRecordPresenter()
        walletPresenter.bind(this)
        // Runs after both presenters are set up, since getData calls into each of them.
        getData()
    }

    /**
     * Refreshes the profile, the balances and the record list; it is called at load and after a
     * successful withdrawal.
     */
    fun getData(){
        userPresenter.loadUserInfo()
        walletPresenter.getWithdrawRecord()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled withdrawal leaves the shown data unchanged.
        if (requestCode == withdrawCode && resultCode == Activity.RESULT_OK) {
            getData()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_recharge,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Every selected menu item opens RechargeActivity, whatever its id.
        startActivity(Intent(context,RechargeActivity::class.java))
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the views bound to both presenters in loadData.
        userPresenter.detachView()
        walletPresenter.unBind()
    }

    override fun getTitleText() = "钱包"

    override fun getLayoutId() = R.layout.activity_withdraw_record

    override fun setLoginName(loginName: String?) {
        findViewById<TextView>(R.id.tvWithdrawName).text=loginName
    }

    override fun setHeadhUrl(headUrl: String?) {

        OdinGlideModule.load(context, headUrl, findViewById<ImageView>(R.id.ivWithdrawHead), R.drawable.icon_head)
    }

    @SuppressLint("SetTextI18n")
    override fun setOdinTotal(total: String) {
        findViewById<TextView>(R.id.tvOdinTotal).text="ODIN 总值:$total"
    }

    @SuppressLint("SetTextI18n")
    override fun setOdinOverage(overage: String) {
        this.overage=overage.toDouble()
        findViewById<TextView>(R.id.tvOdinOverage).text="ODIN 余额:$overage"
    }

    @SuppressLint("SetTextI18n")
    override fun setOdinFreeze(freeze: String) {
        findViewById<TextView>(R.id.tvOdinFreeze).text="ODIN 冻结:$freeze"
    }

    override fun setOdinWithdrawLise(withdrawList: List<OdinWithdrawRecord>) {
        // Hands the whole new record list to the adapter, replacing the old one.
        withdrawAdapter.setNewData(withdrawList)
    }

    override fun getFreeLicenceSuccess() {
        // Closes the licence dialog once a free licence has been granted.
        licenceDialog.dismiss()

    }
}
