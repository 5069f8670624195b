package de.solmemex.browser.api.net.util;

import android.content.Context;

import de.solmemex.browser.api.net.base.OdinUtil;

/**
 * The installed version, as the older screens ask for it.
 */
public class AppVersion {

    public static int getVersionCode(Context context) {
        return OdinUtil.getAppVersionCode(context);
    }
}
