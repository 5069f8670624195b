/*
 * Signs a user in. The login button asks the presenter to log in, and the presenter pulls the
 * trimmed account and password back through getAccount and getPassword and reports success through
 * loginSuccess. Callers open this screen with startLoginActivity. On success they receive
 * RESULT_OK with a licenceStatus extra, and the back icon gives RESULT_CANCELED. The register and
 * password recovery screens open on top of it with startActivity, so it stays underneath while
 * they run.
 */
package de.solmemex.browser.activitys.user

import android.app.Activity
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.umeng.analytics.MobclickAgent

import de.solmemex.browser.R
import de.solmemex.browser.base.BaseOdinActivity
import de.solmemex.browser.iview.ILoginView
import de.solmemex.browser.present.LoginPresenter

/**
 * 登录界面
 *
 */
class LoginActivity : BaseOdinActivity<ILoginView, LoginPresenter>(), ILoginView {

    companion object {

        fun startLoginActivity(context: Activity) {
            // Request code 1212 is what the caller's onActivityResult must match to pick up the
            // login outcome.
            context.startActivityForResult(Intent(context, LoginActivity::class.java), 1212)
        }
    }

    override fun getLoadingText(): String = getString(R.string.logging_in)

    override fun createView(): ILoginView {
        return this
    }

    override fun createPresenter(): LoginPresenter =  LoginPresenter()

    override fun initData() {
    }

    override fun getLayout(): Int = R.layout.activity_login

    override fun showBindEth(): Boolean {
        return false
    }

    override fun getAccount(): String = findViewById<EditText>(R.id.edLoginAccount).text.trim().toString()

    /**
     * The password is trimmed too, so leading or trailing spaces the user typed are never sent.
     */
    override fun getPassword(): String = findViewById<EditText>(R.id.edLoginPassword).text.trim().toString()

    override fun loginSuccess(loginName: String, licenceStatus: Int) {
        showShortToast(getString(R.string.login_successful))
        // Records the sign-in under the login name in the Umeng analytics profile.
        MobclickAgent.onProfileSignIn(loginName)
        val intent = Intent()
        intent.putExtra("licenceStatus", licenceStatus)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    override fun initView() {
        findViewById<Button>(R.id.btnLogin).setOnClickListener(object : android.view.View.OnClickListener{
            override fun onClick(view: android.view.View) {
                presenter.login()
            }

        })

        findViewById<TextView>(R.id.tvRegister).setOnClickListener(object : android.view.View.OnClickListener{
            override fun onClick(view: android.view.View) {
                startActivity(Intent(mContext,RegisterActivity::class.java))
            }

        })
        findViewById<TextView>(R.id.tvRetrievePassword).setOnClickListener(object : android.view.View.OnClickListener{
            override fun onClick(view: android.view.View) {
                startActivity(Intent(mContext,RetrievePasswordActivity::class.java))
            }

        })

        findViewById<ImageView>(R.id.ivBack).setOnClickListener(object : android.view.View.OnClickListener{
            override fun onClick(view: android.view.View) {
                // An explicit cancel lets the caller tell a dismissed login apart from a
                // successful one.
                setResult(Activity.RESULT_CANCELED)
                finish()
            }

        })
    }
}
