/*
 * Shows a list of records under a header that displays a total value passed in through the "odin"
 * intent extra. initView builds the list and attaches the header, and initData then asks
 * OdinValuePresenter for the records and fills in the header. The presenter hands its results back
 * through setOdinList, which loads them into the adapter.
 */
package de.solmemex.browser.activitys.hash

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.adapter.OdinRecordAdapter
import de.solmemex.browser.api.net.vo.OdinValue
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IOdinRecordView
import de.solmemex.browser.present.OdinValuePresenter

@Deprecated("废弃")
class OdinValueActivity: BaseOdinActivity<IOdinRecordView, OdinValuePresenter>(),IOdinRecordView {

    private lateinit var odinRecordAdapter: OdinRecordAdapter
    private var mHeadView: View? = null

    override fun getTitleText(): String = getString(R.string.odin_value)

    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.commToolBar), findViewById<TextView>(R.id.commTitle))

        // Inflated without a parent so it can be attached to the adapter as a header;
        // setTotalValue later writes into its tvTotalValue.
        mHeadView = LayoutInflater.from(mContext).inflate(R.layout.head_odin_record,null,false)

        findViewById<RecyclerView>(R.id.rvOdinRecord).layoutManager = LinearLayoutManager(mContext)
        odinRecordAdapter = OdinRecordAdapter(R.layout.recycler_item_odin_record)
        odinRecordAdapter.addHeaderView(mHeadView)
        findViewById<RecyclerView>(R.id.rvOdinRecord).adapter = odinRecordAdapter
    }

    override fun initData() {
        presenter.getOdinRecord()
        val totalValue = intent.getStringExtra("odin")
        setTotalValue(totalValue)
    }

    override fun createPresenter(): OdinValuePresenter = OdinValuePresenter()

    override fun getStartPage(): Int {
        return 0
    }

    override fun getLayout(): Int {
        return R.layout.activity_odin_record
    }

    override fun createView(): IOdinRecordView {
        return this
    }

    //设置账户价值
    fun setTotalValue(totalValue:String){
        // Relies on initView having inflated the header first; if mHeadView is still null, the !!
        // throws.
        mHeadView!!.findViewById<TextView>(R.id.tvTotalValue).text = totalValue
    }

    override fun setOdinList(odinList: List<OdinValue>) {
        // setNewData replaces the whole list rather than appending to it.
        odinRecordAdapter.setNewData(odinList)
    }

}
