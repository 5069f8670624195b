/*
 * Holds a name, a phone number and two address strings, all empty by default.
 */
package de.solmemex.browser.api.net.vo.duobao

class Address {
    var addressInfo = ""

    var address = ""

    var phone = ""

    var name = ""
}
