/*
 * Keeps one static AMap location client: initLocation builds a high-accuracy client that also
 * resolves the address and reports to the given listener, and startLocation and stopLocation act
 * on it, doing nothing until initLocation has run.
 */
package de.solmemex.browser.units;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/** One AMap location client shared by the screens that need the city. */
public class LocationUnit {

    private static AMapLocationClient client;

    public static void initLocation(Context context, AMapLocationListener listener) {
        // A later call destroys the earlier client first, so only the newest client and its
        // listener stay active.
        if (client != null) {
            client.onDestroy();
        }
        client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(listener);
    }

    public static void startLocation() {
        if (client != null) client.startLocation();
    }

    public static void stopLocation() {
        if (client != null) client.stopLocation();
    }
}
