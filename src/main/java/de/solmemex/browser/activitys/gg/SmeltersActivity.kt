/*
 * Lists smelters in a RecyclerView. initView creates the SmeltersAdapter and attaches it to
 * rvSmelters. initData asks the presenter for the smelter ranking, and setSmelters passes the list
 * it receives to the adapter's setNewData.
 */
package de.solmemex.browser.activitys.gg

import android.content.Context
import android.content.Intent

import de.solmemex.browser.R
import de.solmemex.browser.adapter.SmeltersAdapter
import de.solmemex.browser.api.net.vo.gg.Smelter
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.gg.ISmeltersView
import de.solmemex.browser.present.gg.SmeltersPresenter
import kotlinx.android.synthetic.main.activity_smelters.*

class SmeltersActivity : BaseOdinActivity<ISmeltersView, SmeltersPresenter>(), ISmeltersView {
    // This is assigned in initView, so a setSmelters call before initView would throw
    // UninitializedPropertyAccessException.
    private lateinit var smeltersAdapter: SmeltersAdapter

    override fun getLayout()= R.layout.activity_smelters

    override fun getTitleText() = "Smelters"

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        smeltersAdapter = SmeltersAdapter()
        rvSmelters.adapter = smeltersAdapter
    }

    override fun initData() {
        presenter.smelteryRank()
    }

    override fun createPresenter() = SmeltersPresenter()

    override fun createView() = this

    companion object{
        fun startSmeltersActivity(context: Context){
            // No extras are put on the intent, because the screen needs no input to load the
            // ranking.
            context.startActivity(Intent(context, SmeltersActivity::class.java))
        }
    }

    override fun setSmelters(list: List<Smelter>) {
        smeltersAdapter.setNewData(list)
    }
}
