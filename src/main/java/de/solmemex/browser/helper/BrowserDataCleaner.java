/*
 * Static helpers that wipe the browser's stored data. None of them keep state between calls. The
 * bookmark and history helpers each open a RecordAction, list every stored record, delete the
 * records one at a time and then close it. The cache helper walks the app's cache folder
 * recursively. The cookie helper works through the WebView CookieManager.
 */
package de.solmemex.browser.helper;

import android.content.Context;
import android.webkit.CookieManager;

import de.solmemex.browser.db.Record;
import de.solmemex.browser.db.RecordAction;

import java.io.File;

/**
 * Clears the browser's stored data: bookmarks and history (RecordAction), the cache folder and
 * the cookies.
 */
public class BrowserDataCleaner {

    public static void clearBookmarks(Context context) {
        RecordAction action = new RecordAction(context);
        action.open(true);
        for (Record record : action.listBookmarks()) {
            action.deleteBookmark(record);
        }
        action.close();
    }

    public static void clearHistory(Context context) {
        RecordAction action = new RecordAction(context);
        action.open(true);
        for (Record record : action.listHistory()) {
            action.deleteHistory(record);
        }
        action.close();
    }

    public static void clearCache(Context context) {
        delete(context.getCacheDir());
    }

    public static void clearCookie() {
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();
    }

    /**
     * Children are deleted first, so each directory is already empty when its own delete runs.
     * Only the entries inside the cache folder are removed; the cache folder itself is kept.
     * listFiles gives null for a missing folder or a read error, and then nothing is deleted.
     */
    private static void delete(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) delete(file);
            file.delete();
        }
    }
}
