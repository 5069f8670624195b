/*
 * Shows the delivery tracking for one item. It is launched with an id and an item name, asks its
 * IWuLiuPresenter for the data in initData, and receives it back through the IWuLiuView setters.
 * Those setters fill in the recipient, the address, the tracking number, the picture, the carrier
 * name and the list of steps. The tracking number is also kept in wldhs so that the copy button
 * can put it on the clipboard.
 */
package de.solmemex.browser.activitys.duobao

import android.content.Context
import android.content.Intent
import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.adapter.WuLiuAdapter
import de.solmemex.browser.api.net.vo.duobao.WuLiu
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.duobao.IWuLiuView
import de.solmemex.browser.present.duobao.IWuLiuPresenter
import de.solmemex.browser.utils.StringUtil
import kotlinx.android.synthetic.main.activity_wu_liu.*

/**
 * 物流页面
 */
class WuLiuActivity : BaseOdinActivity<IWuLiuView,IWuLiuPresenter>(),IWuLiuView{

    private lateinit var wuLiuAdapter: WuLiuAdapter

    // Holds the number last passed to setDanHao, and the copy button copies this field, so it
    // keeps its initial value until setDanHao runs.
    private var wldhs = ""

    companion object {
        /**
         * Puts id, which the id property reads back, and n, which initView shows as the item name.
         */
        fun startWuLiuActivity(context: Context,id: String,n: String) {
            val intent = Intent(context,WuLiuActivity::class.java)
            intent.putExtra("id",id)
            intent.putExtra("n",n)
            context.startActivity(intent)
        }
    }
    override fun getLayout(): Int {
        return R.layout.activity_wu_liu
    }

    override fun getTitleText(): String {
        return "物流详情"
    }

    override fun getBackIcon(): Int {
        return R.drawable.ic_back
    }

    override fun initData() {
        presenter?.getWuLiu()
    }

    override fun createPresenter(): IWuLiuPresenter {
        return IWuLiuPresenter()
    }

    override fun createView(): IWuLiuView {
        return this
    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)

        fzdh.setOnClickListener {
            StringUtil.copy(mContext,wldhs)
            showShortToast("单号已复制")
        }

        jpmc.text = intent.getStringExtra("n")

        wuLiuAdapter = WuLiuAdapter()
        wuliuList.adapter = wuLiuAdapter
    }

    override val id: String get() {
        return intent.getStringExtra("id")
    }

    override fun setSHR(s: String) {
        wlshr.text = "收货人:$s"
    }

    override fun setAddress(a: String) {
        shdz.text = "收货地址:$a"
    }

    override fun setDanHao(dh: String) {
        wldhs = dh
        wldh.text = "单号：$dh"
    }

    override fun setJPTP(tp: String) {
        OdinGlideModule.load(mContext,tp,wlfm,R.drawable.shape_cover)
    }

    // A null list returns early and leaves any rows already shown; otherwise the adapter's data is
    // replaced. This needs initView to have assigned the lateinit wuLiuAdapter first.
    override fun setWuLiu(list: List<WuLiu>?) {
        if (list == null) {
            return
        }
        wuLiuAdapter.setNewData(list)
    }

    override fun setWuLiuMC(mc: String) {
        wuliumc.text = mc
    }
}
