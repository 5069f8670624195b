/*
 * A fragment that takes a keystore text and its password, checks that neither is empty after
 * trimming, and asks the presenter to import the wallet. getContent and getPassword return the
 * same trimmed inputs that the click handler checked. On importSuccess it opens the wallet detail
 * screen, finishes the host activity, saves the address and name, and keeps the address for
 * setWalletAddress before calling login.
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
import kotlinx.android.synthetic.main.fragment_import_keystore.*
import kotlin.LazyThreadSafetyMode

class ImportKeystoreFragment : BaseOdinFragment<ImportWalletView, ImportWalletPresenter>(),ImportWalletView{

    companion object {
        /**
         * One shared instance is created under a lock on first access and returned on every later
         * access.
         */
        val instance: ImportKeystoreFragment by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            return@lazy ImportKeystoreFragment()
        }
    }

    override fun initView(view: View) {
        view?.let {
            btnImportKeystore.setOnClickListener {
                // The keystore is checked before the password, so only the first empty field is
                // reported, and a failed check returns before loading is shown.
                if (getKeyStore().isEmpty()) {
                    onError("请输入Keystore")
                    return@setOnClickListener
                }

                if (getKeystorePwd().isEmpty()) {
                    onError("请输入钱包密码")
                    return@setOnClickListener
                }
                showLoading()
                presenter.importWalleByKeystoret()
            }
        }
    }

    private fun getKeyStore():String{
        // Trimmed, so a field holding only spaces counts as empty.
        return this.edKeyStore.text.toString().trim()
    }

    private fun getKeystorePwd():String{
        return this.edKeyStorePwd.text.toString().trim()
    }

    override fun createPresenter(): ImportWalletPresenter {
        return ImportWalletPresenter()
    }

    override fun createView(): ImportWalletView {
        return this
    }

    override fun initData() {

    }


    override fun getContent(): String {
        return getKeyStore()
    }

    override fun getPassword(): String {
        return getKeystorePwd()
    }

    override fun importSuccess(wallet: ETHWallet) {
        hideLoading()
        OcWalletDetailActivity.startOcWalletDetailActivity(mContext,wallet)
        activity?.finish()
        saveMoneyAddress(wallet.address)
        saveWalletName(wallet.name)
        // Set before login so that setWalletAddress returns this wallet's address, not the empty
        // default.
        walletAddress = wallet.address
        presenter.login()
    }

    /**
     * Starts empty and is only changed in importSuccess.
     */
    private var walletAddress:String=""

    override fun setWalletAddress(): String {
        return walletAddress
    }

    override fun getLayout(): Int {
        return R.layout.fragment_import_keystore
    }
}
