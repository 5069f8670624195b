/*
 * Forwards every broadcast it receives to downloadCompleteListener and drops it when no listener
 * is set; AppDownloadManager sets itself as listener and registers this receiver for
 * download-complete broadcasts.
 */
package de.solmemex.browser.utils.update

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class DownloadReceiver : BroadcastReceiver() {
    var downloadCompleteListener: DownloadCompleteListener? = null

    override fun onReceive(context: Context, intent: Intent) {
        if (null == downloadCompleteListener) {
            return
        }
        downloadCompleteListener!!.downloadComplele(context, intent)
    }
    
    interface DownloadCompleteListener {
        open fun downloadComplele(context: Context, intent: Intent)
    }
}
