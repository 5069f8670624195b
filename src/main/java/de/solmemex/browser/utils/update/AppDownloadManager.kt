/*
 * Downloads an APK through the system DownloadManager into the app's external Downloads directory
 * and opens the package installer when the download finishes. downloadApk enqueues the request and
 * keeps its id. The DownloadReceiver, registered in onResume and removed in onPause, then calls
 * downloadComplele, which installs only for that id. From Android O on, install permission is
 * checked first; without it the unknown-sources settings screen opens instead. The activity must
 * still be alive whenever a method runs.
 */
package de.solmemex.browser.utils.update

import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import android.support.v4.content.FileProvider

import de.solmemex.browser.R
import de.solmemex.browser.api.net.base.ApiBuilder

import java.io.File
import java.lang.ref.WeakReference

class AppDownloadManager(activity: Activity) : DownloadReceiver.DownloadCompleteListener{

    private val tag = "AppDownloadManager"
    /**
     * Id from enqueue, 0 before any download; each new download replaces it, so only the latest
     * one can trigger an install.
     */
    private var mReqId: Long = 0
    private var weakReference: WeakReference<Activity>
    private var mDownloadManager: DownloadManager
    private var mDownloadReceiver: DownloadReceiver
    private var apkName: String

    init {
        weakReference = WeakReference(activity)
        mDownloadManager = weakReference.get()?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        mDownloadReceiver = DownloadReceiver()
        mDownloadReceiver.downloadCompleteListener = this
        // Name shared by downloadApk and getUri so both reach one file, e.g. an app_name of
        // "Browser" gives "Browser.apk".
        apkName = weakReference.get()?.getString(R.string.app_name) + ".apk"
    }

    fun downloadApk(apkUrl: String, title: String, desc: String) {
        val externalFilesDir = weakReference.get()!!.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val destinationFile = File(externalFilesDir, apkName)
        // Removing an earlier file keeps the fixed path that getUri resolves pointing at this
        // download.
        if (destinationFile.exists()) {
            destinationFile.delete()
        }
        val uri = Uri.parse(ApiBuilder.route(apkUrl))
        val request = DownloadManager.Request(uri)
        request.setTitle(title)
        request.setDescription(desc)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        request.setDestinationInExternalFilesDir(weakReference.get(), Environment.DIRECTORY_DOWNLOADS, apkName)

        //apk类型
        request.setMimeType("application/vnd.android.package-archive")

        mReqId = mDownloadManager.enqueue(request)
    }

    fun cancel() {
        mDownloadManager.remove(mReqId)
    }

    fun onResume() {
        weakReference.get()!!.registerReceiver(mDownloadReceiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
    }

    fun onPause() {
        weakReference.get()!!.unregisterReceiver(mDownloadReceiver)
    }

    override fun downloadComplele(context: Context, intent: Intent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            installApk(context, intent)
        } else {
            val isOk = weakReference.get()!!.getPackageManager().canRequestPackageInstalls()
            if (isOk) {
                installApk(context, intent)
            } else {
                val packageURI = Uri.parse("package:" + weakReference.get()!!.getPackageName())
                var intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI)
                weakReference.get()!!.startActivityForResult(intent, 1000)
            }
        }
    }

    private fun installApk(context: Context, intent: Intent) {
        // -1 is used when the extra is missing; any id other than mReqId returns without
        // installing.
        val reqId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
        if (reqId != mReqId) {
            return
        }

        val installIntent = Intent()
        installIntent.action = Intent.ACTION_VIEW
        // NEW_TASK is needed because the context comes from the broadcast and need not be an
        // activity.
        installIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        installIntent.setDataAndType(getUri(context), "application/vnd.android.package-archive")
        context.startActivity(installIntent)
    }

    private fun getUri(context: Context): Uri? {
        val externalFilesDir = weakReference.get()!!.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        val file = File(externalFilesDir, apkName)
        var uri: Uri? = null
        // From N on, handing a file URI to another app throws FileUriExposedException, so a
        // FileProvider content URI is used, with read access granted in installApk.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            uri = Uri.fromFile(file)
        } else {
            // Must equal the authority of a FileProvider declared in the manifest whose paths
            // cover this directory.
            val authority = "de.solmemex.browser.fileprovider"
            uri = FileProvider.getUriForFile(context, authority, file)
        }
        return uri
    }
}
