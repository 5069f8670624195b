/*
 * Transfers ODIN from a wallet passed in the starting intent. The screen shows that wallet's
 * balance, takes a recipient, amount and fee, and submits the transfer through
 * WalletBalancePresenter. The activity acts as the presenter's IWalletBalanceView: its overrides
 * supply addresses, amounts, fee and private key, and receive the balance and transfer result.
 * Control runs from the transfer button through checkInput, a confirmation dialog and a password
 * dialog. The password is kept in a field that getCredentials uses to decrypt the keystore before
 * presenter.transfer() runs, and a scanner launched from the options menu can fill in the
 * recipient.
 */
package de.solmemex.browser.activitys.oc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.widget.Toast

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.AddressSuanli
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.IWalletBalanceView
import de.solmemex.browser.present.WalletBalancePresenter
import de.solmemex.browser.views.dialog.PayPwdDialog
import de.solmemex.browser.views.dialog.TransferOdinDialog

import java.io.File

import kotlinx.android.synthetic.main.activity_oc_transfer.*

import org.web3j.crypto.Credentials
import org.web3j.crypto.WalletUtils

class OcTransferActivity : BaseOdinActivity<IWalletBalanceView, WalletBalancePresenter>(),
    IWalletBalanceView {

    companion object {
        /**
         * Request code for ScanActivity, matched again in onActivityResult.
         */
        const val SCAN = 4000

        fun startOcTransferActivity(context: Context, ethWallet: ETHWallet) {
            val intent = Intent(context, OcTransferActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("odinWallet", ethWallet)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private var pwdd: PayPwdDialog? = null
    private var password = ""
    private var balance = ""

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        btnOcTransfer.setOnClickListener {
            // Only input that passes checkInput reaches the confirmation dialog, and only its
            // callback opens the password dialog.
            if (checkInput()) {
                TransferOdinDialog(mContext, object : TransferOdinDialog.Callback {
                    override fun callback() {
                        showPwdDialog()
                    }

                }).show()
            }
        }
        tvAllOdin.setOnClickListener {
            // Copies the last value given to setBalance, which stays empty until the presenter
            // reports a balance.
            edOdinAmount.setText(balance)
        }
    }

    private fun showPwdDialog() {
        pwdd = PayPwdDialog(mContext, object : PayPwdDialog.PwdCallback {
            override fun callback(pwd: String) {
                // The password must be stored before the checks below, because getCredentials
                // reads this field to decrypt the keystore.
                password = pwd
                if (getFromAddress().isEmpty()) {
                    return
                }

                // Each of these getters decrypts the keystore again, and a failure returns empty
                // and leaves the dialog open so the user can retry.
                if (getPrivateKey().isEmpty()) {
                    return
                }
                // The loading indicator started here is hidden in transferSuccess.
                showLoading()
                presenter.transfer()
                pwdd!!.dismiss()
            }
        })
        pwdd!!.show()
    }

    override fun onResume() {
        super.onResume()
    }

    private fun checkInput(): Boolean {
        if (getToAddress().isEmpty()) {
            showShortToast("请输入收款地址")
            return false
        }

        // The check runs on getToAddress's converted form, so an "odx" address is validated as its
        // "0x" equivalent.
        if (!WalletUtils.isValidAddress(getToAddress())) {
            showShortToast("收款地址格式错误")
            return false
        }

        if (getAmount().isEmpty()) {
            showShortToast("请输入数量")
            return false
        }

        return true
    }

    override fun initData() {
        presenter.getWalletBalance()
    }

    override fun createPresenter(): WalletBalancePresenter {
        return WalletBalancePresenter()
    }

    override fun createView(): IWalletBalanceView {
        return this
    }

    override fun getTitleText(): String {
        return "转账"
    }

    override fun getLayout(): Int {
        return R.layout.activity_oc_transfer
    }

    override fun showBindEth(): Boolean {
        return false
    }

    //    ------------------------VI--------------------------------
    override fun getAddress(): String {
        // Comes from the intent's wallet and needs no password, unlike getFromAddress, which needs
        // the decrypted keystore.
        return getWallet().address
    }

    override fun getLimit(): Long {
        return 0
    }

    override fun setBalance(balance: String) {
        this.balance = balance
        // The raw value is kept separately so the "all" shortcut can copy it without the
        // surrounding label text.
        tvBalance.text = "可用 " + balance + " ODIN"
    }

    override fun setSuanLi(addressSuanli: AddressSuanli) {

    }

    override fun setError() {

    }


    override fun getFromAddress(): String {
        if (getCredentials() == null) {
            return ""
        }
        return getCredentials()!!.address
    }

    override fun getPrivateKey(): String {
        if (getCredentials() == null) {
            return ""
        }
        // BigInteger.toString(16) gives the key as hex with no "0x" prefix.
        return getCredentials()!!.ecKeyPair.privateKey.toString(16)
    }

    private fun getWallet(): ETHWallet {
        // Works only when the activity was started through startOcTransferActivity, which stores
        // the wallet under "odinWallet".
        return intent.getSerializableExtra("odinWallet") as ETHWallet
    }

    private fun getCredentials(): Credentials? {
        try {
            // WalletUtils.loadCredentials decrypts the keystore file at the wallet's path with the
            // current password field.
            return WalletUtils.loadCredentials(password, File(getWallet().keystorePath))
        } catch (e: Exception) {
            // A wrong password gets its own toast; any other exception shows its message, and null
            // is returned in both cases.
            if ("Invalid password provided" == e.message) {
                Toast.makeText(mContext, "密码错误", Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(mContext, e.message, Toast.LENGTH_SHORT).show()
            }
        }

        return null
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_sacn, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // No item id is checked, so selecting any item opens the scanner with the SCAN request
        // code.
        ScanActivity.startScanActivity(this, SCAN)
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        when (requestCode) {
            SCAN -> {
                if (data == null) {
                    return
                }
                val toAddress = data.getStringExtra("toAddress")
                // The scanner's result is read from its "toAddress" extra.
                edToAddress!!.setText(toAddress)
            }
        }
    }

    override fun transferSuccess(hash: String) {
        hideLoading()
        showShortToast("转账已提交，请等待处理")
        finish()
    }

    override fun getToAddress(): String {
        var address = edToAddress!!.text.toString().trim()
        if (address.isEmpty()) {
            return ""
        }
        // "odx..." addresses are turned into "0x..."
        if (address.startsWith("odx")) {
            // For "odxab12", substring(2) gives "xab12", so the result is "0xab12".
            address = "0" + address.substring(2)
        }
        return address
    }

    override fun getAmount(): String {
        return edOdinAmount!!.text.toString().trim()
    }

    override fun getFee(): String {
        return edFee!!.text.toString().trim()
    }
}
