/*
 * Runs the invite expansion plan screen: it shows the invite code, the ranked child list, the
 * total power and a profit figure, all refreshed on each resume. The start button needs a bound
 * address; without one it offers import or create, and with one it opens a confirmation dialog
 * that applies for expansion. The invite button opens a share sheet. There a link can be copied,
 * or a poster can be built and shared: a background image carrying the invite code, composited
 * with a QR code. share and createDrawable share imgMarker, width and height, so share must set
 * them first.
 */
package de.solmemex.browser.activitys.explore

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import de.solmemex.browser.R
import de.solmemex.browser.activitys.oc.ImportWalletActivity
import de.solmemex.browser.adapter.PlanAdapter
import de.solmemex.browser.api.net.vo.RankList
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.plan.IPlanViews
import de.solmemex.browser.present.plan.EPlanPresenters
import de.solmemex.browser.utils.QrCodeUtil
import de.solmemex.browser.utils.StringUtil
import de.solmemex.browser.utils.getInviteCode
import de.solmemex.browser.utils.getMoneyAddress
import de.solmemex.browser.utils.web3j.BalancePowerTask
import de.solmemex.browser.views.dialog.CreateOrImportDialog
import de.solmemex.browser.views.dialog.OcWalletAgreementDialog
import de.solmemex.browser.views.dialog.PlanPowerDialog

/**
 * 邀请膨胀计划
 */
class PlanActivity : BaseOdinActivity<IPlanViews, EPlanPresenters>(), IPlanViews {


    companion object {
        /**
         * 启动页面
         */
        fun startPlanActivity(context: Context) {
            context.startActivity(Intent(context, PlanActivity::class.java))
        }
    }

    override fun createPresenter(): EPlanPresenters = EPlanPresenters()

    override fun createView(): IPlanViews = this


    override fun getTitleText(): String = "邀请膨胀计划"

    override fun initData() {
    }

    override fun setMinePower(power: String) {
    }

    override fun setPoserSum(power: String) {
    }

    override fun setSurplusPoser(surplusPower: String) {
    }

    override fun setCountDown(time: String) {
    }

    override fun setToast(msg: String) {
        showShortToast(msg)
    }


    /**
     * 列表的适配
     */
    private lateinit var planAdapter: PlanAdapter

    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.commToolBar), findViewById<TextView>(R.id.commTitle))
        planAdapter = PlanAdapter()
        findViewById<RecyclerView>(R.id.planRankList).adapter = planAdapter
        findViewById<Button>(R.id.btnPlanInvFri).setOnClickListener {
            displaySharePanel()
        }
        findViewById<Button>(R.id.btnPlanStart).setOnClickListener{
            // bindMoneyAddress is the value read at the last onResume, so an address bound
            // elsewhere counts only once this screen has resumed again.
            if(bindMoneyAddress == ""){
                CreateOrImportDialog(mContext).setSelectListener {
                    if (it == 0) ImportWalletActivity.startImportWalletActivity(mContext) else if (it == 1) OcWalletAgreementDialog(mContext).show()
                }.show()
                return@setOnClickListener
            }
            // Nothing is applied until the user clicks in PlanPowerDialog; its listener forwards
            // that click to the presenter.
            PlanPowerDialog(mContext,View.OnClickListener {
                presenter.applyExpanSion()
            }).show()

        }

    }

    override fun setPlanRanks(ranks: RankList) {
        findViewById<TextView>(R.id.txtInviteCode).text = ranks.inviteCode
        // The invite code is always written, but the list and total power change only for a
        // non-empty childList, so an empty result leaves earlier rows and totals on screen.
        if (!ranks.childList.isEmpty()) {
            planAdapter.setNewData(ranks.childList)
            findViewById<TextView>(R.id.txtPowerValue).text = ranks.childTotalpower
        }
    }


    override fun getLayout(): Int = R.layout.activity_plan


    /**
     * 绑定的数字货币地址
     */
    var bindMoneyAddress = ""

    override fun onResume() {
        super.onResume()
       presenter?.getExpansionInfo()
        //获取最新的收益
        bindMoneyAddress = getMoneyAddress()
        // The let block runs whenever the result is non-null, including an empty string. The
        // profit TextView is handed to the task along with the address.
        getMoneyAddress()?.let {
            BalancePowerTask(findViewById<TextView>(R.id.txtProfit), "http://203.0.113.10:24570", "0x19Ca2FDB4a79E9180f7b918d4bcEFAA747cFFB77", it).execute()
        }
    }


    /**
     * 显示分享面板
     */
    private fun displaySharePanel() {
        // The sheet is rebuilt on each click, so its listeners never outlive one display. Only the
        // copy action dismisses it.
        val sheetDialog = BottomSheetDialog(mContext)
        sheetDialog.setContentView(R.layout.dialog_share)

        val copyLink = sheetDialog.findViewById<TextView>(R.id.copyLink)
        copyLink?.setOnClickListener {
            //复制的地址
            StringUtil.copy(mContext, "https://files.example/app.apk")
            showShortToast("已复制")
            sheetDialog.dismiss()
        }

        val shareToWechart = sheetDialog.findViewById<TextView>(R.id.shareToWechart)
        shareToWechart?.setOnClickListener {
            share(SHARE_MEDIA.WEIXIN)
        }
        val shareToQQ = sheetDialog.findViewById<TextView>(R.id.shareToQQ)
        shareToQQ?.setOnClickListener {
            share(SHARE_MEDIA.QQ)
        }

        val shareToWXCircle = sheetDialog.findViewById<TextView>(R.id.shareToWXCircle)
        shareToWXCircle?.setOnClickListener {
            share(SHARE_MEDIA.WEIXIN_CIRCLE)
        }
        sheetDialog.show()

    }

    private lateinit var imgMarker: Bitmap
    private var width = 0
    private var height = 0


    private fun share(shareMedia: SHARE_MEDIA) {
        // Decoded afresh on each share, because imgMarker is overwritten below with the composite,
        // and createDrawable must draw onto the plain background.
        imgMarker = BitmapFactory.decodeResource(resources, R.drawable.bg_plan_pool)
        width = imgMarker.width
        height = imgMarker.height
        // Integer division against a 375-wide design: a 750 px image gives scale 2 and a 1000 px
        // image also gives 2, since the fraction is dropped.
        val scale = width / 375
        // The QR side scales with the image, e.g. 250 px when scale is 2.
        val qr = QrCodeUtil.createQRCodeWithLogo("http://qr.example", 125 * scale, BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
        // Position handed to compositeShareImage, scaled the same way; with scale 2 it is (300,
        // 1060).
        val intArrayOf = intArrayOf(150 * scale, 530 * scale)
        // createDrawable runs inside this argument, before imgMarker is reassigned, so it still
        // reads the plain background and the width and height set above. With no invite code, null
        // is passed instead of a drawn image.
        imgMarker = QrCodeUtil.compositeShareImage(getInviteCode()?.let { createDrawable(it) }, qr, intArrayOf)
        val image = UMImage(this, imgMarker)
        image.setThumb(UMImage(this, imgMarker)) //设置分享的缩略图

        ShareAction(this)
            .setPlatform(shareMedia)
            .withMedia(image).setCallback(object : UMShareListener {
                override fun onStart(p0: SHARE_MEDIA?) {
                }

                override fun onResult(p0: SHARE_MEDIA?) {
                }

                override fun onCancel(p0: SHARE_MEDIA?) {
                }

                override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                }
            })
            .share()

    }

    /**
     * Copies the background at full size onto a new ARGB bitmap, then writes the invite-code label
     * and the code on top in white, centred horizontally around fixed pixel offsets.
     */
    private fun createDrawable(letter: String): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint()
        paint.isDither = true
        paint.isFilterBitmap = true
        val src = Rect(0, 0, width, height)
        val dst = Rect(0, 0, width, height)
        // Source and destination rects are identical, so the background is copied 1:1 with no
        // scaling.
        canvas.drawBitmap(imgMarker, src, dst, paint)

        val xPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DEV_KERN_TEXT_FLAG)
        val xPaint3 = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DEV_KERN_TEXT_FLAG)
        xPaint.textSize = 100f
        xPaint3.textSize = 60f
        xPaint.color = Color.WHITE
        xPaint3.color = Color.WHITE

        // The code is drawn at 100 px, starting 150 px left of centre with its baseline 50 px
        // below centre. For a 750×1334 image this gives (225, 717).
        canvas.drawText(letter, (width / 2 - 150).toFloat(), (height / 2 + 50).toFloat(), xPaint)
        val offset: Int = 100
        // The label is smaller (60 px) and sits above the code: its baseline is offset px above
        // centre, and it starts 90 px left of centre.
        canvas.drawText("邀请码", (width / 2 - 90).toFloat(), (height / 2 - offset).toFloat(), xPaint3)
        canvas.save(Canvas.ALL_SAVE_FLAG)
        canvas.restore()
        return bitmap
    }


}
