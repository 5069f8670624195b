package de.solmemex.browser.utils

import android.content.Context
import android.widget.Toast
import com.qiyukf.unicorn.api.Unicorn
import de.solmemex.browser.api.net.vo.LoginInfo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Customer-service chat (QiYu "Unicorn" SDK): set up once by OdinApplication, told who the user is
 * after every login (null after logout), and opened from the "contact service" entries.
 */
class UnicornUtil {
    companion object {
        private const val APP_KEY = "YOUR_QIYU_APPKEY"
        private const val TITLE = "在线客服"

        fun init(context: Context) {
            Unicorn.init(context.applicationContext, APP_KEY)
        }

        /** The user id, plus name, phone, avatar and wallet address as key/value items. */
        fun setUserInfo(loginInfo: LoginInfo?) {
            if (loginInfo == null) {
                Unicorn.logout()
                return
            }
            val name = if (loginInfo.user_name.isNullOrEmpty()) loginInfo.loginName else loginInfo.user_name
            val data = JSONArray()
                .put(item("real_name", name))
                .put(item("mobile_phone", loginInfo.phone))
                .put(item("avatar", loginInfo.headUrl))
                .put(item("eth_address", loginInfo.eth_address))
            Unicorn.setUserInfo(loginInfo.user_id.toString(), data.toString())
        }

        /** source names the screen the chat is opened from. */
        fun openServiceActivity(context: Context, source: String) {
            if (!Unicorn.openServiceActivity(context, TITLE, source)) {
                Toast.makeText(context, "客服暂不可用", Toast.LENGTH_SHORT).show()
            }
        }

        private fun item(key: String, value: String?) = JSONObject().put("key", key).put("value", value ?: "")
    }
}
