/*
 * Shows the user's spread level, the number of people they have spread to and a list of those
 * people. It can switch between that list and a rules panel. initView binds the toolbar and
 * colours the status bar. It also inflates a header holding the rules link, the table title and
 * the count, and adds that header to the RecyclerView's adapter. loadData resets the level to 0,
 * attaches a UserPresenter and asks it to load. The presenter then fills the screen through
 * setLevel, setSpreadCount and setSpreadList. The rules link in the header and tvSpreadDetail both
 * go to the same onClick, which swaps visibility between the spreadRule frame and the list.
 */
package de.solmemex.browser.activitys.center

import android.os.Build
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import de.solmemex.browser.R
import de.solmemex.browser.activitys.BaseActivity
import de.solmemex.browser.adapter.SpreadAdapter
import de.solmemex.browser.api.net.vo.LoginInfo
import de.solmemex.browser.iview.ISpreadView
import de.solmemex.browser.present.UserPresenter
import de.solmemex.browser.views.SpreadView

class SpreadDetailActivity : BaseActivity(), View.OnClickListener, ISpreadView {

    lateinit var userPresenter: UserPresenter

    lateinit var spreadToolbar: Toolbar
    lateinit var spreadLevel: SpreadView
    lateinit var spreadAdapter: SpreadAdapter
    lateinit var tvSpreadCount: TextView
    lateinit var rlTableTitle: RelativeLayout
    lateinit var mRvSpread: RecyclerView
    override fun initView() {
        spreadToolbar = findViewById(R.id.spreadToolbar)
        setupToolbar(spreadToolbar)
        spreadLevel = findViewById(R.id.spreadLevel)
        findViewById<TextView>(R.id.tvSpreadDetail).setOnClickListener(this)

        // The two-argument getColor, which takes a theme, exists only from API 23 (M), so older
        // devices use the one-argument form. Both branches apply the same colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            window.statusBarColor = resources.getColor(R.color.blue_17126D, null)
        else window.statusBarColor = resources.getColor(R.color.blue_17126D)

        // The header is inflated with no parent, so it is not part of the activity's view tree.
        // Its child views must be found on headView itself, not through the activity's
        // findViewById.
        val headView = LayoutInflater.from(context).inflate(R.layout.head_spread, null, false)
        headView.findViewById<TextView>(R.id.tvSpreadRule).setOnClickListener(this)
        rlTableTitle = headView.findViewById(R.id.rlTableTitle)
        tvSpreadCount = headView.findViewById(R.id.tvSpreadCount)

        mRvSpread = findViewById(R.id.rvSpread)
        mRvSpread.layoutManager = LinearLayoutManager(context)
        spreadAdapter = SpreadAdapter(R.layout.recycler_item_sprea).apply {
            addHeaderView(headView)
        }
        mRvSpread.adapter = spreadAdapter
    }

    override fun loadData() {
        // Shows level 0 until the presenter reports the real level.
        spreadLevel.setLevel(0)
        userPresenter = UserPresenter()
        userPresenter.attachView(this)
        userPresenter.loadSpreadInfo()
    }

    override fun setLevel(level: Int) = spreadLevel.setLevel(level)

    override fun setSpreadCount(count: Int) {
        // Format example: a count of 12 gives "推广人数：12人".
        tvSpreadCount.text = "推广人数：%s人".format(count)
    }

    override fun setSpreadList(spreadList: List<LoginInfo>?) {
        // The table title becomes visible only for a non-empty list and is never hidden here. A
        // null list is passed on to setNewData unchanged.
        spreadList?.takeIf { it.isNotEmpty() }?.run { rlTableTitle.visibility = View.VISIBLE }
        spreadAdapter.setNewData(spreadList)
    }

    override fun onClick(v: View?) {
        // spreadRule belongs to the activity layout, not to the header, so it is looked up on the
        // activity.
        val spreadRule = findViewById<FrameLayout>(R.id.spreadRule)
        when (v!!.id) {
            R.id.tvSpreadRule -> {
                spreadRule.visibility = View.VISIBLE
                mRvSpread.visibility = View.GONE
            }

            R.id.tvSpreadDetail -> {
                spreadRule.visibility = View.GONE
                mRvSpread.visibility = View.VISIBLE
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_spread_detail

    override fun hasToolbar(): Boolean = false

    override fun getThemeType(): Int = 2

}
