/*
 * Lists transfer records for the current user's money address, fetched page by page from
 * OthorValuePresenter, and opens a detail screen when an item is tapped. The presenter reads the
 * page number and the address through getPageNum and getAddress. Results come back through
 * setOthorValues, which replaces or appends rows and advances page to request the next batch at
 * once. Tapping tvInformalBuy opens TurnVipActivity.
 */
package de.solmemex.browser.activitys.hash

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.activitys.center.TurnVipActivity
import de.solmemex.browser.activitys.oc.TransferDetailActivity
import de.solmemex.browser.adapter.OcTransferOthorAdapters
import de.solmemex.browser.api.net.vo.OcTransfer
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IOthorValueView
import de.solmemex.browser.present.OthorValuePresenter
import de.solmemex.browser.utils.getMoneyAddress
import de.solmemex.browser.utils.getUser

class OthorRecordValueActivity: BaseOdinActivity<IOthorValueView, OthorValuePresenter>(),View.OnClickListener,IOthorValueView{

    /**
     * A page counter that starts at 1; page 1 replaces the list instead of appending to it.
     */
    var page = 1
    private lateinit var transferAdapters:OcTransferOthorAdapters

    override fun getPageNum(): Int {
        return page
    }

    override fun getAddress(): String {
        // With no logged-in user, the address is an empty string.
        return if (getUser() != null){
                "${getMoneyAddress()}"
        }else{
            ""
        }
    }

    override fun setOthorValues(transfers: List<OcTransfer>) {
        if (transfers.isEmpty()){
            transferAdapters.setEmptyView(R.layout.empty_view,findViewById<RecyclerView>(R.id.rvHashRecord))
        }
        // Checked before page is advanced below, so it still names the page these transfers belong
        // to.
        if (getPageNum() == 1){
            transferAdapters.setNewData(transfers)
        } else{
            transferAdapters.addData(transfers)
        }

        // A batch of fewer than 20 items is taken as the last page.
        if (transfers.size < 20){
            transferAdapters.loadMoreEnd()
        } else{
            // Post-increment: with page 1 and 20 items, 1 is passed here and page becomes 2, and
            // then initData fetches page 2 straight away. Full pages keep chaining requests until
            // a short batch arrives.
            transferAdapters.setAutoLoadMoreSize(page++)
            initData()
            transferAdapters.loadMoreComplete()
        }
    }

    override fun getTitleText(): String = "锁仓明细"

    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.commToolBar),findViewById<TextView>(R.id.commTitle))
        findViewById<RecyclerView>(R.id.rvHashRecord).layoutManager = LinearLayoutManager(mContext)
        transferAdapters = OcTransferOthorAdapters()
        findViewById<RecyclerView>(R.id.rvHashRecord).adapter = transferAdapters

        transferAdapters.setOnItemClickListener { _, _, position ->
            val target = transferAdapters.getItem(position)
            // Items with no entry, or with the flag "air", are not opened.
            if (target == null || target.flag == "air"){

            }else{
                TransferDetailActivity.startTransferDetailActivity(mContext, target,"Othor")
            }
        }
    }

    override fun initData() {
        presenter.geOthorRecord()
    }

    override fun getLayout(): Int {
        return R.layout.activity_hash_record
    }

    override fun createPresenter(): OthorValuePresenter {
        return OthorValuePresenter()
    }

    override fun createView(): IOthorValueView {
        return this
    }

    override fun onClick(view: View) {
        when(view.id){
            R.id.tvInformalBuy->{
                //去认购
                TurnVipActivity.startTurnVipActivity(mContext)
            }
        }
    }

    companion object {
        /**
         * Starts this screen with no extras.
         */
        fun startOthorRecordValueActivity(context: Context){
            val intent = Intent(context,OthorRecordValueActivity::class.java)
            context.startActivity(intent)
        }
    }

}
