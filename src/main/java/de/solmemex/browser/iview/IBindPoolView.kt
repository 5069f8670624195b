/*
 * Supplies an invitation code String and exposes finishCode to close the screen.
 */
package de.solmemex.browser.iview

interface IBindPoolView : IBaseView {

    /**
     * 获取邀请码
     */
    fun getInvitation():String

    /**
     * 关闭
     */
    fun finishCode()
}
