package de.solmemex.browser.fragments

import android.content.Intent
import android.support.design.widget.TabLayout
import android.view.View
import android.widget.ImageView
import de.solmemex.browser.R
import de.solmemex.browser.activitys.HomeActivity
import de.solmemex.browser.activitys.NoticeActivity
import de.solmemex.browser.views.widget.layout.UCBottomBar

class CoinFragment : BaseFragment(), View.OnClickListener {

    lateinit var coinBottomBar : UCBottomBar
    lateinit var tabCoin: TabLayout

    override fun layoutId(): Int {
        return R.layout.fragment_coin
    }

    override fun init(view: View?) {
        view?.findViewById<ImageView>(R.id.ivCoinBack)?.setOnClickListener(this)
        view?.findViewById<ImageView>(R.id.ivCoinNotice)?.setOnClickListener(this)

        // A null view throws here.
        coinBottomBar = view!!.findViewById(R.id.coinBottomBar)
        tabCoin= view!!.findViewById(R.id.tabCoin)


        coinBottomBar.findViewById<ImageView>(R.id.ivCoin).setImageResource(R.drawable.tab_coin_def)

        coinBottomBar.ivHomeMining.setOnClickListener(this)
        coinBottomBar.ivHomeMenu.setOnClickListener(this)
        coinBottomBar.flHomeWindowsNum.setOnClickListener(this)
        coinBottomBar.ivHomeMine.setOnClickListener(this)
    }
    override fun onResume() {
        super.onResume()
        // onResume can run for a page that is off screen, so only the visible fragment registers
        // itself as current.
        if (userVisibleHint) {
            (mContext as HomeActivity).setCurrentFragment(this)
        }
        // The count is refreshed on every resume, since tabs may have opened or closed while this
        // fragment was hidden.
        notifyTabCountChange()
    }
    override fun notifyTabCountChange() {
        coinBottomBar.tvHomePagerNum.text = (mContext as HomeActivity).getTabCount().toString()
    }

    /**
     * Bottom-bar and header clicks all go to HomeActivity, so this fragment must be hosted by it
     * or the casts throw ClassCastException.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.ivCoinBack ->{
                (mContext as HomeActivity).onBackPressed()
            }
            R.id.ivCoinNotice ->{
                startActivity(Intent(mContext,NoticeActivity::class.java))
            }

            R.id.ivHomeMining -> {
                (mContext as HomeActivity).onClickMining()
            }

            R.id.ivHomeMenu -> {
                (mContext as HomeActivity).onClickMenu()
            }

            R.id.flHomeWindowsNum -> {
                (mContext as HomeActivity).onClickWindow()
            }

            R.id.ivHomeMine -> {
                (mContext as HomeActivity).onClickMine()
            }
        }


    }
}
