/*
 * Stores and reads three on/off flags through the file-level put and getBoolean helpers. The super
 * node flag also reads true once the current time reaches END_TIME, and the pool flag reads false
 * whenever isLogined returns false.
 */
package de.solmemex.browser.utils

object ActiveUtil {

    //关闭超级节点的时间
    private val END_TIME = 1578499199000L

    //保存超级节点的状态
    fun putSuperNodeStatus(isClose: Boolean) {
        put("superNodeIsClose", isClose)
    }

    // 超级节点是否关闭
    fun superNodeIsClose(): Boolean {
        if (getBoolean("superNodeIsClose")) {
            return true
        }
        return System.currentTimeMillis() >= END_TIME
    }

    //超级节点是否打开了黑卡赛道
    fun blackCardIsOpen(): Boolean {
        return getBoolean("blackCardIdOpen")
    }

    //保存黑卡赛道的状态
    fun putBlackCardStatus(isOpen: Boolean) {
        put("blackCardIdOpen", isOpen)
    }

    //统一管理矿池是否开启
    fun poolIsOpen(): Boolean {
        if (!isLogined()) {
            return false
        }
        return getBoolean("poolIsOpen")
    }

    fun putPoolStatus(isOpen: Boolean) {
        put("poolIsOpen", isOpen)
    }
}
