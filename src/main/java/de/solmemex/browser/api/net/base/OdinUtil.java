/*
 * Collects device and app facts as plain strings for the request parameters and for version
 * checks. Most getters read Build, Locale, the clock or the package manager directly;
 * getAppVersion goes through the application instance so it needs no Context. The version getters
 * share packageInfo, which looks up this app's own package.
 */
package de.solmemex.browser.api.net.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import de.solmemex.browser.OdinApplication;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * Device and app facts sent with every request (RequestInterceptor) and the app version checks.
 */
public class OdinUtil {

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getDeviceUUID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can come back null; an empty string is returned instead, so callers never get
        // null.
        return id == null ? "" : id;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSystemType() {
        return "android";
    }

    public static String getAppVersion() {
        // Uses the application instance, so it works from code that holds no Context.
        return getAppVersionName(OdinApplication.getInstance());
    }

    public static String getLang() {
        return Locale.getDefault().getLanguage();
    }

    public static String getPackageId(Context context) {
        return context.getPackageName();
    }

    public static String getTimestamp() {
        // Milliseconds since the epoch, as text; for example 1.5 seconds after the epoch gives
        // "1500".
        return String.valueOf(System.currentTimeMillis());
    }

    /** The first IPv4 address of a network interface that is up and not the loopback. */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) continue;
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    // Four address bytes mean IPv4; 16-byte IPv6 addresses are skipped, and the
                    // first match in interface order wins.
                    if (address.getAddress().length == 4) return address.getHostAddress();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no interface has a usable IPv4 address or the lookup throws, so the result
        // is never null.
        return "127.0.0.1";
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked exception becomes an unchecked one, so the version getters need no
            // throws clause.
            throw new IllegalStateException(e);
        }
    }

    public static int getAppVersionCode(Context context) {
        return packageInfo(context).versionCode;
    }

    public static String getAppVersionName(Context context) {
        return packageInfo(context).versionName;
    }
}
