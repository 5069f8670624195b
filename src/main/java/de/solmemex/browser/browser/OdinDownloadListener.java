/*
 * Turns a download that the page starts into a system DownloadManager job. The file is named from
 * its URL, its Content-Disposition header and its MIME type.
 */
package de.solmemex.browser.browser;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.URLUtil;

import com.orhanobut.logger.Logger;
import com.tencent.smtt.sdk.DownloadListener;

import de.solmemex.browser.views.widget.OdinToast;

/**
 * Hands a file the page wants to download to the system DownloadManager (saved to Downloads).
 */
public class OdinDownloadListener implements DownloadListener {
    private final Context context;

    public OdinDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // Prefers a name given by Content-Disposition and otherwise builds one from the URL's
        // path.
        String fileName = URLUtil.guessFileName(url, contentDisposition, mimeType);
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Sends the page's user agent, so the server sees the same client that loaded the
            // page.
            request.addRequestHeader("User-Agent", userAgent);
            request.setMimeType(mimeType);
            request.setTitle(fileName);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            OdinToast.show(context, "开始下载：" + fileName);
        } catch (Exception e) {
            Logger.w("download failed: " + url);
            OdinToast.show(context, "下载失败");
        }
    }
}
