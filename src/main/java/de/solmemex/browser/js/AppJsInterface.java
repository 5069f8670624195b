package de.solmemex.browser.js;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import de.solmemex.browser.utils.LicenceStatus;

/**
 * Bridge "app" of the game page (GameActivity): the page asks for the signed-in user's token and
 * closes itself. Page calls arrive on the bridge thread.
 */
public class AppJsInterface {
    private final Activity activity;

    public AppJsInterface(Activity activity) {
        this.activity = activity;
    }

    /** The token of the signed-in user, "" when no one is signed in. */
    @JavascriptInterface
    public String getToken() {
        return LicenceStatus.isLogin() ? LicenceStatus.getToken() : "";
    }

    /** The game page closes itself. */
    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(activity::finish);
    }
}
