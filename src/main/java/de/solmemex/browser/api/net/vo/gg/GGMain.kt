/*
 * Record implementing java.io.Serializable, so instances can be written with Java serialization;
 * createTimeLong is its only Long field.
 */
package de.solmemex.browser.api.net.vo.gg

import java.io.Serializable

class GGMain : Serializable {
    var createTimeLong: Long = 0L
    var month: Int = 0
    var type: Int = 0
    var smelteryId: String = ""
    var smelteryName: String = ""
    var userAddress: String = ""
}
