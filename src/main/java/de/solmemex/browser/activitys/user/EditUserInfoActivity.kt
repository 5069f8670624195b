/*
 * Edits a single profile value, either the nickname or the QQ number, chosen by an int extra in
 * the launching intent. initData reads that type into editType and sets up one shared text field
 * for it: title, input type, starting text, hint and length limit. The complete button hands off
 * to the presenter by the same type. The presenter reads the trimmed text back through getContent,
 * and editSuccess returns it to the caller under the same extra key it came in on.
 */
package de.solmemex.browser.activitys.user

import android.app.Activity
import android.text.InputFilter
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import de.solmemex.browser.R
import de.solmemex.browser.utils.ViewUtil
import de.solmemex.browser.utils.Constants

/**
 * 编辑个人信息
 *
 */
class EditUserInfoActivity : BaseEditUserInfoActivity() {
    /**
     * Zero until initData copies the type from the intent. The click handler and editSuccess both
     * branch on its value when they run, not when they are set up.
     */
    private var editType = 0


    override fun initView() {
        findViewById<LinearLayout>(R.id.euRoot).setPadding(0, ViewUtil.getStatusBarHeight(mContext), 0, 0)
        initToolbar(findViewById(R.id.commToolBar), findViewById(R.id.commTitle))
        findViewById<Button>(R.id.btnComplete).setOnClickListener(object : android.view.View.OnClickListener{
            override fun onClick(p0: android.view.View?) {
                when(editType) {
                    Constants.EDIT_TYPE_NICKNAME -> {
                        presenter.editNickname()
                    }
                    Constants.EDIT_TYPE_QQ -> {
                        presenter.editQQ()
                    }
                }
            }
        })
    }

    override fun initData() {

        // A missing extra falls back to nickname mode, so a launch without a type still edits the
        // nickname.
        editType = intent.getIntExtra(Constants.EDIT_TYPE, Constants.EDIT_TYPE_NICKNAME)
        when(editType) {
            Constants.EDIT_TYPE_NICKNAME -> {
                findViewById<TextView>(R.id.commTitle).text = getString(R.string.set_nickname)
                findViewById<EditText>(R.id.edContent).inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE
                val nickname = intent.getStringExtra("nickname")
                findViewById<EditText>(R.id.edContent).setText(nickname)
                findViewById<EditText>(R.id.edContent).setHint(R.string.nickname_empty)

                // Assigning filters replaces any set before, and an eleventh character is refused.
                findViewById<EditText>(R.id.edContent).filters = arrayOf(
                        InputFilter.LengthFilter(10))
            }
            Constants.EDIT_TYPE_QQ -> {
                findViewById<TextView>(R.id.commTitle).text = getString(R.string.qq_number)
                findViewById<EditText>(R.id.edContent).inputType = InputType.TYPE_CLASS_NUMBER
                val qqCode = intent.getStringExtra("qqCode")
                findViewById<EditText>(R.id.edContent).setText(qqCode)
                findViewById<EditText>(R.id.edContent).setHint(R.string.qq_empty)

                findViewById<EditText>(R.id.edContent).filters = arrayOf(
                        InputFilter.LengthFilter(11))
            }
        }

    }

    /**
     * Trims before returning, so "  Tom " is sent as "Tom" and a field of only spaces gives an
     * empty string.
     */
    override fun getContent(): String = findViewById<EditText>(R.id.edContent).text.trim().toString()

    override fun editSuccess() {
        when(editType) {
            Constants.EDIT_TYPE_NICKNAME -> {
                // Writes back into the launching intent, so the caller gets the edited value under
                // the key it supplied.
                setResult(Activity.RESULT_OK,intent.putExtra("nickname",content))
            }
            Constants.EDIT_TYPE_QQ -> {
                setResult(Activity.RESULT_OK,intent.putExtra("qqCode",content))
            }
        }
        // For a type other than the nickname or QQ this closes without setting a result.
        finish()
    }
    override fun getLayout(): Int = R.layout.activity_edit_userinfo
}
