/*
 * Runs the create-smelter screen for a wallet passed in as a serialized intent extra. On start the
 * presenter is asked for the rule text, which comes back through setRule. Tapping the create
 * button asks the presenter to check the name, and its answer arrives in namePass. A name that
 * passes opens a password dialog whose callback derives the private key and hands it, with the
 * wallet address, to the presenter's transfer; transferSuccess then closes the dialog and the
 * screen. The presenter reads the name, a fixed amount and a fixed time back through this view's
 * getters.
 */
package de.solmemex.browser.activitys.gg

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.gg.ICreateSmelterView
import de.solmemex.browser.present.gg.CreateSmelterPresenter
import de.solmemex.browser.utils.web3j.TokenUtil
import de.solmemex.browser.views.dialog.PayPwdDialog
import de.solmemex.browser.views.widget.JustifyTextView

class CreateSmelterActivity : BaseOdinActivity<ICreateSmelterView, CreateSmelterPresenter>(), ICreateSmelterView {

    /**
     * Assigned only in namePass, so it holds the dialog from the latest name check that passed;
     * transferSuccess dismisses it.
     */
    private lateinit var payPwdDialog : PayPwdDialog
    companion object {
        /**
         * The wallet is stored under the key "wallet", which getWallet reads back.
         */
        fun startCreateSmelterActivity(context: Context, wallet: ETHWallet) {
            val intent = Intent(context, CreateSmelterActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("wallet", wallet)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.commToolBar), findViewById<TextView>(R.id.commTitle))

        findViewById<Button>(R.id.btnCreateSmelter).setOnClickListener {
            presenter?.checkName()
        }

    }

    override fun initData() {
        presenter?.getRule()
    }

    override fun createPresenter() = CreateSmelterPresenter()

    override fun createView() = this

    override fun getTitleText() = "Create smelter"

    //名称
    override fun getSmelterName() = findViewById<EditText>(R.id.SmelterName).text.toString().trim()

    //抵押token数量
    override fun getMortgageAmount(): String {
        // Fixed value returned as a string no matter what the user enters; the presenter reads it
        // through the view interface.
        return "200000"
    }

    override fun getMortgageTime(): Long {
        return 12
    }

    override fun transferSuccess() {
        payPwdDialog.dismiss()
        showShortToast("Create Success")
        finish()
    }

    override fun setRule(rule: String) {
        findViewById<JustifyTextView>(R.id.tvRule).text = rule
    }

    override fun namePass(pass: Boolean) {
        // A failed check only shows a toast and returns, so no dialog is created for that attempt.
        if (!pass) {
            showShortToast("Smelter name already exists")
            return
        }
        val pwdCallBack = object : PayPwdDialog.PwdCallback {
            override fun callback(pwd: String) {
                try {
                    // A failure while deriving the key or starting the transfer lands in the
                    // catch: the message "Invalid password provided" is shown as "Wrong Password",
                    // and any other message is shown as it is.
                    val privateKey = TokenUtil.getPrivateKey(pwd, getWallet())
                    presenter.createSmelterTransferToken(getWallet().address, privateKey)
                } catch (e: Exception) {
                    if ("Invalid password provided" == e.message) {
                        Toast.makeText(mContext, "Wrong Password", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(mContext, e.message, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        payPwdDialog = PayPwdDialog(mContext, pwdCallBack)
        payPwdDialog.show()
    }

    /**
     * Reads the extra again on each call instead of caching it; the cast fails if the activity was
     * started without a wallet.
     */
    private fun getWallet() = intent.getSerializableExtra("wallet") as ETHWallet

    override fun getLayout() = R.layout.activity_create_smelter
}
