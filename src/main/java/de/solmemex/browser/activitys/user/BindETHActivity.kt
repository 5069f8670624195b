/*
 * Lets the user pick a locally stored ETH wallet from a spinner and submit its address through the
 * inherited EditUserInfoPresenter. initData fills the spinner and shows the current bound address,
 * hiding the picker and button when one exists. getContent converts a wallet's "0x" address into
 * an "od" form. The click handler converts it back before validating with web3j and sending it. On
 * editSuccess the "od" form is returned in the result intent.
 */
package de.solmemex.browser.activitys.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.adapter.EthSelectAdapter
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.utils.web3j.WalletDaoUtils

import org.web3j.crypto.WalletUtils

class BindETHActivity : BaseEditUserInfoActivity() {
    override fun initView() {
        initToolbar(findViewById(R.id.commToolBar), findViewById(R.id.commTitle))
        findViewById<Button>(R.id.btnBindEth).apply {
            setOnClickListener {
                var address = getContent()
                // Undoes getContent, for example "odx12ab" becomes "0" + "x12ab" = "0x12ab".
                if (address.startsWith("odx")) {
                    address = "0" + address.substring(2)
                }
                // An empty string from an empty spinner fails this check, so only the toast is
                // shown.
                if (WalletUtils.isValidAddress(address)) {
                    presenter.editEthUrl(address)
                } else {
                    showShortToast("地址格式错误")
                }
            }
        }
    }

    override fun initData() {
        var ethUrl = intent.getStringExtra("ethUrl")
        // An empty extra means nothing is bound yet; otherwise the bound address is shown and the
        // picker and button are hidden.
        if (ethUrl.isEmpty()) {
            ethUrl = "-"
        } else {
            findViewById<Button>(R.id.btnBindEth)
                .visibility = View.INVISIBLE
            findViewById<Spinner>(R.id.spEth)
                .visibility = View.INVISIBLE
        }
        findViewById<TextView>(R.id.tvOldEthUrl).text = (ethUrl)
        val data = WalletDaoUtils.loadAll()
        // When loadAll returns null the spinner has no adapter, so getContent yields "".
        if (data != null) {
            val adapter = EthSelectAdapter(mContext, data)
            findViewById<Spinner>(R.id.spEth).adapter = adapter
        }
    }

    override fun getTitleText(): String {
        return getString(R.string.eth_address)
    }

    override fun getContent(): String {
        return findViewById<Spinner>(R.id.spEth)
            .selectedItem?.let {
                val item = it as ETHWallet
                var address = item.address
                // For example, "0x12ab" becomes "od" + "x12ab" = "odx12ab"; other addresses pass
                // through unchanged.
                if (address.startsWith("0x")) {
                    address = "od" + address.substring(1)
                }
                address
            } ?: ""
    }

    override fun showBindEth(): Boolean {
        return false
    }

    companion object {

        /**
         * This overload expects a result; the Context overload below starts the screen without
         * one.
         */
        fun startBindETHActivity(context: Activity, requestCode: Int, oldEthUrl: String) {
            val intent = Intent(context, BindETHActivity::class.java)
            intent.putExtra("ethUrl", oldEthUrl)
            context.startActivityForResult(intent, requestCode)
        }

        fun startBindETHActivity(context: Context, oldEthUrl: String) {
            val intent = Intent(context, BindETHActivity::class.java).apply {
                putExtra("ethUrl", oldEthUrl)
            }
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_bind_eth
    }

    override fun editSuccess() {
        // The "od" form is written into the launching intent, which is then returned as the
        // result.
        setResult(Activity.RESULT_OK, intent.putExtra("ethUrl", getContent()))
        finish()
    }

}
