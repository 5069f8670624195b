package de.solmemex.browser.utils

import de.solmemex.browser.api.net.vo.LoginInfo
import de.solmemex.browser.db.ETHWallet
import de.solmemex.browser.utils.web3j.WalletDaoUtils

/**
 * The signed-in user and the chosen wallet, kept in the SPUtil preferences. The user is stored
 * whole (LoginInfo is Serializable); each update* changes one field of it and stores it again.
 * The login flag is kept apart: the presenters set it last, after every other value is stored.
 * The properties (user, moneyAddress, ...) read the same values as the getters of the same name.
 */
private const val USER = "user"
private const val LOGIN = "isLogin"
private const val INVITE_CODE = "inviteCode"
private const val INVITE_CODE_STATUS = "inviteCodeStatus"
private const val FORM_ADDRESS = "formAddress"
private const val MONEY_ADDRESS = "moneyAddress"
private const val WALLET_NAME = "walletName"

/** Download page of the app; shared posters carry it with the user's invite code. */
private const val SHARE_URL = "http://download.appsite.example/?inviteCode="

fun saveUser(loginInfo: LoginInfo?) = putObject(USER, loginInfo)

fun getUser(): LoginInfo? = getObject<LoginInfo>(USER)

val user: LoginInfo?
    @JvmName("currentUser") get() = getUser()

/** Logout: the user, the login flag and the values that came with the login are removed. */
fun removeUser() {
    remove(USER)
    remove(INVITE_CODE)
    remove(INVITE_CODE_STATUS)
    remove(FORM_ADDRESS)
    saveLogin(false)
    UnicornUtil.setUserInfo(null)
}

fun saveLogin(isLogin: Boolean) = put(LOGIN, isLogin)

fun getIsLogin(): Boolean = getBoolean(LOGIN)

fun isLogined(): Boolean = getIsLogin() && getUser() != null

val isLogin: Boolean
    get() = isLogined()

fun getToken(): String = getUser()?.token ?: ""

fun getUserId(): String = getUser()?.user_id?.toString() ?: ""

fun getUserName(): String = getUser()?.user_name ?: ""

val userName: String
    @JvmName("currentUserName") get() = getUserName()

val userHead: String?
    get() = getUser()?.headUrl

fun getPoolName(): String? = getUser()?.poolname

fun getLicence(): String = getUser()?.licence ?: ""

fun getLicenceStatus(): Int = getUser()?.lisenceStatus ?: 0

fun getShareContent(): String = SHARE_URL + (getInviteCode() ?: "")

fun saveInviteCode(code: String?) = put(INVITE_CODE, code ?: "")

fun getInviteCode(): String? = getString(INVITE_CODE, "")?.takeIf { it.isNotEmpty() }

val inviteCode: String?
    @JvmName("currentInviteCode") get() = getInviteCode()

/** The server's inviteId: above 0 once the user has bound an invite code. */
fun saveInviteCodeStatus(status: Int) = put(INVITE_CODE_STATUS, status)

fun getInviteCodeStatus(): Int = getInt(INVITE_CODE_STATUS, 0)

val inviteCodeStatus: Int
    @JvmName("currentInviteCodeStatus") get() = getInviteCodeStatus()

fun saveFormAddress(address: String?) = put(FORM_ADDRESS, address ?: "")

fun getFormAddress(): String? = getString(FORM_ADDRESS, "")

/** Address of the chosen wallet; "" when there is none. */
fun saveMoneyAddress(address: String?) = put(MONEY_ADDRESS, address ?: "")

fun getMoneyAddress(): String = getString(MONEY_ADDRESS, "") ?: ""

val moneyAddress: String
    @JvmName("currentMoneyAddress") get() = getMoneyAddress()

fun saveWalletName(name: String?) = put(WALLET_NAME, name ?: "")

fun getWalletName(): String = getString(WALLET_NAME, "") ?: ""

/** The stored wallet of the money address, or null. */
fun getETHWallet(): ETHWallet? = WalletDaoUtils.queryWalletByAddress(getMoneyAddress())

private inline fun updateUser(change: LoginInfo.() -> Unit) {
    getUser()?.let {
        it.change()
        saveUser(it)
    }
}

fun updateHead(url: String) = updateUser { headUrl = url }

fun updateLicenceStatus(status: Int) = updateUser { lisenceStatus = status }

fun updateLoginname(name: String) = updateUser { loginName = name }

fun updatePhoneStatus() = updateUser { phoneStatus = 1 }

fun updateQQ(qq: String) = updateUser { this.qq = qq }

fun updateUserETHUrl(url: String) = updateUser { eth_address = url }

fun updateUserName(name: String) = updateUser { user_name = name }

fun updateUserPhone(phone: String) = updateUser { this.phone = phone }
