/*
 * Runs a hub screen for a wallet's smelter actions, opened with the wallet as a serialized extra.
 * Each onResume asks the presenter to load main data for the wallet address, and setData caches
 * the result in ggMain. The click handlers and the menu read the type in that cached data to
 * decide whether to open another screen or show a status toast. Until data arrives, the become and
 * join buttons call initData, which is empty here, and the menu returns false. A risk tips dialog
 * is shown every time initView runs.
 */
package de.solmemex.browser.activitys.gg

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.widget.RelativeLayout
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.gg.GGMain
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.iview.gg.IGGMainView
import de.solmemex.browser.present.gg.GGMainPresenter
import de.solmemex.browser.views.dialog.DialogRiskTips

class GMainActivity : BaseOdinActivity<IGGMainView, GGMainPresenter>(), IGGMainView {

    companion object {
        fun startGMainActivity(context: Context, wallet: ETHWallet) {
            val intent = Intent(context, GMainActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("wallet", wallet)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    /**
     * Null until setData is first called, then replaced on each call, so every choice follows the
     * latest loaded type.
     */
    private var ggMain: GGMain? = null

    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.commToolBar), findViewById<TextView>(R.id.commTitle))

        findViewById<TextView>(R.id.BecomeSmelter).setOnClickListener {
            val value = ggMain ?: run {
                initData()
                return@setOnClickListener
            }
            // Only types 5 and 6 open the create screen; types 1 to 4 and 7 show a status toast,
            // and any other value does nothing.
            when (value.type) {
                1 -> showShortToast("Creating")
                2 -> showShortToast("Created")
                3 -> showShortToast("Joining")
                4 -> showShortToast("Joined")
                5 -> CreateSmelterActivity.startCreateSmelterActivity(mContext, wallet)
                6 -> CreateSmelterActivity.startCreateSmelterActivity(mContext, wallet)
                7 -> showShortToast("Processing")
            }

        }

        findViewById<TextView>(R.id.joinSmelter).setOnClickListener {
            val value = ggMain ?: run {
                initData()
                return@setOnClickListener
            }
            when (value.type) {
                1 -> showShortToast("Creating")
                2 -> showShortToast("Created")
                3 -> showShortToast("Joining")
                4 -> showShortToast("Joined")
                // Uses the same type mapping as the become button, but types 5 and 6 open the join
                // screen.
                5 -> JoinSmelterActivity.startJoinSmelterActivity(mContext, wallet)
                6 -> JoinSmelterActivity.startJoinSmelterActivity(mContext, wallet)
                7 -> showShortToast("Processing")
            }

        }

        findViewById<TextView>(R.id.smelter).setOnClickListener {
            SmeltersActivity.startSmeltersActivity(mContext)
        }

        findViewById<RelativeLayout>(R.id.MyMortgage).setOnClickListener {
            // The local copy lets the smart cast work on the mutable property. Type 2 blocks the
            // mortgage screen, and every other case, including no data yet, opens it.
            val ggMain = ggMain
            if (ggMain != null && ggMain.type == 2) {
                showShortToast("You Are Smelter")
            } else {
                MyMortgageActivity.startMyMortgageActivity(mContext, wallet)
            }
        }

        findViewById<RelativeLayout>(R.id.MySmelter).setOnClickListener {
            val i = ggMain?.type
            // A null type (no data yet) and any type other than 2 both give the same toast.
            if (i == null || i != 2) {
                showShortToast("You haven't Smelter")
            } else {
                MySmelterActivity.startMySmelterActivity(mContext, ggMain!!.smelteryId, wallet)
            }
        }
        DialogRiskTips(mContext).show()

    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in initData refreshes the type each time the user comes back
        // from a screen opened from this one.
        presenter?.loadMainData(wallet.address)
    }

    override fun initData() {
    }

    override fun getTitleText() = "Gungnir"

    override fun getLayout() = R.layout.activity_g_main

    /**
     * Read from the intent on every access; the cast fails if the extra is missing.
     */
    private val wallet: ETHWallet
        get() = intent.getSerializableExtra("wallet") as ETHWallet


    override fun createPresenter() = GGMainPresenter()

    override fun createView() = this

    override fun setData(data: GGMain) {
        ggMain = data
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_gg_ransom, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val value = ggMain ?: run {
            return false
        }
        when (value.type) {
            1 -> showShortToast("Creating")
            // Types 2, 4 and 5 open the ransom screen with the cached data; the repeated elvis
            // returns false only if ggMain has become null since the check above.
            2 -> GRansomActivity.startGRansomActivity(this, ggMain ?: run { return false }, wallet)
            3 -> showShortToast("Joining")
            4 -> GRansomActivity.startGRansomActivity(this, ggMain ?: run { return false }, wallet)
            5 -> GRansomActivity.startGRansomActivity(this, ggMain ?: run { return false }, wallet)
            6 -> showShortToast("can not Ransom")
            7 -> showShortToast("Processing")
        }
        // Handled types still fall through to the superclass result.
        return super.onOptionsItemSelected(item)
    }

}
