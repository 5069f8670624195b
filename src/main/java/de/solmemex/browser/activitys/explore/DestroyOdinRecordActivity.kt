/*
 * Lists destroy records for a time range that arrives as start and end extras. On each onResume it
 * asks OdinDestroyPresenter for the list, and the view interface exposes the range through
 * startTime and endTime. The result arrives in getOdinDestroy, which replaces the adapter's rows.
 * The toolbar menu leads to MineTeamActivity.
 */
package de.solmemex.browser.activitys.explore

import android.content.Context
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import de.solmemex.browser.R
import de.solmemex.browser.adapter.ExploreOdinDestroyRecordAdapter
import de.solmemex.browser.api.net.vo.explore.OdinDestroyBean
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.explore.IOdinDestroyRecordView
import de.solmemex.browser.present.explore.OdinDestroyPresenter
import kotlinx.android.synthetic.main.fragment_destroy_odin_record.*

/**
 * 根据 开始和结束 时间来进行查询
 */
class DestroyOdinRecordActivity : BaseOdinActivity<IOdinDestroyRecordView,OdinDestroyPresenter>(),IOdinDestroyRecordView {

    companion object {
        fun startDestroyOdinRecordActivity(context: Context,start: String,end: String) {
            val intent = Intent(context,DestroyOdinRecordActivity::class.java)
            intent.putExtra("start",start)
            intent.putExtra("end",end)
            context.startActivity(intent)
        }
    }
    override fun getLayout(): Int {
        return R.layout.fragment_destroy_odin_record
    }

    override fun getTitleText(): String {
        return "销毁算力记录"
    }

    override fun initData() {
    }

    override fun initView() {
        initToolbar(commToolBar,commTitle)
        exploreAdapters = ExploreOdinDestroyRecordAdapter()
        rvDestroy.adapter = exploreAdapters
        // Shows empty_view inside rvDestroy while the adapter has no rows, and that includes an
        // empty list from getOdinDestroy.
        exploreAdapters.setEmptyView(R.layout.empty_view,rvDestroy)
    }

    override fun startTime(): String {
        return intent.getStringExtra("start")
    }

    override fun endTime(): String {
        return intent.getStringExtra("end")
    }

    // This is assigned in initView, so calling getOdinDestroy before then would fail on the
    // uninitialized lateinit.
    private lateinit var exploreAdapters: ExploreOdinDestroyRecordAdapter

    override fun onResume() {
        super.onResume()
        // Fetching here rather than in initData reloads the list each time the screen comes back,
        // for example after returning from MineTeamActivity.
        presenter.getOdinDestroyList()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_team,menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Any menu item opens MineTeamActivity, because the item is not checked.
        MineTeamActivity.startMineTeamActivity(this)
        return super.onOptionsItemSelected(item)
    }


    override fun createPresenter(): OdinDestroyPresenter {
        return OdinDestroyPresenter()
    }

    override fun createView(): IOdinDestroyRecordView {
        return this
    }

    override fun getOdinDestroy(list: List<OdinDestroyBean>) {
        exploreAdapters.setNewData(list)
    }

}
