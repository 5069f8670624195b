@file:JvmName("AddressKt")

package de.solmemex.browser.api.net.vo.duobao

import android.content.Context

// Reads the bundled area.json asset line by line into a single string
fun getAssetsFileText(context: Context, fileName: String): String {
    val sb = StringBuilder()
    val assets = context.assets.open("area.json")
    // useLines closes the stream, and lines are joined without line breaks.
    assets.reader().useLines {
        it.forEach {
            sb.append(it)
        }
    }

    return sb.toString()
}
