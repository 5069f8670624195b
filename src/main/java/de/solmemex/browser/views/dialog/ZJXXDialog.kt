/*
 * Fills a bottom-placed dialog with the details of one ZJXX record. setData copies each field into
 * its view, some behind fixed Chinese labels, and returns the dialog so a caller can chain show().
 * The close view only dismisses.
 */
package de.solmemex.browser.views.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity

import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.duobao.ZJXX
import de.solmemex.browser.utils.StringUtil
import kotlinx.android.synthetic.main.dialog_zjxx.*

class ZJXXDialog : BaseDialog {
    constructor(context: Context) : super(context)
    override fun laoutId(): Int {
        return R.layout.dialog_zjxx
    }

    override fun initView() {
        close.setOnClickListener { dismiss() }
    }
    fun setData(zjxx: ZJXX): Dialog {
        OdinGlideModule.loadWithCropAndCircle(context,zjxx.avatar,zjtx,R.drawable.icon_head)
        zjnc.text = zjxx.userName
        // The address is shown only after it goes through StringUtil.StrReplace, not raw.
        zjdz.text = StringUtil.StrReplace(zjxx.address)
        zjhm.text = "幸运号码:${zjxx.winNum}"
        cyrs.text = "参与人数:${zjxx.joinNum}人"
        jssj.text = "结束时间:${zjxx.createTime}"
        jsqks.text = "结束时期区块数:${zjxx.finishBlock}"
        dyhash.text = "对应Hash后五位：${zjxx.finishHash}"
        jyxxcx.text = zjxx.websiteAddress
        return this
    }

    // Overrides BaseDialog's gravity hook with Gravity.BOTTOM.
    override fun gravity(): Int {
        return Gravity.BOTTOM
    }
}
