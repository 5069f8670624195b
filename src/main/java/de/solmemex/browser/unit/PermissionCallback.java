/*
 * Callback that receives whether a requested permission was granted.
 */
package de.solmemex.browser.unit;

public interface PermissionCallback {
    void onPermissionResult(boolean granted);
}
