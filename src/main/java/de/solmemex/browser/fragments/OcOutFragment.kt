/*
 * Tags this order tab with type "out" and holds one shared instance built on demand.
 */
package de.solmemex.browser.fragments

/**
 *
 * desc   : 转出订单Fragment
 *
 */
class OcOutFragment : BaseOcFragment<Any, Any>() {
    override fun getType(): String = "out"
    companion object {
        val instance: OcOutFragment by lazy { OcOutFragment() }
    }
}
