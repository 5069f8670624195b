/*
 * Tags this order tab with type "all" and keeps one lazily built shared instance.
 */
package de.solmemex.browser.fragments

/**
 *
 * desc   : 全部订单Fragment
 *
 */
class OcAllFragment : BaseOcFragment<Any, Any>() {
    override fun getType(): String = "all"
    companion object {
        val instance: OcAllFragment by lazy { OcAllFragment() }
    }
}
