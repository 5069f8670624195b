/*
 * Shows settings for one wallet passed in through the intent, and lets the user copy its address,
 * rename it, export its private key or keystore, or remove it. Each action opens a dialog whose
 * callback does the work through WalletDaoUtils or ETHWalletUtils. Export and removal first need
 * the wallet password, and a wrong one surfaces as an exception whose message picks the toast.
 * Removal returns RESULT_OK to the caller and points the saved default address and name at
 * whichever wallet is then first in storage, or clears them when none is left.
 */
package de.solmemex.browser.activitys.oc

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.ILoginView
import de.solmemex.browser.present.LoginPresenter
import de.solmemex.browser.utils.StringUtil
import de.solmemex.browser.utils.saveMoneyAddress
import de.solmemex.browser.utils.saveWalletName
import de.solmemex.browser.utils.web3j.ETHWalletUtils
import de.solmemex.browser.utils.web3j.WalletDaoUtils
import de.solmemex.browser.views.dialog.PayPwdDialog
import de.solmemex.browser.views.dialog.RemoveWalletDialog
import de.solmemex.browser.views.dialog.UpdateWalletNameDialog
import de.solmemex.browser.views.dialog.WalletPasswordDailog
import kotlinx.android.synthetic.main.activity_oc_wallet_setting.*

class OcWalletSettingActivity : BaseOdinActivity<ILoginView, LoginPresenter>(), ILoginView {
    // Reports the address of the first stored wallet, which is not necessarily the one being
    // edited.
    override fun getAccount(): String {

        return WalletDaoUtils.loadAll()[0].address
    }

    companion object {

        /**
         * The wallet travels as a Serializable extra under "odinWallet", which the wallet getter
         * reads back. The caller gets the result under request code 9999, and RESULT_OK is set
         * only after a removal.
         */
        fun startOcWalletSettingActivityForResult(context: Activity, odinWallet: ETHWallet) {
            val intent = Intent(context, OcWalletSettingActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("odinWallet", odinWallet)
            intent.putExtras(bundle)
            context.startActivityForResult(intent, 9999)
        }
    }

    override fun loginSuccess(loginName: String, licenceStatus: Int) {
           finish()
    }

    override fun createPresenter(): LoginPresenter = LoginPresenter()

    override fun createView(): ILoginView = this

    override fun getLayout(): Int = R.layout.activity_oc_wallet_setting
    // Kept as a field so the password callback can dismiss the dialog it belongs to.
    var pwdd: PayPwdDialog? = null

    override fun getPassword(): String = ""

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        tvOdinWalletAddress.setOnClickListener {
            // Copies the displayed text, so the clipboard gets the "od"-prefixed form set in
            // initData rather than the stored address.
            StringUtil.copy(mContext,tvOdinWalletAddress.text.toString().trim())
            showShortToast("已复制到剪切板")
        }
        llWalletName.setOnClickListener {
            UpdateWalletNameDialog(mContext, object : UpdateWalletNameDialog.Callback{
                override fun callback(name: String) {
                    twdWalletname.text = name
                    // The new name is shown at once and written to storage by wallet id, while the
                    // intent extra still holds the old name.
                    WalletDaoUtils.updateWalletName(wallet.id, name)
                }
            }).show()
        }
        tvExportPrivateKey.setOnClickListener {
            WalletPasswordDailog(mContext, object : WalletPasswordDailog.Callback{
                override fun password(password: String) {
                    showLoading()
                    try {
                        // Derivation doubles as the password check: a wrong password throws before
                        // anything is opened. The catch below tells that case apart only by the
                        // exact exception message.
                        val privatekey = ETHWalletUtils.derivePrivateKey(wallet.id, password)
                        OcPrivateKeyActivity.startOcPrivateKeyActivity(mContext, privatekey)
                        hideLoading()
                    } catch (e: Exception) {
                        hideLoading()
                        e.printStackTrace()
                        if ("Invalid password provided" == e.message) {
                            Toast.makeText(mContext, "密码错误", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(mContext, "私钥导出失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }).show()
        }
        tvExportKeyStore.setOnClickListener {
            WalletPasswordDailog(mContext, object : WalletPasswordDailog.Callback{
                override fun password(password: String) {
                    showLoading()
                    try {
                        // Same flow as the private key export, with the keystore handed to
                        // OcKeystoreActivity.
                        val privatekey = ETHWalletUtils.deriveKeystore(wallet.id, password)
                        OcKeystoreActivity.startOcPrivateKeyActivity(mContext, privatekey)
                        hideLoading()
                    } catch (e: Exception) {
                        hideLoading()
                        e.printStackTrace()
                        if ("Invalid password provided" == e.message) {
                            Toast.makeText(mContext, "密码错误", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(mContext, "Keystore导出失败", Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }).show()
        }

        btnRemoveWallet.setOnClickListener {
            RemoveWalletDialog(mContext, object : RemoveWalletDialog.RemoveCallback{
                override fun remove() {
                    // Snapshot taken when the confirm dialog closes; it only feeds the log lines,
                    // while the branch below reloads the count.
                    val bs: List<ETHWallet> = WalletDaoUtils.loadAll()

                    pwdd = PayPwdDialog(mContext, object : PayPwdDialog.PwdCallback {
                        override fun callback(pwd: String) {
                            try {
                                pwdd!!.dismiss()

                                Log.d("paw", "callback:1111 " + bs.size)

                                // The count is taken before deleting, so more than one means a
                                // wallet remains to become the new default. For example, with
                                // three stored, the deleted one drops out and the first of the
                                // remaining two is saved.
                                if (WalletDaoUtils.loadAll().size > 1) {
                                    Log.d("paw", "callback:111100000 " + bs.size)
                                    // verifies the password before deleting
                                    ETHWalletUtils.deriveKeystore(wallet.id, pwd)
                                    ETHWalletUtils.deleteWallet(wallet.id)
                                    // Reloaded after deletion so the saved address and name come
                                    // from a wallet that still exists.
                                    val defPrivat = WalletDaoUtils.loadAll()[0]
                                    var address = defPrivat.address
                                    saveMoneyAddress(address)
                                    saveWalletName(WalletDaoUtils.loadAll()[0].name)
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                } else {
                                    Log.d("paw", "callback:111122222 " + bs.size)
                                    ETHWalletUtils.deriveKeystore(wallet.id, pwd)
                                    ETHWalletUtils.deleteWallet(wallet.id)
                                    // With the last wallet gone, the saved address and name are
                                    // cleared to empty strings.
                                    saveMoneyAddress("")
                                    saveWalletName("")
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                                // A wrong password throws from deriveKeystore before deleteWallet
                                // runs, so the wallet stays; the password dialog has already been
                                // dismissed at that point.
                                if ("Invalid password provided" == e.message) {
                                    Toast.makeText(mContext, "密码错误", Toast.LENGTH_SHORT).show()
                                } else {
                                    Log.d("paw", "callback:3333" + e.toString())
                                    Toast.makeText(mContext, "移除失败", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    })
                    pwdd!!.show()
                }
            }).show()
        }

    }

    override fun initData() {
        // Each read of the wallet property deserializes the intent extra again, so one copy is
        // taken here.
        val wallet = this.wallet
        var ethAddres = wallet.address
        // shown with the "od" prefix in place of the leading "0"
        if (ethAddres.startsWith("0")) {
            // For example "0x12ab" becomes "odx12ab"; addresses not starting with "0" are shown
            // unchanged.
            ethAddres = "od" + ethAddres.substring(1)
        }
        tvOdinWalletAddress.text = ethAddres
        twdWalletname.text = wallet.name
    }

    override fun getTitleText(): String = "钱包设置"

    // The cast throws if the activity was started without an ETHWallet under "odinWallet", which
    // the companion helper always supplies.
    val wallet: ETHWallet
        get() = intent.getSerializableExtra("odinWallet") as ETHWallet

    override fun showBindEth(): Boolean = false
}
