/*
 * Gates IndexFragment.startLocaion behind five runtime permissions. If all are already held it
 * calls through at once; otherwise it requests them with code 2. onRequestPermissionsResult then
 * starts location only when that request comes back with every permission granted.
 */
package de.solmemex.browser.fragments;

import permissions.dispatcher.PermissionUtils;

final class  IndexFragmentPermissionsDispatcher  {
    private static final int REQUEST_STARTLOCAION = 2;
    private static final String[] PERMISSION_STARTLOCAION = new String[] {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION"};

    private IndexFragmentPermissionsDispatcher() {
    }

    static  void startLocaionWithPermissionCheck(IndexFragment target) {
        if(PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_STARTLOCAION)) {
            target.startLocaion();
        } else {
            target.requestPermissions(PERMISSION_STARTLOCAION, 2);
        }

    }

    static  void onRequestPermissionsResult(IndexFragment target, int requestCode, int[] grantResults) {
        switch(requestCode) {
        case 2:
            // Any denied permission leaves location off, and other request codes are ignored.
            if(PermissionUtils.verifyPermissions(grantResults)) {
                target.startLocaion();
            }
        default:
        }
    }
}
