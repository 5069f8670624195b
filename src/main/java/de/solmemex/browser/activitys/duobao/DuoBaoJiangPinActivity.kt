/*
 * Lists won prizes: initView attaches a DuoBaoJiangPinAdapter to the list, initData asks the
 * presenter for the prizes, and the presenter's reply arrives in setJiangPinList.
 */
package de.solmemex.browser.activitys.duobao

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.adapter.DuoBaoJiangPinAdapter
import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.duobao.IJiangPinView
import de.solmemex.browser.present.duobao.JiangPinPresenter

class DuoBaoJiangPinActivity : BaseOdinActivity<IJiangPinView, JiangPinPresenter>(), IJiangPinView {
    override fun createPresenter(): JiangPinPresenter = JiangPinPresenter()

    override fun createView(): IJiangPinView = this

    override fun getBackIcon() = R.drawable.ic_back

    override fun getLayout() = R.layout.activity_duo_bao_jiang_pin

    override fun getTitleText() = "获得奖品"

    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.commToolBar), findViewById<TextView>(R.id.commTitle))

        jiangPinAdapter = DuoBaoJiangPinAdapter()
        findViewById<RecyclerView>(R.id.jiangPinList).adapter = jiangPinAdapter

    }

    override fun initData() {
        presenter?.jiangPinList()
    }

    /**
     * Created in initView; setJiangPinList relies on that having happened first.
     */
    private lateinit var jiangPinAdapter: DuoBaoJiangPinAdapter

    override fun setJiangPinList(list: List<DuoBao>) {
        // Each call hands the full list from the presenter to the adapter as its new data.
        jiangPinAdapter.setNewData(list)
    }

    companion object {
        /**
         * Takes no extras, because jiangPinList is requested without an id.
         */
        fun startDuoBaoJiangPinActivity(context: Context) {
            val i = Intent(context, DuoBaoJiangPinActivity::class.java)
            context.startActivity(i)
        }
    }

}
