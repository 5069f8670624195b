/*
 * Guards the camera and album actions of FileUploadActivity behind runtime permissions. Each
 * WithPermissionCheck method runs the action at once when the permission is held, and otherwise
 * requests it with its own request code. The activity must forward its permission result to
 * onRequestPermissionsResult, which maps the code back to the action and runs it only if every
 * requested permission was granted.
 */
package de.solmemex.browser.activitys;

import android.support.v4.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

/**
 * Runs takingPicture or selectFromAlbum of a FileUploadActivity only once its permission is held,
 * and asks for that permission first otherwise.
 */
final class FileUploadActivityPermissionsDispatcher {
    /**
     * These request codes tell the two pending requests apart when the result comes back, so they
     * must differ.
     */
    private static final int REQUEST_TAKINGPICTURE = 0;

    private static final int REQUEST_SELECTFROMALBUM = 1;

    private static final String[] PERMISSION_TAKINGPICTURE = new String[]{"android.permission.CAMERA"};

    private static final String[] PERMISSION_SELECTFROMALBUM = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private FileUploadActivityPermissionsDispatcher() {
    }

    static void takingPictureWithPermissionCheck(FileUploadActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKINGPICTURE)) {
            target.takingPicture();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_TAKINGPICTURE, REQUEST_TAKINGPICTURE);
        }
    }

    static void selectFromAlbumWithPermissionCheck(FileUploadActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTFROMALBUM)) {
            target.selectFromAlbum();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_SELECTFROMALBUM, REQUEST_SELECTFROMALBUM);
        }
    }

    /**
     * A denied or cancelled request (an empty grantResults) runs nothing, and unknown request
     * codes are ignored.
     */
    static void onRequestPermissionsResult(FileUploadActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_TAKINGPICTURE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takingPicture();
                }
                break;
            case REQUEST_SELECTFROMALBUM:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectFromAlbum();
                }
                break;
            default:
                break;
        }
    }
}
