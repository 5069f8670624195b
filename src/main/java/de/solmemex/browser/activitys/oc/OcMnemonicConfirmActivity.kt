/*
 * Checks that the user can rebuild a wallet's mnemonic by tapping shuffled words in the right
 * order, then saves the wallet and logs in. initData keeps the words in order in originalList and
 * gives a shuffled copy to the pool adapter. Each pool tap appends a word to inputList, which the
 * input adapter shows, and compares it with the word at the same index. The confirm button stores
 * the wallet, starts its detail screen, saves the address and name, and calls the LoginPresenter,
 * for which this activity is the ILoginView.
 */
package de.solmemex.browser.activitys.oc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.solmemex.browser.R
import de.solmemex.browser.adapter.MnemonicAdapter
import de.solmemex.browser.adapter.RvItemClickListener
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.ILoginView
import de.solmemex.browser.present.LoginPresenter
import de.solmemex.browser.utils.saveMoneyAddress
import de.solmemex.browser.utils.saveWalletName
import de.solmemex.browser.utils.web3j.OdinWallet
import de.solmemex.browser.utils.web3j.WalletDaoUtils
import kotlinx.android.synthetic.main.activity_oc_mnemonic_confirm.*
import java.util.ArrayList
import java.util.Collections

class OcMnemonicConfirmActivity: BaseOdinActivity<ILoginView, LoginPresenter>(), ILoginView {
    companion object{
        fun startOcMnemonicConfirmActivity(context: Context, ethWallet: ETHWallet){
            val intent = Intent(context, OcMnemonicConfirmActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("ethWallet", ethWallet)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private lateinit var originalList: List<String>
    private lateinit var mnemonicAdapter: MnemonicAdapter
    private lateinit var mnemonicInputAdapter: MnemonicAdapter
    /**
     * Words picked so far, in tap order; the input adapter is given this same list.
     */
    private var inputList = ArrayList<String>()
    private var walletAddress = ""

    override fun getLayout(): Int {
        OdinWallet.addAtivity(this)
        return R.layout.activity_oc_mnemonic_confirm
    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)

        btnMnemonicConfirm.setOnClickListener {
            // Only the count is checked here; the order is checked tap by tap in the pool
            // listener.
            if(inputList.size < originalList.size){
                showShortToast("请确认助记词")
                return@setOnClickListener
            }

            // The wallet is held in one local so that the backup flag set next is on the same
            // object that is inserted and passed to the detail screen.
            val wallet = ethWallet
            wallet.setIsBackup(true)
            WalletDaoUtils.insertNewWallet(wallet)//insert new wallet
            OcWalletDetailActivity.startOcWalletDetailActivity(mContext, wallet)
            // getAccount returns walletAddress, so it is assigned before presenter.login().
            walletAddress = wallet.address
            saveMoneyAddress(wallet.address)
            saveWalletName(wallet.name)
            presenter.login()
            finish()
        }

        // While the input adapter reports an error position (anything but -1), further taps are
        // ignored. Example: original "a b c", pool [c, a, b]; tapping index 1 adds "a", size 1,
        // compared with originalList[0] = "a", a match. Tapping index 0 next adds "c", which is
        // compared with originalList[1] = "b", so the error is flagged.
        var iClick = RvItemClickListener{position ->
            if(mnemonicInputAdapter.errorPosition != -1)return@RvItemClickListener
            var mnemonic = mnemonicAdapter.mnemonicArr!![position]
            inputList.add(mnemonic)
            mnemonicInputAdapter.mnemonicArr = inputList
            mnemonicAdapter.addClickedPosition(position)
            if(mnemonic != originalList[inputList.size - 1]){
                mnemonicInputAdapter.mnemonicError()
                showShortToast("助记词顺序不正确")
            }
        }
        mnemonicAdapter = MnemonicAdapter(mContext, iClick, null)
        rvMnemonicConfirm.adapter = mnemonicAdapter

        var iClickInput = RvItemClickListener{
            mnemonicAdapter.removePosition()
        }
        mnemonicInputAdapter = MnemonicAdapter(mContext, null, iClickInput)
        rvMnemonicInput.adapter = mnemonicInputAdapter
    }

    override fun initData() {
        var mnemonic = ethWallet.mnemonic
        originalList = mnemonic.split(" ")
        var mnemonicArr = ArrayList<String>()
        mnemonicArr.addAll(originalList)
        // A copy is shuffled so that originalList keeps the true order used for checking.
        Collections.shuffle(mnemonicArr)
        mnemonicAdapter.mnemonicArr = mnemonicArr
    }

    private val ethWallet: ETHWallet
        get() {
            return intent.getSerializableExtra("ethWallet") as ETHWallet
        }

    override fun getTitleText(): String? {
        return "确认助记词"
    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    override fun createView(): ILoginView {
        return this
    }

    override fun getAccount(): String {
        return walletAddress
    }

    override fun getPassword(): String {
        return ""
    }

    override fun loginSuccess(loginName: String, licenceStatus: Int) {

    }

    override fun showBindEth(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        OdinWallet.removeActivity(this)
    }
}
