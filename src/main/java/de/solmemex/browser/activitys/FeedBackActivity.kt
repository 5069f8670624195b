/*
 * Feedback form. The submit button checks the length of the trimmed text, hides the keyboard and
 * asks FeedbackPresenter to send it; the presenter reads the text back through getContent. On the
 * presenter's success callback the screen thanks the user and closes.
 */
package de.solmemex.browser.activitys

import android.content.Context
import android.content.Intent

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.IFeedbackView
import de.solmemex.browser.present.FeedbackPresenter
import kotlinx.android.synthetic.main.activity_feedback.*

/**
 * 意见反馈
 */
class FeedBackActivity : BaseOdinActivity<IFeedbackView, FeedbackPresenter>(), IFeedbackView {

    override fun createPresenter() = FeedbackPresenter()

    override fun createView() = this

    override fun getLayout() = R.layout.activity_feedback

    override fun getTitleText(): String = getString(R.string.feedback)

    override fun initView() {
        initToolbar(commToolBar, commTitle)
        btnFeedback.setOnClickListener {
            // 反馈内容不能少于10个字
            if (getContent().length < 10) {
                showShortToast(getString(R.string.feed_tip))
            } else {
                hideSoftInput(etFeedback)
                presenter.feedback()
            }
        }
    }

    override fun initData() {
    }

    // Trimmed, so the length check counts only the text between the outer spaces; e.g. "   abc   "
    // counts as 3.
    override fun getContent() = etFeedback.text.toString().trim()

    override fun feedbackSuccess() {
        showShortToast("反馈成功，感谢您的意见")
        finish()
    }

    companion object {
        fun startFeedBackActivity(context: Context) {
            context.startActivity(Intent(context, FeedBackActivity::class.java))
        }
    }
}
