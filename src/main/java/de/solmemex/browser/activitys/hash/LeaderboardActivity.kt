/*
 * Shows the hash-power leaderboard, with the top three users in header slots and the rest in a
 * list. initData asks LeaderboardPresenter for the ranking, and the presenter answers through the
 * IHashRankingView setters. Each podium setter loads a circular avatar, shows the phone number
 * masked by StringUtil.mobileHide and rounds the contribution to four decimal places. The header
 * background is resized to a fixed aspect ratio once its width is known.
 */
package de.solmemex.browser.activitys.hash

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.adapter.HashRankingAdapter
import de.solmemex.browser.api.net.vo.LoginInfo
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IHashRankingView
import de.solmemex.browser.present.LeaderboardPresenter
import de.solmemex.browser.utils.StringUtil
import kotlinx.android.synthetic.main.activity_leaderboard.*

import java.math.BigDecimal

/**
 * 排行榜界面
 * */
@Deprecated("5.0.0版本删除")
class LeaderboardActivity : BaseOdinActivity<IHashRankingView, LeaderboardPresenter>(), IHashRankingView {


    companion object {
        fun startLeaderBoardActivity(context: Context) {
            context.startActivity(Intent(context, LeaderboardActivity::class.java))
        }
    }

    /**
     * Assigned in initView, so setRankingList must not be called before initView has run.
     */
    private lateinit var hashRankingAdapter : HashRankingAdapter//算力排行表适配器

    override fun getLayout()= R.layout.activity_leaderboard

    override fun initView() {
        initToolbar(commToolBar, commTitle)

        // post delays this until after layout, when the width is known; the height becomes width ×
        // 1.114, so a width of 1080 gives 1203 after truncation, and requestLayout applies it.
        rlTopBkg.post{
            (rlTopBkg.layoutParams as LinearLayout.LayoutParams).height = (rlTopBkg.width * 1.114).toInt()
            rlTopBkg.requestLayout()
        }

        rvHashRanking.layoutManager = LinearLayoutManager(mContext)
        hashRankingAdapter= HashRankingAdapter(R.layout.recycler_item_hash_ranking)
        rvHashRanking.adapter = hashRankingAdapter

    }

    override fun createPresenter() = LeaderboardPresenter()

    override fun createView(): IHashRankingView = this

    override fun initData() {
        presenter.getHashRanking()
    }

    override fun getTitleText(): String = getString(R.string.computing_ranking)

    override fun setChampion(hashRanking: LoginInfo?) {//冠军
        // The three podium layouts use the same child ids, so each lookup is scoped to its own
        // container (here llChampion) to reach the right avatar and phone views.
        OdinGlideModule.loadWithCropAndCircle(mContext, hashRanking?.headUrl, llChampion.findViewById<ImageView>(R.id.ivLeaderHead), R.drawable.icon_head)
        llChampion.findViewById<TextView>(R.id.tvLeaderPhone).text = StringUtil.mobileHide(hashRanking?.phone)
        // The contribution becomes a BigDecimal and is rounded half-up to four places, so 12.34565
        // shows as 12.3457 and 1.5 shows as 1.5000.
        var contribute = BigDecimal(hashRanking?.contribute)
        tvChampionHash.text = contribute.setScale(4,BigDecimal.ROUND_HALF_UP).toString()
    }

    override fun setSecondPlace(hashRanking: LoginInfo?) {//亚军
        // Same steps as setChampion, aimed at the llSecondPlace slot and the tvSecondPlaceHash
        // text.
        OdinGlideModule.loadWithCropAndCircle(mContext, hashRanking?.headUrl, llSecondPlace.findViewById<ImageView>(R.id.ivLeaderHead), R.drawable.icon_head)
        llSecondPlace.findViewById<TextView>(R.id.tvLeaderPhone).text = StringUtil.mobileHide(hashRanking?.phone)
        var contribute = BigDecimal(hashRanking?.contribute)
        tvSecondPlaceHash.text = contribute.setScale(4, BigDecimal.ROUND_HALF_UP).toString()
    }

    override fun setThirdPlace(hashRanking: LoginInfo?) {//季军
        // Same steps as setChampion, aimed at the llThirdPlace slot and the tvThirdPlaceHash text.
        OdinGlideModule.loadWithCropAndCircle(mContext, hashRanking?.headUrl, llThirdPlace.findViewById<ImageView>(R.id.ivLeaderHead), R.drawable.icon_head)
        llThirdPlace.findViewById<TextView>(R.id.tvLeaderPhone).text = StringUtil.mobileHide(hashRanking?.phone)
        var contribute = BigDecimal(hashRanking?.contribute)
        tvThirdPlaceHash.text = contribute.setScale(4, BigDecimal.ROUND_HALF_UP).toString()
    }

    override fun setRankingList(hashRankings: List<LoginInfo>?) {//算力排行列表
        // Replaces the list contents in one step with whatever ranking the presenter delivers.
        hashRankingAdapter.setNewData(hashRankings)
    }
}
