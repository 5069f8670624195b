/*
 * Shows mortgage and mining records for a smelter id and a wallet, both taken from the launching
 * intent. The starter stores the id as a string extra and the wallet as a serializable extra.
 * initView copies both into one Bundle, which is shared by the two record fragments of a tabbed
 * pager. initData passes the id and the wallet address to the presenter to load pledge numbers and
 * earnings. x and y write the strings they are given into the xxx and yyy text views.
 */
package de.solmemex.browser.activitys.gg

import android.content.Context
import android.content.Intent
import android.os.Bundle

import de.solmemex.browser.R
import de.solmemex.browser.adapter.PagerAdapter
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.fragments.gg.MineMortgageRecordsFragment
import de.solmemex.browser.fragments.gg.MiningRecordsFragment
import de.solmemex.browser.iview.gg.IMySmelterView
import de.solmemex.browser.present.gg.MySmelterPresenter
import kotlinx.android.synthetic.main.activity_my_smelter.*

class MySmelterActivity  : BaseOdinActivity<IMySmelterView, MySmelterPresenter>(), IMySmelterView {
    override fun getLayout() = R.layout.activity_my_smelter

    override fun getTitleText() = "My smelter"

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        val mineMortgageFragment = MineMortgageRecordsFragment.instance
        val miningRecordsFragment = MiningRecordsFragment.instance
        val bundle = Bundle()
        // getStringExtra returns null when no "id" extra was set, and that null is stored in the
        // bundle and also passed to the presenter in initData.
        bundle.putString("id", intent.getStringExtra("id"))
        bundle.putSerializable("wallet", wallet)
        mineMortgageFragment.arguments = bundle
        miningRecordsFragment.arguments = bundle
        val fragments = arrayListOf(mineMortgageFragment, miningRecordsFragment)
        // The first tab holds MineMortgageRecordsFragment, while this screen reuses the
        // mortgagePager and mortgageTab view ids and the tab titles of the mortgage screen.
        mortgagePager.adapter = PagerAdapter(supportFragmentManager, fragments, arrayOf("Mortgage records", "Mining records"))
        mortgageTab.setupWithViewPager(mortgagePager)
    }

    override fun initData() {
        presenter?.loadPledgeNumAndEarnings(intent.getStringExtra("id"), wallet.address)
    }

    override fun createPresenter() = MySmelterPresenter()

    override fun createView() = this

    // Read from the intent on every access
    private val wallet: ETHWallet
        get() = intent.getSerializableExtra("wallet") as ETHWallet

    companion object{
        /**
         * id and wallet go under "id" and "wallet", which are the keys that initView and initData
         * read back.
         */
        fun startMySmelterActivity(context: Context, id: String, wallet: ETHWallet){
            val intent = Intent(context, MySmelterActivity::class.java)
            intent.putExtra("id", id)
            val bundle = Bundle()
            bundle.putSerializable("wallet", wallet)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun x(x: String) {
        xxx.text = x
    }

    override fun y(y: String) {
        yyy.text = y
    }
}
