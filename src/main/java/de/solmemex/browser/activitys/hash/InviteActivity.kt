/*
 * Runs the invite screen: a share button, a ranking list of invited users, and invite totals that
 * the presenter fills in. initData only starts two InvitePresenter requests. The results come back
 * through the InviteView setters, which either write to views or store a field. Share results
 * reach the Umeng SDK through onActivityResult. When pool creation is allowed, a dialog offers the
 * create-pool screen.
 */
package de.solmemex.browser.activitys.hash

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView

import com.umeng.socialize.UMShareAPI

import de.solmemex.browser.R
import de.solmemex.browser.activitys.AbstractShareActivity
import de.solmemex.browser.activitys.center.CreatePoolActivity
import de.solmemex.browser.adapter.InviteRankingAdapter
import de.solmemex.browser.api.net.vo.InviteInfo
import de.solmemex.browser.iview.InviteView
import de.solmemex.browser.present.InvitePresenter
import de.solmemex.browser.views.dialog.HashAchieveDialog
import kotlinx.android.synthetic.main.activity_invite.*

class InviteActivity : AbstractShareActivity<InviteView, InvitePresenter>(), InviteView {


    companion object {
        fun startInviteActivity(context: Context) {
            context.startActivity(Intent(context, InviteActivity::class.java))
        }
    }


    // Holds the last value passed to setWithdrawed, and stays null until the presenter reports
    // one.
    private var withdrawed:String?=null
    // Created in initView; setInviteList dereferences it with !!, so list results must not arrive
    // before initView has run.
    private var inviteRankingAdapter: InviteRankingAdapter? =null//邀请列表适配器


    override fun getLayout() = R.layout.activity_invite

    override fun initView() {
        initToolbar(commToolBar, commTitle)

        // The activity itself is the listener, so taps land in the onClick override below.
        btnInvite.setOnClickListener(this)

        inviteRankingAdapter = InviteRankingAdapter(R.layout.recycler_item_invite_ranking)
        rvInviteList.adapter = inviteRankingAdapter

    }

    override fun initData() {
        // Only starts the requests; the results come back through the InviteView setters below.
        presenter.getSpreadInfos()
        presenter.canCreatePool()
    }

    override fun createPresenter() = InvitePresenter()

    override fun createView(): InviteView = this

    override fun onClick(view: View) {
        // Only btnInvite is handled here; every other id falls through to the base class handler.
        when(view.id) {
            R.id.btnInvite -> displaySharePanel()
            else -> super.onClick(view)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result is handed to UMShareAPI so the share SDK can complete its flow; this
        // override does not call super.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    // Left empty, so a reported total income does not change the screen.
    override fun setTotalIncome(totalIncome: String) {//设置总收益
    }



    override fun setInviteList(datas: List<InviteInfo.ListEntity>?) {
        // Replaces the whole list with the new data, and the data may be null.
        inviteRankingAdapter!!.setNewData(datas)
    }

    override fun setLevel(progress:Int) {//设置当前等级情况
    }

    override fun setInviteCount(count: Int) {//设置邀请人的总数
        // The count is shown as a plain decimal string, for example 12 becomes "12".
        tvAllInvate.text = count.toString()
    }
    override fun setContribute(contribute: String) {//设置贡献的hash量
        (findViewById<View>(R.id.tvContribute) as TextView).text = contribute
    }

    override fun setWithdrawed(withdrawed: String) {
        this.withdrawed = withdrawed
    }

    override fun setAccountBalance(balance: Double) {
    }

    // Each call builds and shows a new dialog; its button opens CreatePoolActivity.
    override fun canCreatePool() {//可以创建矿池
        //弹框提示
        HashAchieveDialog(mContext, View.OnClickListener { CreatePoolActivity.startCreatePoolActivity(mContext) }).show()
    }
}
