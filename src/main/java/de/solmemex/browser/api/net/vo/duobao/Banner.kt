/*
 * Holds only an image string, which is empty until it is set.
 */
package de.solmemex.browser.api.net.vo.duobao

class Banner {
    var image = ""
}
