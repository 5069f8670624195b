/*
 * Binds lottery-style draw entries to list rows through BaseQuickAdapter, filling in phase number,
 * title, value, cover image and participation progress, then choosing which widgets to show from
 * the item's operation status. Rows in the waiting and not-yet-open states run a CountTimer3
 * countdown, and each timer is stored in the tag of the view it writes to. Every bind first
 * cancels and clears those tags, so a recycled row never keeps a countdown from the item it showed
 * before. When the not-yet-open countdown ends, the item is switched to status 1 and its row is
 * rebound.
 */
package de.solmemex.browser.adapter

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

import de.solmemex.browser.OdinGlideModule
import de.solmemex.browser.R
import de.solmemex.browser.api.net.vo.duobao.DuoBao
import de.solmemex.browser.utils.CountTimer3
import de.solmemex.browser.utils.EndTimeCallback

class DuoBaoAdapter(var endTimeCallback: EndTimeCallback?) : BaseQuickAdapter<DuoBao, BaseViewHolder>(R.layout.item_duobao) {

    override fun convert(helper: BaseViewHolder, item: DuoBao) {
        helper.setText(R.id.duobaoqihao, "${item.phaseNum}期")
        helper.setText(R.id.duobaomingcheng, item.title)
        helper.setText(R.id.duobaojiage, "价值${item.totalValue}ODIN")
        val progressBar = helper.getView<ProgressBar>(R.id.duobaojindu)
        progressBar.max = item.partNum
        // Progress counts the parts already taken: with partNum 50 and residuePartNum 20 the bar
        // stands at 30 of 50.
        progressBar.progress = item.partNum - item.residuePartNum
        // The division is done in Double so it is not truncated; for the same numbers the ratio is
        // 0.6 and the label reads 60%. With partNum 0 the ratio is NaN, which toInt turns into 0.
        val ratio = (item.partNum.toDouble() - item.residuePartNum) / item.partNum
        val tvRatio = helper.getView<TextView>(R.id.duobaobili)
        tvRatio.text = "进度 ${(ratio * 100).toInt()}% 剩余 ${item.residuePartNum} 份"

        val duobaofenmian = helper.getView<ImageView>(R.id.duobaofenmian)
        OdinGlideModule.load(mContext,item.thumbnail,duobaofenmian,R.drawable.shape_cover)

        val totalFene = helper.getView<TextView>(R.id.totalFene)
        totalFene.text = "总需份额${item.partNum}份"

        val duobaoStatus = helper.getView<ImageView>(R.id.duobaoStatus)
        val btnLiJiCanYu = helper.getView<TextView>(R.id.btnLiJiCanYu)
        val yaojiangdaojishi = helper.getView<TextView>(R.id.yaojiangdaojishi)
        val cyfe = helper.getView<TextView>(R.id.cyfe)
        val kaiqidaojishi = helper.getView<TextView>(R.id.kaiqidaojishi)
        val kqdjs = helper.getView<TextView>(R.id.kqdjs)
        (yaojiangdaojishi.tag as? CountDownTimer)?.cancel()
        yaojiangdaojishi.tag = null
        (kqdjs.tag as? CountDownTimer)?.cancel()
        kqdjs.tag = null

        //夺宝活动的操作状态 1进入普通状态 2立即参与(登录状态下) 3等待揭晓(登录状态下),
        // 4已揭晓(登录状态下) 5开启倒计时(未到开启时间),其他以上情况正常显示(替换掉status)
        when (item.operationStatus) {
            // Statuses 1 and 2 share one layout: the join button and progress are visible, and all
            // countdowns are hidden.
            1, 2 -> {
                duobaoStatus.setImageResource(R.drawable.progress)//进度图
                btnLiJiCanYu.visibility = View.VISIBLE//立即参与
                yaojiangdaojishi.visibility = View.INVISIBLE//摇奖倒计时
                progressBar.visibility = View.VISIBLE//进度条
                tvRatio.visibility = View.VISIBLE//比例
                totalFene.visibility = View.VISIBLE//总份额
                cyfe.visibility = View.INVISIBLE//参与份额
                kaiqidaojishi.visibility = View.INVISIBLE//开奖倒计时
                kqdjs.visibility = View.INVISIBLE//开奖倒计时短
            }
            3 -> {
                //等待揭晓(登录状态下),
                duobaoStatus.setImageResource(R.drawable.prize)//获奖图
                btnLiJiCanYu.visibility = View.INVISIBLE//立即参与
                yaojiangdaojishi.visibility = View.VISIBLE//摇奖倒计时
                // The draw countdown starts only for a positive expectedTime; otherwise the view
                // is made visible without a timer.
                if (item.expectedTime > 0) {
                    yaojiangdaojishi.tag = CountTimer3(yaojiangdaojishi,item.expectedTime).apply { start() }
                }
                progressBar.visibility = View.VISIBLE//进度条
                tvRatio.visibility = View.VISIBLE//比例
                totalFene.visibility = View.VISIBLE//总份额
                cyfe.visibility = View.INVISIBLE//参与份额
                kaiqidaojishi.visibility = View.INVISIBLE//开奖倒计时
                kqdjs.visibility = View.INVISIBLE//开奖倒计时短
            }
            5 -> {
                //待开启状态（操作状态5）
                duobaoStatus.setImageResource(R.drawable.daikaiqi)//待开启图
                btnLiJiCanYu.visibility = View.INVISIBLE//立即参与
                yaojiangdaojishi.visibility = View.INVISIBLE//摇奖倒计时
                progressBar.visibility = View.INVISIBLE//进度条
                tvRatio.visibility = View.INVISIBLE//比例
                totalFene.visibility = View.INVISIBLE//总份额
                cyfe.visibility = View.INVISIBLE//参与份额
                kaiqidaojishi.visibility = View.VISIBLE//开奖倒计时
                kqdjs.visibility = View.VISIBLE//开奖倒计时短
                // The end callback changes the shared item and asks for a rebind at the holder's
                // layout position, read when the timer finishes, so the row then falls into the
                // status 1 branch.
                kqdjs.tag = CountTimer3(kqdjs,item.publishTime, object : EndTimeCallback {
                    override fun callback() {
                        item.operationStatus = 1
                        notifyItemChanged(helper.layoutPosition)
                    }
                }).apply { start() }
            }
            else -> {
                //正常
                duobaoStatus.setImageResource(R.drawable.progress)//进度图
                // Status 4 and any other value land here: the join button is hidden, progress is
                // shown, and the participation share count is added.
                btnLiJiCanYu.visibility = View.INVISIBLE//立即参与
                yaojiangdaojishi.visibility = View.INVISIBLE//摇奖倒计时
                progressBar.visibility = View.VISIBLE//进度条
                tvRatio.visibility = View.VISIBLE//比例
                totalFene.visibility = View.VISIBLE//总份额
                cyfe.visibility = View.VISIBLE//参与份额
                cyfe.text = "参与份额 ${item.participationNum}份"
                kaiqidaojishi.visibility = View.INVISIBLE//开奖倒计时
                kqdjs.visibility = View.INVISIBLE//开奖倒计时短
            }
        }
    }
}
