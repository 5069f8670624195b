// Stand-in for the QiYu ("Unicorn") customer-service SDK, which no registry serves; written from
// what utils.UnicornUtil needs. It keeps the app key and the user info it is given. There is no
// chat service here, so openServiceActivity opens nothing and reports that with false.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

public class Unicorn {
    private static String appKey;
    private static String userId;
    private static String userData;

    public static boolean init(Context context, String appKey) {
        Unicorn.appKey = appKey;
        return true;
    }

    /** data: the user's fields as a JSON array of {"key", "value"} items. */
    public static boolean setUserInfo(String userId, String data) {
        Unicorn.userId = userId;
        Unicorn.userData = data;
        return true;
    }

    public static void logout() {
        userId = null;
        userData = null;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getUserData() {
        return userData;
    }

    /** False: the chat service is not available here. */
    public static boolean openServiceActivity(Context context, String title, String source) {
        Log.i("Unicorn", "chat not available (app key " + appKey + "): " + title + " from " + source + ", user " + userId);
        return false;
    }
}
