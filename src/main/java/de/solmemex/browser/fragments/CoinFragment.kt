/*
 * Coin page shown inside HomeActivity with the shared bottom bar. initView sends clicks from its
 * back and notice icons and from the bar's four buttons to one onClick, which routes by view id,
 * mostly to HomeActivity methods. On resume it marks itself as the host's current fragment when
 * visible, then updates the bar's tab counter. Every cast assumes the host is HomeActivity and
 * fails otherwise.
 */
package de.solmemex.browser.fragments

import android.content.Intent
import android.support.design.widget.TabLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import de.solmemex.browser.R
import de.solmemex.browser.activitys.HomeActivity
import de.solmemex.browser.activitys.NoticeActivity
import de.solmemex.browser.views.widget.layout.UCBottomBar

class CoinFragment : BaseFragment(), View.OnClickListener {

    lateinit var coinBottomBar : UCBottomBar
    lateinit var tabCoin: TabLayout

    override fun getLayoutId(): Int {
        return R.layout.fragment_coin
    }

    override fun initView(view: View?) {
        view?.findViewById<ImageView>(R.id.ivCoinBack)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.ivCoinNotice)?.setOnClickListener(this)

        // Unlike the safe calls above, this !! throws if initView gets a null view.
        coinBottomBar = view!!.findViewById(R.id.coinBottomBar)
        tabCoin= view!!.findViewById(R.id.tabCoin)


        coinBottomBar.findViewById<ImageView>(R.id.ivCoin).setImageResource(R.drawable.tab_coin_def)

        // These buttons only act if their ids match a case in onClick; any other id is ignored.
        coinBottomBar.miningButton.setOnClickListener(this)
        coinBottomBar.menuButton.setOnClickListener(this)
        coinBottomBar.windowsButton.setOnClickListener(this)
        coinBottomBar.mineButton.setOnClickListener(this)
    }
    override fun onResume() {
        super.onResume()
        // Only the page the user can see claims the current-fragment slot; hidden pages still
        // refresh below.
        if (userVisibleHint) {
            (activity as HomeActivity).setCurrentFragment(this)
        }
        refresh()
    }
    override fun refresh() {
        // Shows the host's open tab count, so 3 tabs displays "3".
        coinBottomBar.findViewById<TextView>(R.id.tvHomePagerNum).text = (activity as HomeActivity).getTabCount().toString()
    }

    override fun onClick(v: View?) {
        // A null view or an unlisted id matches no branch and does nothing.
        when (v?.id) {

            R.id.ivCoinBack ->{
                (activity as HomeActivity).onBackPressed()
            }
            R.id.ivCoinNotice ->{
                startActivity(Intent(activity,NoticeActivity::class.java))
            }

            R.id.ivHomeMining -> {
                (activity as HomeActivity).onClickMining()
            }

            R.id.ivHomeMenu -> {
                (activity as HomeActivity).onClickMenu()
            }

            R.id.flHomeWindowsNum -> {
                (activity as HomeActivity).onClickWindow()
            }

            R.id.ivHomeMine -> {
                (activity as HomeActivity).onClickMine()
            }
        }


    }
}
