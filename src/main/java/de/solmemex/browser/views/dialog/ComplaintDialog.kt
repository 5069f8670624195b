/*
 * Reuses the comment dialog's layout, position and listener for a complaint, and changes only the
 * input hint and the button label.
 */
package de.solmemex.browser.views.dialog

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import de.solmemex.browser.R

class ComplaintDialog(context: Context, listenber: CommentDialog.OnCommentListenber) : CommentDialog(context, listenber) {
    /**
     * This override replaces the parent's initView without calling super, so it wires the same
     * trimmed, non-empty check onto the publish button itself.
     */
    override fun initView() {
        findViewById<EditText>(R.id.edComment).hint = context.getString(R.string.vomit)
        findViewById<TextView>(R.id.tvPublish).text=context.getString(R.string.app_ok)
        findViewById<TextView>(R.id.tvPublish).setOnClickListener {
            var comment = findViewById<EditText>(R.id.edComment).text.toString().trim()

            if (comment.isEmpty()) {
                Toast.makeText(context, context.getString(R.string.input_content), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            commentListenber.comment(comment)
        }
    }
}
