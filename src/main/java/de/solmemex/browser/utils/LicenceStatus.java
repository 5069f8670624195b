package de.solmemex.browser.utils;

import de.solmemex.browser.api.net.vo.LoginInfo;

/**
 * The older screens' view of the stored login and licence; UserData.kt keeps the values.
 */
public class LicenceStatus {

    public static boolean isLogin() {
        return UserDataKt.isLogined();
    }

    public static boolean isLoggedIn() {
        return UserDataKt.isLogined();
    }

    public static void clear() {
        UserDataKt.removeUser();
    }

    public static String getToken() {
        return UserDataKt.getToken();
    }

    public static String getUserId() {
        return UserDataKt.getUserId();
    }

    /** The push account of this user: the user id. */
    public static String getAccount() {
        return UserDataKt.getUserId();
    }

    public static LoginInfo getLoginInfo() {
        return UserDataKt.getUser();
    }

    /** 1 once a phone number is bound. */
    public static int getPhoneBindStatus() {
        LoginInfo user = UserDataKt.getUser();
        return user == null ? 0 : user.getPhoneStatus();
    }

    /** 0 while the user holds no licence at all, so the free one is still to be claimed; else 1. */
    public static int getFreeLicenceStatus() {
        return getStatus() == Constants.NOT_LICENCE ? 0 : 1;
    }

    /** Licence status, Constants.NOT_LICENCE to LICENCE_AVAILABLE. */
    public static int getStatus() {
        return UserDataKt.getLicenceStatus();
    }

    public static void setStatus(int status) {
        UserDataKt.updateLicenceStatus(status);
    }

    /** What the invite poster's QR code carries. */
    public static String getQrCodeContent() {
        return UserDataKt.getShareContent();
    }
}
