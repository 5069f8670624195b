/*
 * Runs HomeFragment.locate only once phone state, storage read, storage write and fine location
 * permissions are all held. When they are not, it asks for them first.
 */
package de.solmemex.browser.fragments;

import permissions.dispatcher.PermissionUtils;

final class HomeFragmentPermissionsDispatcher {
    private static final int REQUEST_LOCATE = 0;
    private static final String[] PERMISSION_LOCATE = new String[] {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"};

    private HomeFragmentPermissionsDispatcher() {
    }

    static void locateWithPermissionCheck(HomeFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_LOCATE)) {
            target.locate();
        } else {
            // The answer comes back through onRequestPermissionsResult with request code 0.
            target.requestPermissions(PERMISSION_LOCATE, REQUEST_LOCATE);
        }
    }

    static void onRequestPermissionsResult(HomeFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
        case REQUEST_LOCATE:
            if (PermissionUtils.verifyPermissions(grantResults)) {
                // If any of them is denied, locate is not called and nothing else happens.
                target.locate();
            }
            break;
        default:
            break;
        }
    }
}
