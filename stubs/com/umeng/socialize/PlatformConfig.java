// Stand-in for the Umeng platform key registry, which no registry serves; written from the app's calls.
package com.umeng.socialize;

public class PlatformConfig {
    public static String weixinAppId, weixinSecret, qqZoneAppId, qqZoneAppKey;

    public static void setWeixin(String appId, String secret) {
        weixinAppId = appId;
        weixinSecret = secret;
    }

    public static void setQQZone(String appId, String appKey) {
        qqZoneAppId = appId;
        qqZoneAppKey = appKey;
    }
}
