@file:JvmName("AddressKt")

package de.solmemex.browser.api.net.vo.duobao

import android.content.Context

// Reads the named bundled asset line by line into a single string
fun getAssetsFileText(context: Context, fileName: String): String {
    val sb = StringBuilder()
    val assets = context.assets.open(fileName)
    // useLines closes the stream, and lines are joined without line breaks.
    assets.reader().useLines {
        it.forEach {
            sb.append(it)
        }
    }

    return sb.toString()
}
