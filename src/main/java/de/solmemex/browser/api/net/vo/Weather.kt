package de.solmemex.browser.api.net.vo

import java.io.Serializable

/**
 * Current weather of a city. Serializable for the InternalStorageUtil cache.
 */
class Weather : Serializable {
    //天气状况
    var condTxt: String = ""
    var pm25: String = ""
    //空气质量
    var qlty: String = ""
    //温度
    var tmp: String = ""
}
