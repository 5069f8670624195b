/*
 * Shows a ranking list next to the user's invite code and builds an invite poster for sharing.
 * initData asks the presenter for ranks, which come back through setRanks into the adapter created
 * in initView. The invite button opens a bottom sheet whose share entries call share. share
 * decodes the background, records its size, draws the invite code on it through createDrawable,
 * composites a QR code onto that and hands the result to the share SDK. imgMarker, width and
 * height are shared between share and createDrawable, so share must set them first.
 */
package de.solmemex.browser.activitys.center

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.design.widget.BottomSheetDialog
import android.widget.TextView

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import de.solmemex.browser.R
import de.solmemex.browser.adapter.ProPlanAdapter
import de.solmemex.browser.api.net.vo.Rank
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IProPlanView
import de.solmemex.browser.present.ProPlanPresenter
import de.solmemex.browser.utils.QrCodeUtil
import de.solmemex.browser.utils.StringUtil
import de.solmemex.browser.utils.getInviteCode
import kotlinx.android.synthetic.main.activity_pro_plan.*

class ProPlanActivity : BaseOdinActivity<IProPlanView, ProPlanPresenter>(), IProPlanView {
    // Created in initView. setRanks relies on initView having run, since reading a lateinit before
    // assignment throws.
    private lateinit var proPlanAdapter: ProPlanAdapter

    companion object {
        fun startProPlanActivity(context: Context) {
            context.startActivity(Intent(context, ProPlanActivity::class.java))
        }
    }

    override fun initData() {
        presenter?.getRank()
    }

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        btnPlanInv.setOnClickListener {
            displaySharePanel()
        }
        tvInviteCode.text = getInviteCode()
        proPlanAdapter = ProPlanAdapter()
        rankList.adapter = proPlanAdapter
    }

    // The copy entry copies a fixed download address, shows a toast and closes the sheet. The
    // three share entries start a share but leave the sheet open.
    private fun displaySharePanel() {

        val sheetDialog = BottomSheetDialog(mContext)
        sheetDialog.setContentView(R.layout.dialog_share)
        sheetDialog.findViewById<TextView>(R.id.copyLink)
                ?.setOnClickListener {
                    StringUtil.copy(mContext, "https://img.appfiles.example/app.apk")
                    showShortToast("已复制")
                    sheetDialog.dismiss()
                }
        sheetDialog.findViewById<TextView>(R.id.shareToWechart)
                ?.setOnClickListener {
                    share(SHARE_MEDIA.WEIXIN)
                }

        sheetDialog.findViewById<TextView>(R.id.shareToQQ)
                ?.setOnClickListener {
                    share(SHARE_MEDIA.QQ)
                }

        sheetDialog.findViewById<TextView>(R.id.shareToWXCircle)
                ?.setOnClickListener {
                    share(SHARE_MEDIA.WEIXIN_CIRCLE)
                }
        sheetDialog.show()
    }

    // Holds the decoded background until share replaces it with the finished composite. width and
    // height keep the background's size for createDrawable.
    private lateinit var imgMarker: Bitmap
    private var width: Int = 0
    private var height: Int = 0

    // Copies the background at its own size, with no scaling because src and dst match. It then
    // writes letter in 100px white text starting at x = width/2 - 150 with baseline y = height/2 +
    // 50, and a 60px label 150px higher. For a 750x1334 background the code starts at (225, 717)
    // and the label at (285, 567). A zero width or height, as before share has run, makes
    // createBitmap throw.
    private fun createDrawable(letter: String): Bitmap {
        val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        val paint = Paint()
        paint.isDither = true
        paint.isFilterBitmap = true
        val src = Rect(0, 0, width, height)
        val dst = Rect(0, 0, width, height)
        canvas.drawBitmap(imgMarker, src, dst, paint)
        var textPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DEV_KERN_TEXT_FLAG)
        var textPaint1 = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DEV_KERN_TEXT_FLAG)
        textPaint.textSize = 100f
        textPaint1.textSize = 60f
        textPaint.color = Color.WHITE
        textPaint1.color = Color.WHITE
        canvas.drawText(letter, (width / 2 - 150).toFloat(), (height / 2 + 50).toFloat(), textPaint)
        canvas.drawText("邀请码", (width / 2 - 90).toFloat(), (height / 2 - 100).toFloat(), textPaint1)
        canvas.save(Canvas.ALL_SAVE_FLAG)
        canvas.restore()
        return bmp
    }

    private fun share(shareMedia: SHARE_MEDIA) {
        imgMarker = BitmapFactory.decodeResource(
                resources, R.drawable.bg_plan_pool)
        width = imgMarker.width
        height = imgMarker.height

        // scale relative to a 375-wide design
        val ratio = width / 375
        // ratio is truncated by integer division. A width of 750 or 1080 both give 2, so the QR
        // side here is 250. Under 375 the ratio is 0.
        val qrCode = QrCodeUtil.createQRCodeWithLogo(
                "http://download.appsite.example", 125 * ratio, BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
        // Built before imgMarker is overwritten, since createDrawable draws from the original
        // background. A null invite code skips it and passes null to the compositor.
        val inviteCode = getInviteCode()?.let { createDrawable(it) }
        // The offsets scale with ratio too, giving 300 and 1060 at ratio 2.
        imgMarker = QrCodeUtil.compositeShareImage(inviteCode, qrCode, intArrayOf(150 * ratio, 530 * ratio))

        val image = UMImage(this, imgMarker)
        image.thumb = UMImage(this, imgMarker)
        ShareAction(this)
                .setPlatform(shareMedia) //传入平台
                .withMedia(image)
                .setCallback(object : UMShareListener {
                    override fun onResult(p0: SHARE_MEDIA?) {

                    }

                    override fun onCancel(p0: SHARE_MEDIA?) {

                    }

                    override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {

                    }

                    override fun onStart(p0: SHARE_MEDIA?) {

                    }
                })
                .share()//执行分享
    }

    override fun getTitleText() = "矿工推广计划"

    override fun getLayout() = R.layout.activity_pro_plan

    override fun createPresenter() = ProPlanPresenter()

    override fun createView() = this

    override fun setRanks(ranks: List<Rank>?) {
        proPlanAdapter.setNewData(ranks)
    }
}
