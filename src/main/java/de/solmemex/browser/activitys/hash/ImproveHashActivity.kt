/*
 * Shows a two-column grid of options for raising hash power and opens a different screen for each
 * tapped option. initView sets up the toolbar, fills an ImproveHashAdapter from
 * ViewUtil.getImproveOptions and routes taps by their position. The screen makes no data requests:
 * it supplies no presenter or view contract, and initData is empty.
 */
package de.solmemex.browser.activitys.hash

import android.content.Context
import android.content.Intent
import android.support.v7.widget.GridLayoutManager

import de.solmemex.browser.R
import de.solmemex.browser.activitys.H5Activity
import de.solmemex.browser.adapter.ImproveHashAdapter
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.base.BasePresenter
import de.solmemex.browser.iview.IBaseView
import de.solmemex.browser.utils.ViewUtil
import kotlinx.android.synthetic.main.activity_improve_hash.*

/**
 * 提升算力界面
 */
@Deprecated("过期")
class ImproveHashActivity : BaseOdinActivity<IBaseView, BasePresenter<IBaseView>>() {

    companion object {
        fun startImproveHashActivity(context: Context) {
            context.startActivity(Intent(context, ImproveHashActivity::class.java))
        }
    }

    override fun getTitleText() = getString(R.string.improve_hash)

    override fun getLayout()= R.layout.activity_improve_hash

    override fun createPresenter(): BasePresenter<IBaseView>? {
        return null
    }

    override fun createView(): IBaseView? {
        return null
    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)

        // With a span count of 2 the options fill two per row, so five options give three rows,
        // and the last row holds one item.
        rvImproveHash.layoutManager = GridLayoutManager(mContext, 2)
        val improveHashAdapter = ImproveHashAdapter(R.layout.item_improve_hash, ViewUtil.getImproveOptions(mContext))
        rvImproveHash.adapter = improveHashAdapter

        // Dispatch goes by position only, so the order of ViewUtil.getImproveOptions must match
        // these branches: 0 buys hash, 1 invites, 2 opens the mall, and 3 and 4 open H5 game pages
        // at fixed URLs; any other position does nothing.
        improveHashAdapter.setOnItemClickListener { adapter, view, position ->
            when(position) {
                0 -> BuyHashActivity.startBuyHashActivity(mContext)//购买算力
                1 -> InviteActivity.startInviteActivity(mContext)//邀请
                2 -> H5Activity.startMallActivity(mContext)//商城
                3 -> H5Activity.startGameActivity(mContext, "https://checkin.example/", getString(R.string.game2))
                4 -> H5Activity.startGameActivity(mContext, "https://games.example/", getString(R.string.game1))//游戏
            }
        }
    }

    override fun initData() {

    }

}
