/*
 * Gates the two image actions of BaseFileUploadActivity behind runtime permissions: taking a
 * picture needs CAMERA, and picking from the album needs READ_EXTERNAL_STORAGE. If the permission
 * is held the action runs at once; otherwise it is requested. onRequestPermissionsResult then runs
 * the action only when verifyPermissions accepts the results, and a denial does nothing.
 */
package de.solmemex.browser.activitys;

import android.support.v4.app.ActivityCompat;

import de.solmemex.browser.base.BasePresenter;
import de.solmemex.browser.iview.IBaseView;

import permissions.dispatcher.PermissionUtils;

final class BaseFileUploadActivityPermissionsDispatcher {
    /**
     * Permission request codes; the request and onRequestPermissionsResult must use the same
     * values to match them up.
     */
    private static final int REQUEST_SELECTFROMALBUM = 0;

    private static final int REQUEST_TAKINGPICTURE = 1;

    private static final String[] PERMISSION_SELECTFROMALBUM = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};

    private static final String[] PERMISSION_TAKINGPICTURE = new String[]{"android.permission.CAMERA"};

    /**
     * Static helpers only; no instances.
     */
    private BaseFileUploadActivityPermissionsDispatcher() {
    }

    static <V extends IBaseView,P extends BasePresenter<V>> void takingPictureWithPermissionCheck(BaseFileUploadActivity<V,P> target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_TAKINGPICTURE)) {
            target.takingPicture();
        } else {
                ActivityCompat.requestPermissions(target, PERMISSION_TAKINGPICTURE, REQUEST_TAKINGPICTURE);
        }
    }
    static <V extends IBaseView,P extends BasePresenter<V>> void selectFromAlbumWithPermissionCheck(BaseFileUploadActivity<V,P> target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SELECTFROMALBUM)) {
            target.selectFromAlbum();
        } else {
                ActivityCompat.requestPermissions(target, PERMISSION_SELECTFROMALBUM, REQUEST_SELECTFROMALBUM);
        }
    }

    /**
     * Unknown request codes fall through to default and are ignored.
     */
    static <V extends IBaseView,P extends BasePresenter<V>> void onRequestPermissionsResult(BaseFileUploadActivity<V,P> target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_SELECTFROMALBUM:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.selectFromAlbum();
                }
                break;
            case REQUEST_TAKINGPICTURE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.takingPicture();
                }
                break;
            default:
                break;
        }
    }
}
