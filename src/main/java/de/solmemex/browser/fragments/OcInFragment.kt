/*
 * Tags this order tab with type "in" and keeps one lazily built shared instance.
 */
package de.solmemex.browser.fragments

/**
 *
 * desc   : 收入转入订单Fragment
 *
 */
class OcInFragment : BaseOcFragment<Any, Any>() {
    override fun getType(): String = "in"
    companion object {
        val instance: OcInFragment by lazy { OcInFragment() }
    }
}
