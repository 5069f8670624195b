/*
 * Shows the mortgage and mining records of one wallet that is passed in through the launching
 * intent. The companion starter puts the wallet into the intent extras. initView hands the wallet
 * to two record fragments inside a tabbed pager. initData asks the presenter for record totals by
 * wallet address. x and y, which override IMyMortgageView, write the strings they are given into
 * the xxx and yyy text views.
 */
package de.solmemex.browser.activitys.gg

import android.content.Context
import android.content.Intent
import android.os.Bundle

import de.solmemex.browser.R
import de.solmemex.browser.adapter.PagerAdapter
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.fragments.gg.MiningRecordsFragment
import de.solmemex.browser.fragments.gg.MortgageRecordsFragment
import de.solmemex.browser.iview.gg.IMyMortgageView
import de.solmemex.browser.present.gg.MyMortgagePresenter
import kotlinx.android.synthetic.main.activity_my_mortgage.*

class MyMortgageActivity : BaseOdinActivity<IMyMortgageView, MyMortgagePresenter>(), IMyMortgageView {
    override fun x(x: String) {
        xxx.text = x
    }

    override fun y(y: String) {
        yyy.text = y
    }

    // Read from the intent on every access
    private val wallet: ETHWallet
        get() = intent.getSerializableExtra("wallet") as ETHWallet

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        val bundle = Bundle()
        // Both fragments get this same Bundle instance, so each finds the wallet under the
        // "wallet" key.
        bundle.putSerializable("wallet", wallet)
        val mortgageRecordsFragment = MortgageRecordsFragment.instance
        val miningRecordsFragment = MiningRecordsFragment.instance
        mortgageRecordsFragment.arguments = bundle
        miningRecordsFragment.arguments = bundle
        val fragments = arrayListOf(mortgageRecordsFragment, miningRecordsFragment)
        // Titles follow the order of the fragment list: index 0 is the mortgage records and index
        // 1 is the mining records.
        mortgagePager.adapter = PagerAdapter(supportFragmentManager, fragments, arrayOf("Mortgage records", "Mining records"))
        // This must run after the adapter is set, because setupWithViewPager builds the tabs from
        // the pager's current adapter.
        mortgageTab.setupWithViewPager(mortgagePager)
    }

    override fun initData() {
        // Each access to wallet reads the extra again, and a missing "wallet" extra makes the cast
        // throw here and in initView.
        presenter?.loadRecordTotal(wallet.address)
    }

    override fun createPresenter() = MyMortgagePresenter()

    override fun createView() = this

    override fun getLayout() = R.layout.activity_my_mortgage

    companion object {
        /**
         * The wallet is stored under the "wallet" key, which is the key the wallet getter reads
         * back.
         */
        fun startMyMortgageActivity(context: Context, wallet: ETHWallet){
            val intent = Intent(context, MyMortgageActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("wallet", wallet)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun getTitleText() = "Mortgage record"


}
