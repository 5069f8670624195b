/*
 * Shows the details of one red packet and lets the user share it. Two companion launchers fill the
 * intent extras, and initView reads "type" to choose between the send-record list (type 1) and a
 * text detail (type 0). initData starts the presenter's packetDetails request and shows any amount
 * passed in. The IPacketDetailView overrides then fill the screen, and they also keep the name and
 * description for the share buttons. The share buttons build a UMeng web share from the "shareUrl"
 * extra, and onActivityResult hands results back to UMShareAPI.
 */
package de.solmemex.browser.activitys.hash

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.activitys.H5Activity
import de.solmemex.browser.adapter.SendRecordAdapter
import de.solmemex.browser.api.net.vo.PacketDetail
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IPacketDetailView
import de.solmemex.browser.present.PacketDetailPresenter
import de.solmemex.browser.utils.ViewUtil
import kotlinx.android.synthetic.main.activity_pack_detail.*

class RedPacketDetailActivity : BaseOdinActivity<IPacketDetailView, PacketDetailPresenter>(),
    IPacketDetailView, View.OnClickListener {
    // Set to 1 only by the id-only launcher. Otherwise it stays 0, because getIntExtra falls back
    // to 0 when "type" is absent. It picks list or text layout and decides whether setAmount may
    // overwrite the amount.
    private var type = 0
    override fun getTitleText() = getString(R.string.Red_envelope_information)
    private lateinit var sendRecordAdapter: SendRecordAdapter
    // Filled by setName and used as the share title, so sharing before the details arrive gives a
    // title with an empty name.
    private var shareName = ""                  //红包名称
    private var shareThumb = ""                 //红包缩略图
    private var packetDesc = ""                 //红包描述
    override fun initView() {
        initToolbar(commToolBar, commTitle)
        rvSendRecord.layoutManager = LinearLayoutManager(mContext)
        sendRecordAdapter = SendRecordAdapter(R.layout.recycler_item_send_record)
        rvSendRecord.adapter = sendRecordAdapter
        // Read here so the visibility switch below and later setAmount calls see the same mode.
        type = intent.getIntExtra("type", 0)
        if (type == 0) {
            rvSendRecord.visibility = View.GONE
        } else {
            textDetail1.visibility = View.GONE
            rvSendRecord.visibility = View.VISIBLE
        }
        shareToWechart.setOnClickListener(this)
        shareToWXCircle.setOnClickListener(this)
        shareToQQ.setOnClickListener(this)
    }


    // Falls back to the launcher icon as thumbnail when shareThumb is empty.
    private fun shareWeb(platform: SHARE_MEDIA) {
        val thumb = if (shareThumb.isNotEmpty()) UMImage(mContext, shareThumb) else UMImage(
            mContext,
            R.mipmap.ic_launcher
        )
        // Only the five-argument launcher puts the "shareUrl" extra.
        val web = UMWeb(intent.getStringExtra("shareUrl"))
        web.title = "$shareName 请您助力"
        web.description = packetDesc
        web.setThumb(thumb)
        ShareAction(this).withMedia(web).setPlatform(platform).share()
    }

    override fun createPresenter() = PacketDetailPresenter()

    override fun createView() = this

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result so the UMeng share SDK can finish share flows that return through an
        // activity result.
        UMShareAPI.get(this@RedPacketDetailActivity)
            .onActivityResult(requestCode, resultCode, data)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

            R.id.shareToWechart -> {
                // Both WeChat targets need WeChat installed; otherwise only a toast is shown and
                // nothing is shared.
                if (ViewUtil.isInstalledWX(mContext)) {
                    shareWeb(SHARE_MEDIA.WEIXIN)
                } else {
                    showShortToast(getString(R.string.not_installed_WeChat))
                }
            }

            R.id.shareToWXCircle -> {
                if (ViewUtil.isInstalledWX(mContext)) {
                    shareWeb(SHARE_MEDIA.WEIXIN_CIRCLE)
                } else {
                    showShortToast(getString(R.string.not_installed_WeChat))
                }
            }

            R.id.shareToQQ -> {
                if (ViewUtil.isInstalledQQ(mContext)) {
                    shareWeb(SHARE_MEDIA.QQ)
                } else {
                    showShortToast(getString(R.string.not_installed_QQ))
                }
            }

        }
    }


    override fun initData() {
        getPresenter().packetDetails()
        // An amount passed by the launcher is shown at once. In type 0 it stays, because setAmount
        // returns early there. For example, an extra of "5.00" remains on screen whatever the
        // details report.
        val amountText = intent.getStringExtra("amount")
        if (!TextUtils.isEmpty(amountText)) {
            tvDetailAmount.text = amountText
        }

    }

    // Falls back to 0 when the launcher put no "id".
    override fun getPacketId() = intent.getIntExtra("id", 0)

    override fun getLayout() = R.layout.activity_pack_detail

    override fun setHead(headUrl: String?) {
        // Skips the image load once the activity is destroyed, since Glide refuses to start loads
        // for a destroyed activity.
        if (isDestroyed) {
            return
        }
        OdinGlideModule.loadWithCropAndCircle(mContext, headUrl, ivDetailHead, R.drawable.icon_head)
    }

    override fun setName(name: String) {
        this.shareName = name
        tvDetailName.text = String.format(getString(R.string.red_envelope, name))
    }

    override fun setAmount(amount: String) {
        if (type == 0) {
            return
        }
        tvDetailAmount.text = amount
    }

    override fun setAdUrl() {
        val adUrl = intent.getStringExtra("adUrl")
        // With no ad link the banner gets no click listener at all.
        if (adUrl.isNullOrEmpty()) {
            return
        }
        tvDetailBanner.setOnClickListener {
            val intent = Intent(mContext, H5Activity::class.java)
            intent.putExtra("isUseTitle", false)
            if (adUrl.startsWith("http")) {
                intent.putExtra("url", adUrl)
            } else {
                intent.putExtra("url", "http://${adUrl}")
            }
            startActivity(intent)
        }
    }

    override fun setLocal(local: String) {
    }

    override fun setDesc(desc: String) {
        this.packetDesc = desc
        tvDetailDesc.text = desc
    }

    override fun setRecord(record: ArrayList<PacketDetail.ListEntity>?) {
        // Replaces the whole record list with the given data rather than appending to it.
        sendRecordAdapter.setNewData(record)

    }

    override fun setBanners(type: Int, banners: ArrayList<PacketDetail.PacketEntity.ImgEntity>?) {
    }

    companion object {
        /**
         * Sets type 1, so the screen shows the record list and lets setAmount overwrite the
         * amount. No share URL, amount or ad link is passed.
         */
        fun startPacketDetailActivity(mContext: Context, packetId: Int) {
            val intent = Intent(mContext, RedPacketDetailActivity::class.java)
            intent.putExtra("id", packetId)
            intent.putExtra("type", 1)
            mContext.startActivity(intent)
        }

        /**
         * Leaves "type" unset, which makes it 0. This selects the text detail and keeps the given
         * amount fixed.
         */
        fun startPacketDetailActivity(
            mContext: Context,
            packetId: Int,
            shareUrl: String?,
            amount: String?,
            adUrl: String
        ) {
            val intent = Intent(mContext, RedPacketDetailActivity::class.java)
            intent.putExtra("id", packetId)
            intent.putExtra("shareUrl", shareUrl)
            intent.putExtra("amount", amount)
            intent.putExtra("adUrl", adUrl)
            mContext.startActivity(intent)
        }
    }

}
