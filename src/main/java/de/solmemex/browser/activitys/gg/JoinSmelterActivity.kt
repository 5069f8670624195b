/*
 * Lets the wallet owner stake into a chosen smelter by picking a smelter from a spinner, a
 * quantity in steps of 10000 and a lock period, then confirming with the wallet password. initData
 * asks the presenter for the smelter list and the rule text, which come back through setSmelters
 * and setRule. On confirm, the password yields a private key and the presenter starts the token
 * transfer to the selected smelter. The id, quantity and period getters expose the other choices
 * through the view interface, and joinSuccess closes the screen.
 */
package de.solmemex.browser.activitys.gg

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import de.solmemex.browser.R
import de.solmemex.browser.adapter.MortgageTimeAdapter
import de.solmemex.browser.adapter.SpSmelterAdapter
import de.solmemex.browser.api.net.vo.gg.Smelter
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.gg.IJoinSmelterView
import de.solmemex.browser.present.gg.JoinSmelterPresenter
import de.solmemex.browser.utils.web3j.TokenUtil
import de.solmemex.browser.views.dialog.PayPwdDialog
import kotlinx.android.synthetic.main.activity_join_smelter.*

class JoinSmelterActivity : BaseOdinActivity<IJoinSmelterView, JoinSmelterPresenter>(), IJoinSmelterView {

    // The minus button never takes this below 1, and the plus button has no upper bound; getQValue
    // scales it, so 3 becomes "30000".
    private var qvlaueInt = 1
    private lateinit var mortgageTimeAdapter: MortgageTimeAdapter
    private lateinit var spSmelterAdapter: SpSmelterAdapter
    private lateinit var payPwdDialog: PayPwdDialog

    override fun initView() {
        initToolbar(commToolBar, commTitle)

        ivJian.setOnClickListener {
            if (qvlaueInt <= 1) {
                return@setOnClickListener
            }

            qvlaueInt -= 1
            qvlaue.text = "$qvlaueInt"
        }

        ivJia.setOnClickListener {
            qvlaueInt += 1
            qvlaue.text = "$qvlaueInt"
        }

        mortgageTimeAdapter = MortgageTimeAdapter()
        rvMortgageTime.adapter = mortgageTimeAdapter
        // Lock periods in months, given as strings; getTime returns whatever the adapter reports
        // for the chosen one.
        mortgageTimeAdapter.setNewData(arrayListOf("3", "6", "9", "12"))

        btnJoinSmelter.setOnClickListener {

            val callback = object : PayPwdDialog.PwdCallback {
                override fun callback(pwd: String) {
                    val privateKey: String

                    try {
                        privateKey = TokenUtil.getPrivateKey(pwd, wallet)
                        // A wrong password makes getPrivateKey throw before any transfer starts;
                        // "Invalid password provided" is shown as a short toast, and other
                        // failures show their own message.
                        presenter.joinSmelterTransferToken(wallet.address, privateKey, getSmelterAddress())
                    } catch (e: Exception) {
                        if ("Invalid password provided" == e.message) {
                            Toast.makeText(mContext, "Wrong Password", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(mContext, e.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }

            // joinSuccess dismisses this lateinit dialog, so it relies on the button having been
            // pressed at least once.
            payPwdDialog = PayPwdDialog(mContext, callback)
            payPwdDialog.show()
        }
    }

    override fun initData() {
        presenter?.smelteryRank()
        presenter?.getRule()
    }

    override fun createPresenter() = JoinSmelterPresenter()

    override fun createView(): IJoinSmelterView {
        return this
    }

    override fun setSmelters(list: List<Smelter>) {
        spSmelterAdapter = SpSmelterAdapter(mContext, list)
        spinnerSmelter.adapter = spSmelterAdapter
    }

    override fun getSmelterAddress(): String {
        // Valid only after setSmelters has installed an adapter with a selected item; with no
        // selection the cast throws.
        return (spinnerSmelter.selectedItem as Smelter).userAddress
    }

    override fun getId(): String {
        return (spinnerSmelter.selectedItem as Smelter).smelteryId
    }

    override fun getQValue(): String {
        return "${qvlaueInt * 10000}"
    }

    override fun getTime(): Long {
        return mortgageTimeAdapter.getSelectData()
    }

    override fun joinSuccess() {
        payPwdDialog.dismiss()
        showShortToast("Join Success")
        finish()
    }

    override fun setRule(rule: String) {
        tvRule.text = rule
    }

    // Read from the intent on each access; startJoinSmelterActivity supplies it.
    private val wallet: ETHWallet
        get() = intent.getSerializableExtra("wallet") as ETHWallet

    override fun getLayout() = R.layout.activity_join_smelter

    override fun getTitleText() = "Join smelter"

    companion object {
        fun startJoinSmelterActivity(context: Context, wallet: ETHWallet) {
            context.startActivity(Intent(context, JoinSmelterActivity::class.java).also {
                it.putExtras(Bundle().also { ex ->
                    ex.putSerializable("wallet", wallet)
                })
            })
        }
    }
}
