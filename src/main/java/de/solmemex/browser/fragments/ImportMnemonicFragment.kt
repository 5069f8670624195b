package de.solmemex.browser.fragments

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.Toast

import de.solmemex.browser.R
import de.solmemex.browser.activitys.oc.OcWalletDetailActivity
import de.solmemex.browser.base.BaseOdinFragment
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.ImportWalletView
import de.solmemex.browser.present.ImportWalletPresenter
import de.solmemex.browser.utils.saveMoneyAddress
import de.solmemex.browser.utils.saveWalletName
import kotlinx.android.synthetic.main.fragment_import_mnemonic.*

class ImportMnemonicFragment : BaseOdinFragment<ImportWalletView, ImportWalletPresenter>(), ImportWalletView {


    // Holds the joined mnemonic phrase. It is assigned only by the import click handler below,
    // after all twelve fields pass the emptiness check, and it is read through getMemory and
    // getContent.
    var mc = ""

    // Address of the last imported wallet. It stays empty until importSuccess runs and is returned
    // by setWalletAddress.
    private var walletAddress: String = ""

    companion object {

        /**
         * One shared fragment instance for the whole process, built on first access. The
         * synchronized lazy mode makes concurrent first reads get the same object.
         */
        val instance by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { ImportMnemonicFragment() }

    }

    private fun getMemory(): String {
        return mc
    }

    // Recomputed from the field on every read with surrounding whitespace trimmed, so "abc " and
    // "abc" count as matching passwords.
    private val pwd: String
        get() = mEdPasswd.text.toString().trim()

    private val rePwd: String
        get() = mEdRePasswd.text.toString().trim()


    override fun initView(view: View) {
        // Chains the twelve word fields so that typing a space in one moves focus to the next. The
        // twelfth field hands focus to the password field.
        tvMnemonic1.addTextChangedListener(JumpTextWatcher(tvMnemonic1, tvMnemonic2))
        tvMnemonic2.addTextChangedListener(JumpTextWatcher(tvMnemonic2, tvMnemonic3))
        tvMnemonic3.addTextChangedListener(JumpTextWatcher(tvMnemonic3, tvMnemonic4))
        tvMnemonic4.addTextChangedListener(JumpTextWatcher(tvMnemonic4, tvMnemonic5))
        tvMnemonic5.addTextChangedListener(JumpTextWatcher(tvMnemonic5, tvMnemonic6))
        tvMnemonic6.addTextChangedListener(JumpTextWatcher(tvMnemonic6, tvMnemonic7))
        tvMnemonic7.addTextChangedListener(JumpTextWatcher(tvMnemonic7, tvMnemonic8))
        tvMnemonic8.addTextChangedListener(JumpTextWatcher(tvMnemonic8, tvMnemonic9))
        tvMnemonic9.addTextChangedListener(JumpTextWatcher(tvMnemonic9, tvMnemonic10))
        tvMnemonic10.addTextChangedListener(JumpTextWatcher(tvMnemonic10, tvMnemonic11))
        tvMnemonic11.addTextChangedListener(JumpTextWatcher(tvMnemonic11, tvMnemonic12))
        tvMnemonic12.addTextChangedListener(JumpTextWatcher(tvMnemonic12, mEdPasswd))

        btnImportMnemonic.setOnClickListener {

            // Spaces are stripped before the check, so a field holding only spaces counts as empty
            // and blocks the import.
            if (tvMnemonic1.text.toString().replace(" ", "").isEmpty() ||
                tvMnemonic2.text.toString().replace(" ", "").isEmpty() ||
                tvMnemonic3.text.toString().replace(" ", "").isEmpty() ||
                tvMnemonic4.text.toString().replace(" ", "").isEmpty() ||
                tvMnemonic5.text.toString().replace(" ", "").isEmpty() ||
                tvMnemonic6.text.toString().replace(" ", "").isEmpty() ||
                tvMnemonic7.text.toString().replace(" ", "").isEmpty() ||
                tvMnemonic8.text.toString().replace(" ", "").isEmpty() ||
                tvMnemonic9.text.toString().replace(" ", "").isEmpty() ||
                tvMnemonic10.text.toString().replace(" ", "").isEmpty() ||
                tvMnemonic11.text.toString().replace(" ", "").isEmpty() ||
                tvMnemonic12.text.toString().replace(" ", "").isEmpty()
            ) {
                Toast.makeText(mContext, "请检查助记词是否完整", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            // Every space inside a field is removed and the twelve words are joined with single
            // spaces, so fields " ab c" and "d" start the phrase as "abc d". Only the space
            // character is removed, not tabs or other whitespace.
            mc = tvMnemonic1.text.toString().replace(" ", "") + " " +
                    tvMnemonic2.text.toString().replace(" ", "") + " " +
                    tvMnemonic3.text.toString().replace(" ", "") + " " +
                    tvMnemonic4.text.toString().replace(" ", "") + " " +
                    tvMnemonic5.text.toString().replace(" ", "") + " " +
                    tvMnemonic6.text.toString().replace(" ", "") + " " +
                    tvMnemonic7.text.toString().replace(" ", "") + " " +
                    tvMnemonic8.text.toString().replace(" ", "") + " " +
                    tvMnemonic9.text.toString().replace(" ", "") + " " +
                    tvMnemonic10.text.toString().replace(" ", "") + " " +
                    tvMnemonic11.text.toString().replace(" ", "") + " " +
                    tvMnemonic12.text.toString().replace(" ", "")

            // The password checks run after mc is set, so a failed check here still leaves the new
            // phrase in mc.
            if (pwd.isEmpty()) {
                onError("请输入密码")
                return@setOnClickListener
            }
            if (rePwd.isEmpty()) {
                onError("请确认密码")
                return@setOnClickListener
            }
            if (pwd != rePwd) {
                onError("两次输入的密码不一致")
                return@setOnClickListener
            }

            // The loading indicator shown here is hidden again in importSuccess.
            showLoading()
            presenter.importWalleByMnemonic()

        }
    }

    override fun createPresenter(): ImportWalletPresenter {
        return ImportWalletPresenter()
    }

    override fun createView(): ImportWalletView {
        return this
    }

    // Returns the phrase built by the last click that passed the completeness check, or an empty
    // string before any such click.
    override fun getContent(): String {
        return getMemory()
    }

    override fun getPassword(): String {
        return pwd
    }

    // Opens the wallet detail screen and finishes the host activity. It then stores the wallet's
    // address and name and starts the login step.
    override fun importSuccess(wallet: ETHWallet) {
        hideLoading()
        OcWalletDetailActivity.startOcWalletDetailActivity(mContext, wallet)
        activity?.finish()
        saveMoneyAddress(wallet.address)
        saveWalletName(wallet.name)
        // Set before presenter.login(), so any setWalletAddress call made from login returns the
        // new address rather than an empty string.
        walletAddress = wallet.address
        presenter.login()
    }


    override fun setWalletAddress(): String {
        return walletAddress
    }

    override fun getLayout(): Int {
        return R.layout.fragment_import_mnemonic
    }

    override fun initData() {
    }


    // Moves focus to the next field once a space is typed
    class JumpTextWatcher(vThis: EditText?, vNext: EditText?) : TextWatcher {
        private var mThisView: EditText? = vThis
        /**
         * The field that receives focus. It is assigned only when a non-null next field is passed
         * to the constructor.
         */
        private var mNextView: EditText? = null

        init {
            if (vNext != null) {
                mNextView = vNext
            }
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        /**
         * Reacts to a space anywhere in the text, including pasted text. The space stays in the
         * field until the import handler strips it, so focus is requested again on every later
         * edit while a space remains.
         */
        override fun afterTextChanged(s: Editable) {
            if (s.toString().contains(" ")) {
                mNextView!!.requestFocus()
            }
        }
    }

}
