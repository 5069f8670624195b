/*
 * Shows the user's team destruction records in a list, plus a team total. The adapter is built in
 * initView. Every onResume asks the presenter for the list and the total, so the data refreshes
 * each time the screen returns; the results come back through getDestroy and setTotalPower.
 */
package de.solmemex.browser.activitys.explore

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.TextView
import de.solmemex.browser.R
import de.solmemex.browser.adapter.ExploreMineTeamPowerRecordAdapter
import de.solmemex.browser.api.net.vo.explore.OdinDestroyMineTeamBean
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.explore.ITeamOdinDestroyRecordView
import de.solmemex.browser.present.explore.TeamOdinDestroyPresenter

class MineTeamActivity : BaseOdinActivity<ITeamOdinDestroyRecordView, TeamOdinDestroyPresenter>(),
    ITeamOdinDestroyRecordView {

    companion object {
        /**
         * 启动页面
         */
        fun startMineTeamActivity(context: Context) {
            context.startActivity(Intent(context, MineTeamActivity::class.java))
        }
    }

    override fun createPresenter(): TeamOdinDestroyPresenter = TeamOdinDestroyPresenter()
    override fun createView(): ITeamOdinDestroyRecordView = this

    override fun getTitleText(): String = "我的团队"

    /**
     * 销毁记录的适配
     */
    lateinit var teamPowerRecordAdapter: ExploreMineTeamPowerRecordAdapter
    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.commToolBar), findViewById<TextView>(R.id.commTitle))
        teamPowerRecordAdapter = ExploreMineTeamPowerRecordAdapter()
        // The adapter has to exist before onResume starts the requests, because getDestroy writes
        // through this lateinit field.
        findViewById<RecyclerView>(R.id.rvTeam).adapter = teamPowerRecordAdapter
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()

        //获取团队列表信息
        presenter.getOdinDestroyList()
        //获取团队销毁的总算力
        presenter.getOdinTotalPower()
    }

    override fun getDestroy(list: List<OdinDestroyMineTeamBean>) {
        // setNewData replaces the adapter's contents rather than appending, so each refresh shows
        // only the latest records.
        teamPowerRecordAdapter.setNewData(list)
    }

    override fun setTotalPower(power: Int) {
        // The integer total is inserted unformatted, so 250 appears as "团队总销毁:250 算力".
        findViewById<TextView>(R.id.tvTeamPower).text = "团队总销毁:${power} 算力"
    }


    override fun getLayout(): Int = R.layout.activity_mine_team
}
