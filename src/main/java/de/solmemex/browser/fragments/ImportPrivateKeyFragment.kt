/*
 * Imports a wallet from a private key. The button handler checks the password fields, shows
 * loading and asks the presenter to import, while getContent and getPassword expose the trimmed
 * key and password. On importSuccess the wallet's address and name are saved and the address is
 * kept in walletAddress so setWalletAddress can return it during presenter.login(). The host
 * activity is then finished.
 */
package de.solmemex.browser.fragments

import android.view.View
import de.solmemex.browser.R
import de.solmemex.browser.activitys.oc.OcWalletDetailActivity
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.ImportWalletView
import de.solmemex.browser.present.ImportWalletPresenter
import de.solmemex.browser.utils.saveMoneyAddress
import de.solmemex.browser.utils.saveWalletName
import kotlinx.android.synthetic.main.fragment_import_key.*
import kotlin.LazyThreadSafetyMode

class ImportPrivateKeyFragment : BaseOdinFragment<ImportWalletView, ImportWalletPresenter>(), ImportWalletView {


    /**
     * Stays empty until importSuccess stores the imported wallet's address.
     */
    private var walletAddress: String = ""


    companion object {
        /**
         * One shared instance, created on first access under a lock.
         */
        val instance: ImportPrivateKeyFragment by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            ImportPrivateKeyFragment()
        }
    }

    override fun initView(view: View) {
        btnImportKey.setOnClickListener {
            when {
                // Checks run in order and stop at the first failure: empty password, then empty
                // confirmation, then mismatch, each reported through onError.
                keyPwd.isEmpty() -> onError("\u8bf7\u8f93\u5165\u94b1\u5305\u5bc6\u7801")
                keyRePwd.isEmpty() -> onError("\u8bf7\u786e\u8ba4\u5bc6\u7801")
                keyRePwd != keyPwd -> onError("\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u81f4")
                else -> {
                    // Loading stays visible until importSuccess calls hideLoading.
                    showLoading()
                    presenter.importWalleByPrivateKey()
                }
            }
        }
    }

    /**
     * Re-read and trimmed from the input on every access, so it always reflects the current text.
     */
    private val key: String
        get() = edImportKey.text.toString().trim()


    private val keyPwd: String
        get() = edImportKeyPwd.text.toString().trim()


    private val keyRePwd: String
        get() = edImportKeyRePwd.text.toString().trim()

    override fun getLayout(): Int = R.layout.fragment_import_key

    override fun initData() {

    }

    override fun createPresenter(): ImportWalletPresenter = ImportWalletPresenter()


    override fun createView(): ImportWalletView = this


    override fun getContent(): String = key

    override fun getPassword(): String = keyPwd


    override fun importSuccess(wallet: ETHWallet) {
        hideLoading()
        OcWalletDetailActivity.startOcWalletDetailActivity(mContext, wallet)
        saveMoneyAddress(wallet.address)
        saveWalletName(wallet.name)
        // Set before presenter.login() so setWalletAddress already returns the new address during
        // login.
        walletAddress = wallet.address
        presenter.login()
        activity!!.finish()
    }

    override fun setWalletAddress(): String = walletAddress

}
