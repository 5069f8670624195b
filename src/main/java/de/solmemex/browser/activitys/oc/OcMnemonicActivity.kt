/*
 * Shows the words of a wallet's mnemonic for backup, then moves on to the confirmation screen. The
 * ETHWallet travels as a Serializable extra and is read through the ethWallet getter. initData
 * splits its mnemonic and hands the words to a MnemonicAdapter that initView created without click
 * listeners. The activity registers itself with OdinWallet in getLayout and unregisters in
 * onDestroy.
 */
package de.solmemex.browser.activitys.oc

import android.content.Context
import android.content.Intent
import android.os.Bundle
import de.solmemex.browser.R
import de.solmemex.browser.adapter.MnemonicAdapter
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.web3j.OdinWallet
import kotlinx.android.synthetic.main.activity_oc_mnemonic.*

class OcMnemonicActivity: BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {
    companion object{
        fun startOcMnemonicActivity(context: Context, ethWallet: ETHWallet){
            val intent = Intent(context, OcMnemonicActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("ethWallet", ethWallet)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
    private lateinit var mnemonic: String

    private lateinit var mnemonicAdapter: MnemonicAdapter

    override fun getLayout(): Int {
        OdinWallet.addAtivity(this)
        return R.layout.activity_oc_mnemonic
    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)

        btnMnemonic.setOnClickListener {
            // The same wallet is forwarded to the confirmation screen, and this screen is
            // finished, so going back from there does not return here.
            OcMnemonicConfirmActivity.startOcMnemonicConfirmActivity(mContext, ethWallet)
            finish()
        }

        mnemonicAdapter = MnemonicAdapter(mContext, null, null)
        rvMnemonic.adapter = mnemonicAdapter

    }

    override fun initData() {
        mnemonic = ethWallet.mnemonic
        // The mnemonic is split on single spaces, giving one list entry per word.
        mnemonicAdapter.mnemonicArr = mnemonic.split(" ") as ArrayList<String>
    }

    // Not cached: each access reads the Serializable extra from the intent again.
    private val ethWallet: ETHWallet
    get() {
        return intent.getSerializableExtra("ethWallet") as ETHWallet
    }

    override fun getTitleText(): String? {
        return "备份助记词"
    }

    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }

    override fun showBindEth(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        OdinWallet.removeActivity(this)
    }
}
