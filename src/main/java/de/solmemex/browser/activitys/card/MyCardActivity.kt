/*
 * Shows a card-membership screen. The base activity inflates getLayout and calls initView, which
 * sets up the toolbar, the greeting and the layout managers of both lists; initData then asks
 * MyCardPresenter to load the card. The presenter fills the screen through the IMyCardView
 * setters, with the activity as its own view via createView. powerTextColor is shared state:
 * setCardType writes it and setCardPowers reads it, so the type must be set before the powers for
 * the colour to apply.
 */
package de.solmemex.browser.activitys.card

import android.content.Context
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.adapter.CardPowerAdapter
import de.solmemex.browser.adapter.PowerDescAdapter
import de.solmemex.browser.api.net.vo.PowerDesc
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IMyCardView
import de.solmemex.browser.present.MyCardPresenter
import de.solmemex.browser.utils.userName

class MyCardActivity : BaseOdinActivity<IMyCardView, MyCardPresenter>(), IMyCardView {
    override fun createPresenter(): MyCardPresenter {
        return MyCardPresenter()
    }

    override fun createView(): IMyCardView {
        return this
    }

    override fun setLastTime(d: String, h: String, m: String) {
        // Each part goes through Integer.parseInt, which throws on non-numeric text. When all
        // three are zero or below, for example "0", "0", "0", a fixed placeholder in a highlight
        // colour replaces the countdown.
        if (Integer.parseInt(d) <= 0 && Integer.parseInt(h) <= 0 && Integer.parseInt(m) <= 0) {
            findViewById<TextView>(R.id.lastTime).setTextColor(resources.getColor(R.color.color_C6B177))
            findViewById<TextView>(R.id.lastTime).setText("正在核实")
        } else {
            // d, h and m are passed as format arguments of the time string resource, and the
            // result is rendered as HTML so markup in the resource can style the numbers.
            findViewById<TextView>(R.id.lastTime).setText(Html.fromHtml(String.format(getString(R.string.time, d, h, m))))
        }
    }

    /**
     * Status 0 shows the countdown row. Statuses 1 and 2 show a coloured message instead and also
     * hide the hash row and the progress bar. Any other value leaves visibility alone but still
     * sets the status text to empty and gray.
     */
    override fun setActiveStatus(status: Int) {
        var text = ""
        var textColor: Int = resources.getColor(R.color.windowGrayM)
        when (status) {
            0 -> {
                findViewById<TextView>(R.id.lastTimeStatus).visibility = View.GONE
                findViewById<RelativeLayout>(R.id.rlLastTime).visibility = View.VISIBLE
            }
            1 -> {
                text = "恭喜您，奖励算力已发放至您的账号"
                textColor = resources.getColor(R.color.color_1BCE5F)

                findViewById<TextView>(R.id.lastTimeStatus).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlLastTime).visibility = View.GONE

                findViewById<RelativeLayout>(R.id.rlHash).visibility = View.GONE
                findViewById<ProgressBar>(R.id.myCardProgress).visibility = View.GONE
            }
            2 -> {
                text = "很遗憾，您未在七日内完成算力达标任务"
                textColor = resources.getColor(R.color.color_FF2D2D)

                findViewById<TextView>(R.id.lastTimeStatus).visibility = View.VISIBLE
                findViewById<RelativeLayout>(R.id.rlLastTime).visibility = View.GONE

                findViewById<RelativeLayout>(R.id.rlHash).visibility = View.GONE
                findViewById<ProgressBar>(R.id.myCardProgress).visibility = View.GONE
            }
        }
        findViewById<TextView>(R.id.lastTimeStatus).text = text
        findViewById<TextView>(R.id.lastTimeStatus).setTextColor(textColor)
    }

    /**
     * The defaults describe the black card. Types 0 and unknown switch the name colour to
     * windowLight. Types 1 and 2 choose the gold or white background and change the label. Unknown
     * types leave powerTextColor as it was.
     */
    override fun setCardType(type: Int) {
        var cardType = "黑"
        var cardColor = R.color.color_black_121212
        var cardBg = R.drawable.blackcard_bg_black
        when (type) {
            0 -> {
                powerTextColor = R.color.color_999999
                cardColor = R.color.windowLight
            }
            1 -> {
                cardBg = R.drawable.blackcard_bg_gold//金
                powerTextColor = R.color.color_666666
                cardType = "金"
            }
            2 -> {
                cardBg = R.drawable.blackcard_bg_white//银
                powerTextColor = R.color.color_666666
                cardType = "银"
            }
            else -> cardColor = R.color.windowLight
        }
        findViewById<RelativeLayout>(R.id.rlMyCard).setBackgroundResource(cardBg)
        findViewById<TextView>(R.id.myCardName).setTextColor(resources.getColor(cardColor))
        // setCardName writes to the same cardType view, so whichever of the two runs last decides
        // the text.
        findViewById<TextView>(R.id.cardType).text = String.format("您已参加%s卡用户成长计划", cardType)
    }

    override fun setCardName(name: String) {
        findViewById<TextView>(R.id.myCardName).text = name
        findViewById<TextView>(R.id.commTitle).text = name

        findViewById<TextView>(R.id.activePlan).text = name + "活动详情"
        findViewById<TextView>(R.id.cardType).text = "您已参加" + name
    }

    override fun setCardPowers(powers: List<String>) {
        // The colour is read once, when the adapter is built. A later setCardType does not
        // recolour this list.
        findViewById<RecyclerView>(R.id.rvMyCardPower).adapter = CardPowerAdapter(this.mContext, powers, powerTextColor)
    }

    override fun setCardPowerDescs(descs: List<PowerDesc>) {
        findViewById<RecyclerView>(R.id.rvMyCardPowerDesc).adapter = PowerDescAdapter(descs)
    }

    override fun setHash(totalHash: Double, lastHash: Double) {
        // lastHash is the amount still missing. At zero or below, a reached message replaces the
        // number.
        if (lastHash <= 0) {
            findViewById<TextView>(R.id.myCardLastHash).text = "算力已达标"
        } else {
            val lastHashStr = lastHash.toString() + " 算力"
            val sps = SpannableString(lastHashStr)
            // The span covers only the last two characters, the unit. For example, 12.5 becomes
            // "12.5 算力" and only "算力" is tinted.
            sps.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_8793AC)),
                    sps.length - 2, sps.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            findViewById<TextView>(R.id.myCardLastHash).text = sps
        }
        // Both values are truncated by toInt. For example, total 100.0 and remaining 30.0 give max
        // 100 and progress 70.
        findViewById<ProgressBar>(R.id.myCardProgress).max = totalHash.toInt()
        setHashProgress((totalHash - lastHash).toInt())
    }

    override fun setHashProgress(progress: Int) {
        findViewById<ProgressBar>(R.id.myCardProgress).progress = progress
    }

    override fun getLayout(): Int {
        return R.layout.activity_my_card
    }

    override fun initView() {
        initToolbar(findViewById<Toolbar>(R.id.commToolBar), null)
        findViewById<TextView>(R.id.cardOwner).text = "尊敬的$userName"
        findViewById<RecyclerView>(R.id.rvMyCardPower).layoutManager = LinearLayoutManager(mContext)
        findViewById<RecyclerView>(R.id.rvMyCardPowerDesc).layoutManager = LinearLayoutManager(mContext)
    }

    override fun initData() {
        presenter.getMyCard()
    }

    companion object {
        /**
         * No extras are passed, so all content comes from the presenter.
         */
        fun startMyCardActivity(context: Context) {
            context.startActivity(Intent(context, MyCardActivity::class.java))
        }
    }

    /**
     * This default stays in use until setCardType assigns a type-specific colour.
     */
    var powerTextColor = R.color.windowLight
}
