/*
 * Wraps one address string, which cannot be changed once the object is built.
 */
package de.solmemex.browser.api.net.vo

class AddressBean(
    val address: String
)
