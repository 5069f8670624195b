/*
 * Clears the browser data the user selected in preferences, then ends the app's process. On start
 * it reads four boolean settings, each off by default, and runs the matching BrowserDataCleaner
 * step for each setting that is on. It then stops itself, which leads to onDestroy and
 * System.exit.
 */
package de.solmemex.browser.services;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.preference.PreferenceManager;

import de.solmemex.browser.R;
import de.solmemex.browser.helper.BrowserDataCleaner;

public class ClearService extends Service {

    @Override
    public void onDestroy() {
        // Kills the whole process, not only the service, once the clearing is done.
        System.exit(0);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        clearSelectedData();

        // Because the service stops only after clearSelectedData returns, the exit in onDestroy
        // comes after all the clearing calls.
        stopSelf();
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void clearSelectedData() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        final boolean clearBookmarks = sharedPreferences.getBoolean(getString(R.string.sp_clear_bookmarks), false);
        boolean clearCache = sharedPreferences.getBoolean(getString(R.string.sp_clear_cache), false);
        boolean clearCookie = sharedPreferences.getBoolean(getString(R.string.sp_clear_cookie), false);
        final boolean clearHistory = sharedPreferences.getBoolean(getString(R.string.sp_clear_history), false);

        if (clearBookmarks) {
            BrowserDataCleaner.clearBookmarks(this);
        }

        if (clearCache) {
            BrowserDataCleaner.clearCache(this);
        }

        if (clearCookie) {
            // Cookie clearing takes no context, unlike the other three steps.
            BrowserDataCleaner.clearCookie();
        }

        if (clearHistory) {
            BrowserDataCleaner.clearHistory(this);
        }
    }
}
