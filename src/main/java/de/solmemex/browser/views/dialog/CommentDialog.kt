/*
 * A bottom-anchored input dialog in the inputDialog style. Tapping publish trims the typed text
 * and hands it to the OnCommentListenber, or shows a toast when nothing is left. The dialog stays
 * open after publishing; closing it is left to the listener or the user.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import de.solmemex.browser.R

/**
 * 留言对话框
 */
open class CommentDialog(context: Context, listenber: OnCommentListenber) : BaseDialog(context, R.style.inputDialog) {

    var commentListenber = listenber

    override fun gravity(): Int {
        return Gravity.BOTTOM
    }

    override fun laoutId(): Int {
        return R.layout.dialog_comment
    }

    override fun initView() {
        findViewById<TextView>(R.id.tvPublish).setOnClickListener {

            var comment = findViewById<EditText>(R.id.edComment).text.toString().trim()

            // Whitespace-only input counts as empty because the text was trimmed first.
            if (comment.isEmpty()) {
                Toast.makeText(context, context.getString(R.string.input_content), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            commentListenber.comment(comment)
        }
    }


    interface OnCommentListenber {
        fun comment(content: String)
    }

}
