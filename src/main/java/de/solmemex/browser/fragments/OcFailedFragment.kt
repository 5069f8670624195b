/*
 * Tags this order tab with type "fail"; its shared instance is built on first access.
 */
package de.solmemex.browser.fragments

/**
 *
 * desc   : 失败订单Fragment
 *
 */
class OcFailedFragment : BaseOcFragment<Any, Any>() {
    override fun getType(): String = "fail"
    companion object {
        val instance: OcFailedFragment by lazy { OcFailedFragment() }
    }
}
