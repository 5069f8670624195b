/*
 * Shared base for screens that take an image from the camera or the gallery, optionally crop it,
 * compress it and pass the compressed file path to the subclass through setBitmap. Camera and
 * gallery launches go through the generated FileUploadActivityPermissionsDispatcher, which runs
 * takingPicture or selectFromAlbum once CAMERA or READ_EXTERNAL_STORAGE is granted. Results arrive
 * in onActivityResult, where photoFileName links the capture, crop and compress steps and is saved
 * across activity recreation. Uploading is separate: the subclass calls uploadToQiNiu and is told
 * the outcome through onUploadSuccess or onUploadFailure.
 */
package de.solmemex.browser.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.view.View;

import com.image.picker.util.ImagePicker;
import com.log.util.Logger;

import de.solmemex.browser.OdinApplication;
import de.solmemex.browser.R;
import de.solmemex.browser.utils.ImageUtil;
import de.solmemex.browser.utils.LicenceStatus;

import java.io.File;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/** 图片的选择上传公共类 */
@RuntimePermissions
public abstract class FileUploadActivity extends BaseActivity {

    //拍照、相册选择、裁切图
    public static final int TAKEPICTURE = 1000, ALBUMDELECT = 1001, CROP = 1002;
    /**
     * Name of the file the camera or cropper writes. It must survive from the launch to the
     * result, hence its save and restore in the instance state.
     */
    private String photoFileName;//照片名称
    private ImagePicker imagePicker;
    private BottomSheetDialog bottomSheetDialog;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, which already ran initView and loadData, so those hooks
        // cannot use imagePicker yet.
        imagePicker = new ImagePicker();
        // Restores the pending file name if the activity was recreated while the camera or cropper
        // was in front.
        if (savedInstanceState != null) {
            photoFileName = savedInstanceState.getString("photoFileName");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("photoFileName", photoFileName);
    }

    public abstract void setBitmap(String path);

    //拍照选择
    public void takePicture() {
        // The generated dispatcher checks CAMERA and calls takingPicture only once it is granted.
        FileUploadActivityPermissionsDispatcher.takingPictureWithPermissionCheck(this);
    }

    //相册选择
    public void albumSelect() {
        FileUploadActivityPermissionsDispatcher.selectFromAlbumWithPermissionCheck(this);
    }


    // @NeedsPermission 声明需要权限的方法，权限检测由生成的类完成

    @NeedsPermission(Manifest.permission.CAMERA)
    public void takingPicture() {
        // A millisecond timestamp gives each capture a distinct name, for example 1234.jpg.
        photoFileName = System.currentTimeMillis() + ".jpg";
        Intent capture = imagePicker.getCaptureIntent(OdinApplication.getInstance(), photoFileName);
        startActivityForResult(capture, TAKEPICTURE);
    }

    @NeedsPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
    public void selectFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, ALBUMDELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result returns before the bottom sheet is dismissed, so the sheet
        // stays open for another choice.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
        switch (requestCode) {
            case TAKEPICTURE:
                // The capture was written under photoFileName, and the same directory argument is
                // used here and as the compression target.
                String tackPhotoPath = ImageUtil.getImagePath(photoFileName, 4);
                if (isCrop()) {//需要裁切图
                    // The crop reads the captured file by name and path, so no source Uri is
                    // passed.
                    Intent cropIntent = imagePicker.getCropIntent(OdinApplication.getInstance(), null, TAKEPICTURE,
                            photoFileName, tackPhotoPath, getAspectX(), getAspectY(), getOutputX(), getOutputY());
                    startActivityForResult(cropIntent, CROP);
                } else {//不需要裁切图
                    compressImage(tackPhotoPath);
                }
                break;
            case ALBUMDELECT:
                // A gallery pick gets a fresh name, which becomes the crop output that
                // onCropResult later reads.
                photoFileName = System.currentTimeMillis() + ".jpg";
                // A null data Intent is ignored, and nothing reaches setBitmap.
                if (data != null) {
                    if (isCrop()) {
                        startActivityForResult(imagePicker.getCropIntent(OdinApplication.getInstance(), data.getData(),
                                ALBUMDELECT, photoFileName, "", getAspectX(), getAspectY(), getOutputX(), getOutputY()), CROP);
                    } else {
                        handleAlbumResult(data.getData());
                    }
                }
                break;
            /*裁切图的时候*/
            case CROP:
                // The cropper writes to photoFileName, so only that name is needed here.
                onCropResult();
                break;
            default:
                break;
        }
    }

    /** 裁切完之后的回调 */
    private void onCropResult() {
        String imagePath = ImageUtil.getImagePath(photoFileName, 4);
        compressImage(imagePath);
    }


    //处理从本地图册选择的图片
    private void handleAlbumResult(Uri uri) {
        // The content Uri is resolved to a file path, because Luban loads a path.
        compressImage(ImageUtil.getPathFromUri(context, uri));
    }

    //压缩图片
    private void compressImage(String path) {
        // Luban skips compression for files under 50 KB and writes its output to the image
        // directory; on success the new file's path goes to setBitmap, while errors reach only the
        // empty onError.
        Luban.with(context).load(path)
                .ignoreBy(50)
                .setTargetDir(ImageUtil.getImageDir(4))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onSuccess(File file) {
                        setBitmap(file.getPath());
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }).launch();
    }

    //上传成功的回调
    protected abstract void onUploadSuccess(String key);

    @SuppressLint("NeedOnRequestPermissionsResult")
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the grant results to the dispatcher, which runs the pending @NeedsPermission
        // method when the permission was granted.
        FileUploadActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }


    //******************以下是关于图片的上传***************************

    //上传图片到七牛
    public void uploadToQiNiu(String imagePath, String key) {
        // The remote name joins user id, upload time and local file name, for example user 42,
        // time 1000 and a.jpg give odin/app/42/1000/a.jpg.
        String netUrl = String.format("odin/app/%s/%s/%s", LicenceStatus.getUserId(),
                String.valueOf(System.currentTimeMillis()), ImageUtil.getFileName(imagePath));
        OdinApplication.getUploadManager().put(imagePath, netUrl, key, (key1, info, response) -> {
            // Success passes the callback's key to onUploadSuccess, and failure passes the local
            // path to onUploadFailure.
            if (info.isOK()) {
                Logger.print("上传成功" + key1);
                onUploadSuccess(key1);
            } else {
                onUploadFailure(imagePath);
            }
        }, null);
    }

    /**
     * When this returns false, the aspect and output sizes below are never used.
     */
    public boolean isCrop() {
        return false;
    }

    /**
     * Aspect ratio 1:1 for the crop by default.
     */
    protected int getAspectX() {
        return 1;

    }

    protected int getAspectY() {
        return 1;
    }

    //上传裁切的尺寸设置
    protected int getOutputX() {
        // Crop output of 400 by 400 pixels by default.
        return 400;
    }

    protected int getOutputY() {
        return 400;
    }

    protected abstract void onUploadFailure(String imagePath);


    /**
     *  选择图片的弹框
     */
    protected void showModeSelectDialog() {
        // A new sheet is created on each call and kept in the field so onActivityResult can
        // dismiss it after a successful pick.
        bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(R.layout.mode_select_dialog);
        bottomSheetDialog.findViewById(R.id.selectCancel).setOnClickListener(v -> onCancelClick(v));
        bottomSheetDialog.findViewById(R.id.takePicture).setOnClickListener(v -> onTakePictureClick(v));
        bottomSheetDialog.findViewById(R.id.albumSelect).setOnClickListener(v -> onAlbumSelectClick(v));
        bottomSheetDialog.show();
    }

    private void onAlbumSelectClick(View v) {
        albumSelect();
    }

    private void onTakePictureClick(View v) {
        takePicture();
    }

    private void onCancelClick(View v) {
        // Cancel only closes the sheet and starts nothing.
        bottomSheetDialog.dismiss();
    }
}
