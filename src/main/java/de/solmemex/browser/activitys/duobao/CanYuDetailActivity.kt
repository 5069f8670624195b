/*
 * Shows the details of one entry, identified by an id string passed in the Intent. The id property
 * exposes that string through the ICanYuDetailView contract, and initData starts the presenter
 * with data(). Each set* callback writes one value into a view that it looks up on every call.
 * Only sethm depends on state built in initView, namely the adapter field, so that callback must
 * not arrive before initView has run.
 */
package de.solmemex.browser.activitys.duobao

import android.content.Context
import android.content.Intent
import android.support.v7.widget.RecyclerView
import android.widget.TextView

import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.adapter.CodeListAdapter
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.duobao.ICanYuDetailView
import de.solmemex.browser.present.duobao.CanYuDetailPresenter
import de.solmemex.browser.utils.StringUtil

class CanYuDetailActivity : BaseOdinActivity<ICanYuDetailView, CanYuDetailPresenter>(),ICanYuDetailView {
    /**
     * This is a getter, not a stored value: it re-reads the Intent on each access instead of
     * caching the id.
     */
    override val id: String get() {
        return  intent.getStringExtra("id")
    }

    override fun settx(tx:String) {
        // Loads the image at tx into the itx view, cropped to a circle, with icon_head passed
        // along as the drawable resource.
        OdinGlideModule.loadWithCropAndCircle(mContext,tx,findViewById(R.id.itx),R.drawable.icon_head)
    }

    override fun setnc(nc:String) {
        findViewById<TextView>(R.id.tnc).text = nc
    }

    override fun setaddress(address:String) {
        // The address passes through StringUtil.StrReplace before display instead of being shown
        // as received.
        findViewById<TextView>(R.id.cydz).text = StringUtil.StrReplace(address)
    }

    override fun settime(time:String) {
        findViewById<TextView>(R.id.cysj).text = time
    }

    override fun setqh(qh:String) {
        // Fixed text is added around the raw value here and in setfs; for example, an fs of "3"
        // displays as 参与3份.
        findViewById<TextView>(R.id.qihao).text = qh+"期"
    }

    override fun setfs(fs:String) {
        findViewById<TextView>(R.id.cyfs).text = "参与"+fs+"份"
    }

    /**
     * Unlike the other setters, this one uses the lateinit adapter field, so it fails if called
     * before initView.
     */
    override fun sethm(list:List<String>) {
        codeListAdapter.setNewData(list)
    }


    companion object {

        fun startCanYuDetailActivity(context: Context, id: String) {
            val intent = Intent(context, CanYuDetailActivity::class.java)
            intent.putExtra("id", id)
            context.startActivity(intent)
        }
    }

    override fun getLayout(): Int {
        return R.layout.activity_can_yu_detail
    }

    override fun initView() {
        initToolbar(findViewById(R.id.commToolBar), findViewById(R.id.commTitle))


        // The adapter is kept in a field so sethm can later replace its data.
        codeListAdapter = CodeListAdapter()
        val rvCodeListAdapter = findViewById<RecyclerView>(R.id.cyhm)
        rvCodeListAdapter.adapter = codeListAdapter
    }

    override fun getTitleText(): String {
        return "参与详情"
    }

    override fun getBackIcon(): Int {
        return R.drawable.ic_back
    }

    override fun initData() {
        // data() takes no argument; the entry is identified through the id property instead.
        getPresenter()?.apply {
            data()
        }
    }

    override fun createPresenter(): CanYuDetailPresenter {
        return CanYuDetailPresenter()
    }

    override fun createView(): ICanYuDetailView {
        return this
    }


    private lateinit var codeListAdapter: CodeListAdapter
}
