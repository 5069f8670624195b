package de.solmemex.browser.activitys.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/**
 * The older screens' way to bind a phone: BindPhoneActivity does the binding, and its result is
 * passed back to the caller.
 */
class PlanBindActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            startActivityForResult(Intent(this, BindPhoneActivity::class.java).putExtra("oldPhone", de.solmemex.browser.utils.getUser()?.phone ?: ""), BIND_REQUEST)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == BIND_REQUEST) {
            setResult(resultCode, data)
            finish()
        }
    }

    companion object {
        private const val BIND_REQUEST = 1
    }
}
