/*
 * Copies the link found under a long press to the clipboard and shows it in a toast. It runs as a
 * Handler, so the copying happens when the message carrying the link arrives on the handler's
 * thread.
 */
package de.solmemex.browser.browser;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import de.solmemex.browser.views.widget.OdinToast;
import de.solmemex.browser.web.OdinWebView;

/**
 * Receives the link under a long press (OdinWebView.onLongPress -> requestFocusNodeHref) and
 * copies it to the clipboard.
 */
public class OdinClickHandler extends Handler {
    private final OdinWebView webView;

    public OdinClickHandler(OdinWebView webView) {
        super();
        this.webView = webView;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // The link arrives under the "url" key of the message data. An empty or missing link does
        // nothing.
        String url = message.getData().getString("url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Context context = webView.getContext();
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("url", url));
            OdinToast.show(context, "链接已复制：" + url);
        }
    }
}
