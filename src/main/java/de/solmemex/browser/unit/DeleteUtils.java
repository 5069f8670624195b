/*
 * Wipes selected kinds of browser data: the WebView cache, cookies, web storage and app databases,
 * HTTP auth, geolocation grants and site storage folders, and preference files. On exit,
 * checkAndExecuteAutoDelete reads the user's choices from the "clear_data_settings" preferences
 * and hands them to executeDeletion. executeDeletion runs the cache, cookie, database, other and
 * settings steps in that order, and each step runs only if its flag is set. deleteDir does the
 * recursive file removal for the steps that work on directories.
 */
package de.solmemex.browser.unit;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class DeleteUtils {

    /**
     * Every flag defaults to false, so a missing entry skips that category; the toast still shows
     * whenever auto delete is on, even if all five flags are false.
     */
    public static void checkAndExecuteAutoDelete(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("clear_data_settings", Context.MODE_PRIVATE);

        if (prefs.getBoolean("auto_delete_exit", false)) {
            executeDeletion(
                    context,
                    prefs.getBoolean("delete_cache", false),
                    prefs.getBoolean("delete_cookies", false),
                    prefs.getBoolean("delete_database", false),
                    prefs.getBoolean("delete_settings", false),
                    prefs.getBoolean("delete_other", false)
            );

            Toast.makeText(context, "Daten beim Beenden automatisch bereinigt", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deletes depth-first because File.delete only removes empty directories; stops and returns
     * false at the first child that fails, leaving the remaining entries in place, and returns
     * false for a null or nonexistent path.
     */
    private static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            for (String children : dir.list()) {
                if (!deleteDir(new File(dir, children))) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    public static void executeDeletion(Context context,
                                       boolean deleteCache,
                                       boolean deleteCookies,
                                       boolean deleteDatabase,
                                       boolean deleteSettings,
                                       boolean deleteOther) {

        // The WebView profile folder sits beside the files directory under the app data root, so
        // it is "<data root>/app_webview/Default"; the database and other steps both use it.
        File webViewDir = new File(context.getFilesDir().getParent(), "app_webview/Default");

        if (deleteCache) {
            // A throwaway WebView is created only to call clearCache(true), which also clears disk
            // files, and is destroyed right away.
            WebView webView = new WebView(context);
            webView.clearCache(true);
            webView.destroy();
            deleteDir(context.getCacheDir());
            deleteDir(context.getExternalCacheDir());
        }

        if (deleteCookies) {
            CookieManager cookieManager = CookieManager.getInstance();
            SharedPreferences sharedPrefs = context.getSharedPreferences(
                    context.getPackageName() + "_preferences",
                    Context.MODE_PRIVATE
            );

            Map<String, ?> allEntries = sharedPrefs.getAll();
            Map<String, String> cookiesToKeep = new HashMap<>();

            // Sites flagged with "<site>_cookies" = true keep their cookies across the wipe
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                String key = entry.getKey();

                if (key.endsWith("_cookies") && entry.getValue() instanceof Boolean && (Boolean) entry.getValue()) {
                    String url = key.substring(0, key.lastIndexOf("_cookies"));

                    if (!url.startsWith("http")) {
                        url = "https://" + url;
                    }

                    String cookies = cookieManager.getCookie(url);

                    // A site is only kept if CookieManager currently holds cookies for it.
                    if (cookies != null && !cookies.isEmpty()) {
                        cookiesToKeep.put(url, cookies);
                    }
                }
            }

            // The kept cookies must be read before this wipe; the null callback means no result is
            // reported.
            cookieManager.removeAllCookies(null);
            cookieManager.flush();

            for (Map.Entry<String, String> entry : cookiesToKeep.entrySet()) {
                String url = entry.getKey();
                // getCookie returns "a=1; b=2", so the split and trim turn it into separate "a=1"
                // and "b=2" pairs, each set again for that URL.
                String[] cookies = entry.getValue().split(";");

                for (String cookie : cookies) {
                    cookieManager.setCookie(url, cookie.trim());
                }
            }

            // Writes the restored cookies to persistent storage.
            cookieManager.flush();
        }

        if (deleteDatabase) {
            WebStorage.getInstance().deleteAllData();

            if (webViewDir.exists()) {
                deleteDir(new File(webViewDir, "databases"));
                deleteDir(new File(webViewDir, "IndexedDB"));
            }

            // Databases whose names contain "prefs" or "webview" are skipped.
            for (String db : context.databaseList()) {
                if (!db.contains("prefs") && !db.contains("webview")) {
                    context.deleteDatabase(db);
                }
            }
        }

        if (deleteOther) {
            WebViewDatabase.getInstance(context).clearHttpAuthUsernamePassword();
            GeolocationPermissions.getInstance().clearAll();

            if (webViewDir.exists()) {
                deleteDir(new File(webViewDir, "Local Storage"));
                deleteDir(new File(webViewDir, "Session Storage"));
                deleteDir(new File(webViewDir, "blob_storage"));
                deleteDir(new File(webViewDir, "Service Worker"));
                deleteDir(new File(webViewDir, "VideoDecodeStats"));
                deleteDir(new File(webViewDir, "Web Data"));
                deleteDir(new File(webViewDir, "Web Data-journal"));
            }
        }

        if (deleteSettings) {
            File sharedPrefsDir = new File(context.getFilesDir().getParent(), "shared_prefs");

            if (sharedPrefsDir.exists() && sharedPrefsDir.isDirectory()) {
                for (String filename : Objects.requireNonNull(sharedPrefsDir.list())) {
                    // The file holding the deletion choices is kept, so the auto-delete settings
                    // survive their own wipe.
                    if (!filename.equals("clear_data_settings.xml")) {
                        SharedPreferences prefs = context.getSharedPreferences(
                                filename.replace(".xml", ""),
                                Context.MODE_PRIVATE
                        );

                        // Each file's entries are cleared through its editor rather than by
                        // deleting it; "foo.xml" opens the preferences named "foo", and apply
                        // writes asynchronously.
                        prefs.edit().clear().apply();
                    }
                }
            }
        }
    }
}
