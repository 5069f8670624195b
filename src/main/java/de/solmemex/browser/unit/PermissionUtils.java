/*
 * Maps each of the three supported permission kinds to its Android manifest permission name and
 * checks whether the app currently holds it.
 */
package de.solmemex.browser.unit;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import android.support.v4.content.ContextCompat;

public class PermissionUtils {
    public enum PermissionType {
        LOCATION,
        CAMERA,
        MICROPHONE
    }

    public static String getManifestString(PermissionType type) {
        switch (type) {
            case LOCATION:
                return Manifest.permission.ACCESS_FINE_LOCATION;
            case CAMERA:
                return Manifest.permission.CAMERA;
            case MICROPHONE:
                return Manifest.permission.RECORD_AUDIO;
            default:
                // Only reached for an enum constant outside the three cases above.
                throw new IncompatibleClassChangeError();
        }
    }

    public static boolean hasPermission(Context context, PermissionType type) {
        // True only when the check returns PERMISSION_GRANTED for the mapped manifest name.
        return ContextCompat.checkSelfPermission(context, getManifestString(type)) == PackageManager.PERMISSION_GRANTED;
    }
}
