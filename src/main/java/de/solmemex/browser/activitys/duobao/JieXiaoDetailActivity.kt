/*
 * Shows one finished draw, identified by the "id" and "code" extras. initData asks the presenter
 * for the draw detail and the list of join records. The presenter then fills the banner, labels,
 * winner avatar and record list through the view setters. Tapping a record, the "all records"
 * entry or the winner row opens a detail screen, the full record list or a winner dialog. The
 * presenter gets the draw id through the id property.
 */
package de.solmemex.browser.activitys.duobao

import android.content.Context
import android.content.Intent

import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.adapter.CYJLAdapter
import de.solmemex.browser.api.net.vo.duobao.CYJL
import de.solmemex.browser.api.net.vo.duobao.ZJXX
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.duobao.IJieXiaoDetailView
import de.solmemex.browser.present.duobao.JieXiaoDetailPresenter
import de.solmemex.browser.units.GlideImageLoader
import de.solmemex.browser.views.dialog.ZJXXDialog
import kotlinx.android.synthetic.main.activity_jie_xiao_detail.*

class JieXiaoDetailActivity : BaseOdinActivity<IJieXiaoDetailView, JieXiaoDetailPresenter>(), IJieXiaoDetailView {
    private lateinit var cyjlAdapter: CYJLAdapter

    override fun getTitleText(): String {
        // The title is the draw code plus "期"; code "1024" gives "1024 期".
        return "${intent.getStringExtra("code")} 期"
    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)

        jxDetailBanner.setImageLoader(GlideImageLoader())

        cyjlAdapter = CYJLAdapter()
        jxcyjl.adapter = cyjlAdapter
        // A tap opens the participation detail for that record's participationInfoId.
        cyjlAdapter.setOnItemClickListener { _, _, position ->
            val joinRecord: CYJL = cyjlAdapter.getItem(position)!!
            CanYuDetailActivity.startCanYuDetailActivity(mContext, joinRecord.participationInfoId)
        }

        allJXCanYu.setOnClickListener {
            // Passes the same draw id that the presenter reads.
            CanYuRecordActivity.startCanYuRecordActivity(mContext, id)
        }

        zjyhxx.setOnClickListener {
            // The answer comes back through setZJXX, which opens a dialog.
            presenter?.zjxx()
        }
    }

    override fun initData() {
        // Two separate requests; the detail setters and setList may be called in either order.
        presenter?.detail()
        presenter?.cyjl()
    }

    override fun createPresenter(): JieXiaoDetailPresenter = JieXiaoDetailPresenter()

    override fun createView(): IJieXiaoDetailView = this

    // Read from the launching intent on each access, so startJieXiaoDetailActivity must supply
    // "id".
    override val id: String get() {
        return intent.getStringExtra("id")
    }

    override fun setBanner(list: List<String>) {
        // The images must be set before start begins the banner.
        jxDetailBanner.setImages(list)
        jxDetailBanner.start()
    }

    override fun setTitle(title: String) {
        jxDetlMingcheng.text = title
    }

    override fun setZJTX(tx: String) {
        OdinGlideModule.loadWithCropAndCircle(mContext, tx, zjHead, R.drawable.icon_head)
    }

    override fun setZJMC(mc: String) {
        zjName.text = mc
    }

    override fun setCYRS(rs: String) {
        // For rs "35" the label reads "本期参与人数：35人".
        cyrs.text = "本期参与人数：${rs}人"
    }

    override fun setKJSJ(sj: String) {
        kjsj.text = "开奖时间：$sj"
    }

    override fun setXYHM(hm: String) {
        xyhm.text = "幸运号码：$hm"
    }

    override fun setList(list: List<CYJL>) {
        // Replaces the shown records rather than appending.
        cyjlAdapter.setNewData(list)
    }

    override fun setZJXX(zjxx: ZJXX) {
        // Each call builds and shows a new dialog.
        ZJXXDialog(mContext).setData(zjxx).show()
    }

    override fun getBackIcon(): Int {
        return R.drawable.ic_back
    }

    override fun getLayout(): Int {
        return R.layout.activity_jie_xiao_detail
    }

    companion object {

        /**
         * Both extras are needed: "id" for the data requests and "code" for the title.
         */
        fun startJieXiaoDetailActivity(context: Context, id: String, code: String) {
            val intent = Intent(context, JieXiaoDetailActivity::class.java)
            intent.putExtra("id", id)
            intent.putExtra("code", code)
            context.startActivity(intent)
        }
    }
}
