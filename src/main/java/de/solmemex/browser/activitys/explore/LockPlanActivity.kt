/*
 * Runs a lock-up screen for the current wallet address. Each time it resumes it loads the
 * address's power, token balance and approved allowance. The user picks a lock period, which sets
 * the amount to lock, and submit walks a chain of checks before asking for the payment password.
 * Remote queries run on the IO scheduler and report on the main thread, filling text views or the
 * approveOthor and allowanceQueried fields that submit later reads. A password that decrypts the
 * wallet yields a private key, which is passed to the presenter's setApprove or
 * joinSmelterTransferOthor, and getTime and getQValue expose the chosen period and amount.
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
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage

import de.solmemex.browser.R
import de.solmemex.browser.activitys.hash.OthorRecordValueActivity
import de.solmemex.browser.api.net.vo.RankList
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.plan.ILockPlanViews
import de.solmemex.browser.present.plan.ELockPlanPresenters
import de.solmemex.browser.utils.ClickUtils
import de.solmemex.browser.utils.QrCodeUtil
import de.solmemex.browser.utils.StringUtil
import de.solmemex.browser.utils.inviteCode
import de.solmemex.browser.utils.moneyAddress
import de.solmemex.browser.utils.web3j.BalancePowerTask
import de.solmemex.browser.utils.web3j.BalanceTaskOthor
import de.solmemex.browser.utils.web3j.TokenUtil
import de.solmemex.browser.utils.web3j.WalletDaoUtils
import de.solmemex.browser.views.dialog.LockPlanApprovePowerDialog
import de.solmemex.browser.views.dialog.LockPlanPowerDialog
import de.solmemex.browser.views.dialog.PayPwdDialog

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_lock_plan.*

import java.math.BigDecimal

/**
 * Serves as both view and presenter owner: createPresenter and createView give the base activity
 * the pair it connects.
 */
class LockPlanActivity : BaseOdinActivity<ILockPlanViews, ELockPlanPresenters>(), ILockPlanViews {
    /**
     * Poster bitmap: share loads the drawable here, createDrawable draws from it, and share then
     * replaces it with the composed image.
     */
    private lateinit var imgMarker: Bitmap
    /**
     * Poster pixel size, set in share and read by createDrawable for canvas size and text
     * positions, so share must set it first.
     */
    private var width: Int = 0
    private  var height = 0
    companion object {
        /**
         * 启动此页面
         */
        fun startLockPlanActivity(context: Context) {
            context.startActivity(Intent(context, LockPlanActivity::class.java))
        }
    }

    /**
     * Copied from moneyAddress on every onResume and used as the address for the remote queries;
     * it starts as an empty string.
     */
    var bindMoneyAddress: String? = ""
    /**
     * Selected period label ("6", "12", "18" or "24"); "0" means nothing is chosen yet, and submit
     * refuses to continue in that state.
     */
    private var time: String = "0"
    /**
     * Lock amount for the chosen period, the same string shown in lockNum; getQValue returns it.
     */
    private var num: String = "0"
    private var balanceOthor: String = "0"
    /**
     * Approved allowance as a plain string with one decimal, written by the onResume query and
     * compared against the lock amount on submit.
     */
    var approveOthor:String="0"
    /**
     * Becomes true when an allowance query succeeds and false when one fails, so submit does not
     * compare against the initial "0" as if it were a real allowance.
     */
    private var allowanceQueried = false

    /**
     * 初始化View
     */
    override fun initView() {
        initToolbar(commToolBar, commTitle)
        // Each period choice recomputes the amount from the power currently shown in txtProfit, so
        // the power must be loaded before a period is picked.
        rgSelect.setOnCheckedChangeListener { _, checkId ->
            val profit = txtProfit.text
            // Counts whole units of 10000 in the power, rounded down: 25000 gives 2 and 9999 gives
            // 0. Dividing by 10000 always terminates, so divide needs no scale. txtProfit must
            // hold a decimal string.
            val know = BigDecimal(profit.toString()).divide(BigDecimal("10000")).setScale(0, BigDecimal.ROUND_DOWN)
            when (checkId) {
                R.id.rbt6 -> {
                    time = "6"
                    // know 2 times 1 at one decimal gives "2.0".
                    lockNum.text = BigDecimal(know.toString()).multiply(BigDecimal("1")).setScale(1, BigDecimal.ROUND_HALF_DOWN).toString()
                    num = BigDecimal(know.toString()).multiply(BigDecimal("1")).setScale(1, BigDecimal.ROUND_HALF_DOWN).toString()
                }
                R.id.rbt12 -> {
                    time = "12"
                    // know 2 times 0.005 at three decimals gives "0.010"; the 18 and 24 branches
                    // work the same way with 0.004 and 0.003.
                    lockNum.text = BigDecimal(know.toString()).multiply(BigDecimal("0.005")).setScale(3, BigDecimal.ROUND_HALF_DOWN).toString()
                    num = BigDecimal(know.toString()).multiply(BigDecimal("0.005")).setScale(3, BigDecimal.ROUND_HALF_DOWN).toString()
                }
                R.id.rbt18 -> {
                    lockNum.text = BigDecimal(know.toString()).multiply(BigDecimal("0.004")).setScale(3, BigDecimal.ROUND_HALF_DOWN).toString()
                    num = BigDecimal(know.toString()).multiply(BigDecimal("0.004")).setScale(3, BigDecimal.ROUND_HALF_DOWN).toString()
                    time = "18"
                }
                R.id.rbt24 -> {
                    lockNum.text = BigDecimal(know.toString()).multiply(BigDecimal("0.003")).setScale(3, BigDecimal.ROUND_HALF_DOWN).toString()
                    num = BigDecimal(know.toString()).multiply(BigDecimal("0.003")).setScale(3, BigDecimal.ROUND_HALF_DOWN).toString()
                    time = "24"
                }
            }
        }
        ClickUtils.setSingleClickListener(btnLockSubmit, View.OnClickListener {
            val smelterPower = txtProfit.text.toString()
            // Power below 10000 would make know 0 and so a zero amount, so submit requires at
            // least one full unit.
            if (BigDecimal(smelterPower).compareTo(BigDecimal("10000")) < 0) {
                showShortToast("请检查当前地址算力是否满足锁仓条件")
                return@OnClickListener
            }
            if (time == "0") {
                showShortToast("请先选择锁仓周期")
                return@OnClickListener
            } else {
                // Lock state is queried on the IO scheduler because it is a network call; onNext
                // then runs on the main thread, where it may touch views.
                Observable.create(object : ObservableOnSubscribe<String> {
                    override fun subscribe(emitter: ObservableEmitter<String>) {
                        emitter.onNext(TokenUtil.getQuery("http://203.0.113.10:24570", bindMoneyAddress!!, "0x6fd25AaFE2F10ec5f014B50eeB852E8541aB0520").toString() )
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Observer<String> {
                            override fun onNext(t: String) {
                                Log.d("ss", "onNext: $t")
                                // Removes quote characters so BigDecimal can parse the value; any
                                // positive result means this address already holds a lock.
                                val ss=t.replace("\"","")
                                if (BigDecimal(ss).compareTo(BigDecimal("0")) > 0) {
                                    showShortToast("当前地址已进行锁仓，不能重复操作")
                                } else {
                                    val a = lockNum.text.toString()
                                    val b = BigDecimal(a)
                                    // Checks run in order: allowance known, amount within
                                    // allowance, balance positive, amount within balance. Only
                                    // when all of them pass does the confirmation dialog open.
                                    if (!allowanceQueried) {
                                        showShortToast("授权额度查询失败，请稍后重试")
                                    } else if (b.compareTo(BigDecimal(approveOthor)) > 0) {
                                        showShortToast("授权额度不足,重新授权")
                                        setApprove()
                                    } else {
                                        // Balance is read back from the text that BalanceTaskOthor
                                        // wrote, not from a field.
                                        if (txtBalanceOthor.text.toString().toBigDecimal().compareTo(BigDecimal("0")) > 0) {
                                            if (lockNum.text.toString().toBigDecimal().compareTo(txtBalanceOthor.text.toString().toBigDecimal()) > 0) {
                                                showShortToast("锁仓所需othor余额不足")
                                            } else {
                                                // The confirmation dialog opens the password dialog,
                                                // and only the password callback reaches the
                                                // presenter.
                                                LockPlanPowerDialog(mContext, View.OnClickListener {
                                                    payPwdDialog = PayPwdDialog(mContext, object : PayPwdDialog.PwdCallback {
                                                        override fun callback(pwd: String) {
                                                            try {
                                                                // Decrypts the wallet stored for moneyAddress with
                                                                // the entered password. On any exception the dialog
                                                                // stays open so the user can retry.
                                                                val privateKey = TokenUtil.getPrivateKey(pwd, WalletDaoUtils.queryWalletByAddress(moneyAddress))
                                                                presenter.joinSmelterTransferOthor(privateKey)
                                                                payPwdDialog.dismiss()
                                                            } catch (e: Exception) {
                                                                // The wrong-password message is matched by its exact
                                                                // text and replaced with a short toast; any other
                                                                // message is shown as it is.
                                                                if ("Invalid password provided" == e.message) {
                                                                    Toast.makeText(mContext, "Wrong Password", Toast.LENGTH_SHORT).show()
                                                                } else {
                                                                    Toast.makeText(mContext, e.message, Toast.LENGTH_SHORT).show()
                                                                }
                                                            }
                                                        }
                                                    })
                                                    payPwdDialog.show()
                                                }).show()
                                            }
                                        } else {
                                            showShortToast("othor余额不足")
                                        }

                                    }

                                }
                            }

                            // A failed lock-state query only shows a toast; no other step runs.
                            override fun onError(e: Throwable) {
                                showShortToast("查询锁仓状态失败，请检查网络后重试")
                            }

                            override fun onSubscribe(d: Disposable) {
                            }

                            override fun onComplete() {
                            }
                        })

            }

        })
    }

    override fun createPresenter() = ELockPlanPresenters()
    override fun getLayout() = R.layout.activity_lock_plan
    override fun createView() = this
    override fun initData() {
    }

    override fun getTitleText() = "锁仓膨胀计划"
    override fun setToast(msg: String) {
        showShortToast(msg)
    }

    /**
     * The amount computed in the period listener in initView.
     */
    override fun getQValue(): String {
        return num
    }

    /**
     * The period chosen in the radio group, "0" if none.
     */
    override fun getTime(): String {
        return time
    }

    override fun finishLock() {
        finish()
    }

    override fun setAppOnSuccess() {
        finish()
    }

    /**
     * Balance as shown on screen, the same text the submit checks read.
     */
    override fun getNumber(): String {
        return txtBalanceOthor.text.toString()
    }


    /**
     * Runs on every resume, so balance, allowance and power refresh after returning from another
     * screen such as the approval flow.
     */
    override fun onResume() {
        super.onResume()
        bindMoneyAddress=moneyAddress
        // The async task writes the token balance straight into txtBalanceOthor.
        val balanceTaskOthor = BalanceTaskOthor(txtBalanceOthor, "http://203.0.113.10:24570", bindMoneyAddress!!, "0x3F701Ac65A592468824AAE00C9AC6d167d68C0d4")
        balanceTaskOthor.execute()
        Observable.create(object : ObservableOnSubscribe<String> {
            override fun subscribe(emitter: ObservableEmitter<String>) {
                // The allowance is rounded to one decimal with HALF_DOWN: 12.35 becomes 12.3 and
                // 12.36 becomes 12.4.
                emitter.onNext(TokenUtil.getAllowance("http://203.0.113.10:24570",
                        bindMoneyAddress!!, "0x3F701Ac65A592468824AAE00C9AC6d167d68C0d4").setScale(1, BigDecimal.ROUND_HALF_DOWN).toPlainString())
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onNext(t: String) {
                        approveOthor = t
                        allowanceQueried = true
                    }

                    override fun onError(e: Throwable) {
                        allowanceQueried = false
                        showShortToast("授权额度查询失败，请检查网络后重试")
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onComplete() {
                    }
                })
        // The power task fills txtProfit, and it only starts when moneyAddress is not null.
        moneyAddress?.let { BalancePowerTask(txtProfit, "http://203.0.113.20:24570", "0x19Ca2FDB4a79E9180f7b918d4bcEFAA747cFFB77", it).execute() }
    }

    /**
     * Bottom sheet with a copy-link entry and three share targets; copying closes the sheet, while
     * the share buttons leave it open.
     */
    private fun displaySharePanel() {
            val dialog = BottomSheetDialog(mContext)
            dialog.setContentView(R.layout.dialog_share)
            dialog.findViewById<TextView>(R.id.copyLink)?.setOnClickListener {
                StringUtil.copy(mContext, "https://download.example/app.apk")
                showShortToast("已复制")
                dialog.dismiss()
            }
            dialog.findViewById<TextView>(R.id.shareToWechart)?.setOnClickListener {
                share(SHARE_MEDIA.WEIXIN)
            }
            dialog.findViewById<TextView>(R.id.shareToQQ)?.setOnClickListener {
                share(SHARE_MEDIA.QQ)
            }

            dialog.findViewById<TextView>(R.id.shareToWXCircle)?.setOnClickListener {
                share(SHARE_MEDIA.WEIXIN_CIRCLE)
            }
            dialog.show()
    }

    private fun share(share_media: SHARE_MEDIA) {

            // Reloads the poster on each share, because a previous share replaced imgMarker with
            // the composed image.
            imgMarker = BitmapFactory.decodeResource(resources, R.drawable.bg_plan_pool)// 获取海报
            width = imgMarker.width
            height = imgMarker.height
            // Integer scale against a 375-wide layout: a width of 1125 gives de 3, so the QR code
            // is 375 px and the offsets are 450 and 1590.
            val de = width / 375
            val imgQrcode = QrCodeUtil.createQRCodeWithLogo("http://share.example", 125 * de, BitmapFactory.decodeResource(resources, R.mipmap.ic_launcher))
            val bmMatchBitMap = QrCodeUtil.compositeShareImage(
                    inviteCode?.let { createDrawable(it) }, imgQrcode, arrayOf(150 * de, 530 * de).toIntArray())
            imgMarker = bmMatchBitMap//获得邀请码图片
            val image = UMImage(this, imgMarker)
            image.thumb = UMImage(this, imgMarker)
            // Every share callback is empty, so the result, a cancel or an error give no feedback.
            ShareAction(this).setPlatform(share_media).withMedia(image).setCallback(object : UMShareListener {
                override fun onResult(p0: SHARE_MEDIA?) {
                }

                override fun onCancel(p0: SHARE_MEDIA?) {
                }

                override fun onError(p0: SHARE_MEDIA?, p1: Throwable?) {
                }

                override fun onStart(p0: SHARE_MEDIA?) {
                }
            }).share()
    }

    /**
     * 在图片上添加文字
     *
     * @param inviteCode
     * @return
     */
    private fun createDrawable(inviteCode: String): Bitmap {
            // The canvas takes the poster size that share stored in width and height.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val bitmapPaint = Paint()
            bitmapPaint.isDither = true
            //在Android中使用Paint.FILTER_BITMAP_FLAG时会略微增加图像的清晰度。
            bitmapPaint.isFilterBitmap = true
            val rect = Rect(0, 0, width, height)
            val rectF = Rect(0, 0, width, height)
            // Copies imgMarker one to one as the background, because the source and destination
            // rectangles are equal.
            canvas.drawBitmap(imgMarker, rect, rectF, bitmapPaint)
            val tfContent = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DEV_KERN_TEXT_FLAG)
            val tfCode = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DEV_KERN_TEXT_FLAG)
            tfContent.textSize = 100f
            tfCode.textSize = 60f
            tfContent.color = Color.WHITE
            tfCode.color = Color.WHITE
            // The code is drawn at 100 px with its left edge 150 px left of center and its
            // baseline 50 px below center; the 60 px label sits 150 px higher.
            canvas.drawText(inviteCode, (width / 2 - 150).toFloat(), (height / 2 + 50).toFloat(), tfContent)
            canvas.drawText("邀请码", (width / 2 - 90).toFloat(), (height / 2 - 100).toFloat(), tfCode)
            canvas.save(Canvas.ALL_SAVE_FLAG)
            canvas.restore()
            return bitmap
    }

    /**
     * Part of ILockPlanViews; this screen shows none of these values, so these callbacks leave it
     * unchanged.
     */
    override fun setMinePower(power: String) {
    }

    override fun setPoserSum(power: String) {
    }

    override fun setCountDown(time: String) {
    }

    override fun setSurplusPoser(surplusPower: String) {
    }

    override fun setPlanRanks(ranks: RankList) {
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_block_record, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Any menu item opens the record screen, because the handler does not check which item was
     * selected.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        OthorRecordValueActivity.startOthorRecordValueActivity(mContext)
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shared by both password flows; each flow assigns a new dialog before showing it, so the
     * callback dismisses the dialog just shown.
     */
    lateinit var payPwdDialog : PayPwdDialog
    /**
     * Confirmation, then password, then the presenter's setApprove with the derived private key,
     * in the same pattern as the lock flow.
     */
    fun setApprove() {
        LockPlanApprovePowerDialog( mContext, View.OnClickListener {
            payPwdDialog = PayPwdDialog(mContext, object : PayPwdDialog.PwdCallback {
                override fun callback(pwd: String) {
                    try {
                        val privateKey = TokenUtil.getPrivateKey(pwd, WalletDaoUtils.queryWalletByAddress(moneyAddress))
                        presenter.setApprove(privateKey)
                        payPwdDialog.dismiss()
                    } catch (e: Exception) {
                        if ("Invalid password provided" == e.message) {
                            Toast.makeText(mContext, "密码错误", Toast.LENGTH_SHORT).show()
                        } else {
                            Toast.makeText(mContext, e.message, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            })
            payPwdDialog.show()
        }).show()




    }

}
