/*
 * Base activity that gets one image from the camera or the gallery, optionally crops it,
 * compresses it with Luban and passes the compressed file path to setBitmap. It also uploads
 * single files or batches to Qiniu through the static UploadManager. Camera and gallery first pass
 * a runtime permission check in the dispatcher, which calls back into takingPicture or
 * selectFromAlbum. fileName links the steps: it names the camera file and the crop output, and is
 * saved in the instance state so it survives the activity being recreated while the camera is in
 * front.
 */
package de.solmemex.browser.activitys;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;

import de.solmemex.browser.OdinApplication;
import de.solmemex.browser.R;
import de.solmemex.browser.base.BaseOdinActivity;
import de.solmemex.browser.base.BasePresenter;
import de.solmemex.browser.iview.IBaseView;
import de.solmemex.browser.utils.BitmapUtil;
import de.solmemex.browser.utils.FileUtil;
import de.solmemex.browser.utils.UserDataKt;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public abstract class BaseFileUploadActivity<V extends IBaseView, P extends BasePresenter<V>> extends BaseOdinActivity<V, P> {
    /**
     * Request codes 1000, 1001 and 1002 tell onActivityResult which step returned.
     */
    public static final int TAKEPICTURE = 1000;  //判断是否是进行照相的请求码
    private BitmapUtil bitmapUtil;
    /**
     * 图片文件名
     */
    private String fileName;
    /**
     * Set by showModeSelectDialog; null until then.
     */
    private BottomSheetDialog sheetDialog;
    public static final int ALBUMDELECT = 1001;//判断是从本地相册选取照片的请求码
    public static final int CROP = 1002;//判断是微裁剪的请求码
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bitmapUtil = new BitmapUtil();
        // Restores the camera file name; without it the TAKEPICTURE result could not find the
        // photo after recreation.
        if (savedInstanceState != null) {
            fileName = savedInstanceState.getString("fileName");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("fileName", fileName);
    }

    //申请权限后打开相机
    public void takePicture() {
        // With CAMERA already granted, takingPicture runs at once; otherwise the permission is
        // requested and onRequestPermissionsResult runs it if granted.
        BaseFileUploadActivityPermissionsDispatcher.takingPictureWithPermissionCheck(this);
    }

    //申请权限后打开相册
    public void albumSelect() {
        BaseFileUploadActivityPermissionsDispatcher.selectFromAlbumWithPermissionCheck(this);
    }

    /**
     * 打开拍照
     */
    public void takingPicture() {
        //1000   判断是否是进行照相
        fileName = System.currentTimeMillis() + ".jpg";
        // The timestamp name is kept in fileName because the camera writes to
        // FileUtil.getFilePath(fileName, FILE_TYPE_IMAGES), which the result handler reads back.
        Intent intent = bitmapUtil.takepictures(OdinApplication.getInstance(), fileName);
        startActivityForResult(intent, TAKEPICTURE);
    }

    /**
     * 打开相册
     */
    public void selectFromAlbum() {
        // The picked image comes back as a content Uri in data.
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, ALBUMDELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result is ignored, so the mode sheet stays open.
        if (resultCode != Activity.RESULT_OK) return;
        // Any successful result closes sheetDialog when it exists.
        if (sheetDialog != null) sheetDialog.dismiss();
        switch (requestCode) {
            case TAKEPICTURE:
                // Path of the photo the camera wrote, under the name chosen in takingPicture.
                String filePath = FileUtil.getFilePath(fileName, FileUtil.FILE_TYPE_IMAGES);
                if (isCrop()) {
                    Intent intent1 = bitmapUtil.photoCrop(OdinApplication.getInstance(), null, TAKEPICTURE, fileName, filePath
                            , getAspectX(), getAspectY(), getOutputX(), getOutputY());
                    startActivityForResult(intent1, CROP);
                } else {
                    compressBitmap(filePath);
                }
                break;
            case ALBUMDELECT: //用户从相册选取照片请求码
                // A fresh name is chosen for the crop output, which the CROP case reads back
                // through the same fileName.
                fileName = System.currentTimeMillis() + ".jpg";
                // A result with no data does nothing further.
                if (data != null) {
                    if (isCrop()) {
                        Intent intent1 = bitmapUtil.photoCrop(OdinApplication.getInstance(), data.getData(), ALBUMDELECT, fileName, "", getAspectX(), getAspectY(), getOutputX(), getOutputY());
                        startActivityForResult(intent1, CROP);
                    } else {
                        compressBitmap(data.getData());
                    }
                }

                break;
            case CROP: //微裁剪图片
                compressBitmap();
                break;
        }
    }

    /**
     * The cropped image is read from the images path under fileName, as set by the TAKEPICTURE or
     * ALBUMDELECT step that started the crop.
     */
    private void compressBitmap() {
        compressBitmap(FileUtil.getFilePath(fileName, FileUtil.FILE_TYPE_IMAGES));
    }

    private void compressBitmap(Uri uri) {
        // Resolves the content Uri to a file path before compressing.
        compressBitmap(FileUtil.getRealFilePath(mContext, uri));
    }

    /**
     * Compressed output goes into the FILE_TYPE_IMAGES directory; launch returns at once and the
     * result arrives through the listener.
     */
    private void compressBitmap(String absFilePath) {
        // Images under 50 KB are left as they are. If compression fails, a toast says so and
        // setBitmap is not called.
        Luban.with(mContext)
                .load(absFilePath)                     //传人要压缩的图片
                .ignoreBy(50)                                  //设置多少kb以下不压缩
                .setTargetDir(FileUtil.getDir(FileUtil.FILE_TYPE_IMAGES))                      // 设置压缩后文件存储位置
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                        // 压缩开始前调用
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        setBitmap(file.getPath());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        showShortToast(getString(R.string.Image_upload_failed));
                    }
                }).launch();
    }

    /*
  权限申请的结果回调函数
   */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permissions array is not passed on; the dispatcher decides from requestCode and
        // grantResults alone.
        BaseFileUploadActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    public void uploadToQiNiu(String fileName, final String token) {
        OdinApplication.getUploadManager().put(fileName, String.format("odin/app/%s/%s/%s", UserDataKt.getUserId(), String.valueOf(System.currentTimeMillis()), FileUtil.getFileName(fileName)), token
                , (key, info, response) -> {
                    //参数1是实际上传的key，参数2是上传的信息，参数3是上传返回的信息，可以是Json Object 或字符串
                    if (info.isOK()) {
                        uploadSuccess(key);
                    } else {
                        uploadFailed(fileName);
                    }
                }, null);
    }

    /**
     * 多张图片上传时的回调结果
     */
    public void uploadSuccess(LinkedHashMap<String, String> pathMap) {

    }
    /**
     * Counts batch entries that are done, either already remote or uploaded; shared with the
     * upload callbacks.
     */
    int index = 0;
    /**
     * Maps each batch entry to its result in list order; every entry starts mapped to itself, so
     * remote entries keep their URL.
     */
    LinkedHashMap<String, String> pathMap = new LinkedHashMap<>();
    /**
     * Entries starting with http, which includes https, count as already uploaded; each other
     * entry is uploaded, and each success stores its key and raises index. uploadSuccess(pathMap)
     * fires in the callback when index reaches the list size; for example, 3 entries with 1 URL
     * fire after the second upload succeeds. If no entry needs uploading, no callback runs and
     * uploadSuccess(pathMap) is not called. After a failure index never reaches the size, so that
     * batch's map is not delivered.
     */
    public void uploadToQiNiu(List<String> fileList, final String token) {
        index = 0;
        pathMap = new LinkedHashMap<>();
        for (String item : fileList) {
            pathMap.put(item, item);
        }
        for (String fileName : fileList) {
            if (fileName.startsWith("http")) {
                //证明已经上传过了七牛，
                index++;
                Log.d("文件批量上传", "index===" + index);
                //刚开始fileList==1,pathMap==1  index==1,已经上传了一张图片所以就相等了，就不需要在返回了
            } else {
                OdinApplication.getUploadManager().put(fileName, String.format("odin/app/%s/%s/%s", UserDataKt.getUserId(), String.valueOf(System.currentTimeMillis()), FileUtil.getFileName(fileName)), token
                        , (key, info, response) -> {
                            //参数1是实际上传的key，参数2是上传的信息，参数3是上传返回的信息，可以是Json Object 或字符串
                            if (info.isOK()) {
                                index++;
                                pathMap.put(fileName, key);
                                if (index == fileList.size()) {
                                    uploadSuccess(pathMap);
                                }
                            } else {
                                // Batch failures report the fixed failure message rather than the
                                // file path.
                                uploadFailed(getString(R.string.Image_upload_failed));
                            }
                        }, null);
            }

        }
    }

    /**
     * Offers cancel, camera and album; the camera and album choices go through the permission
     * checks.
     */
    protected void showModeSelectDialog() {
        sheetDialog = new BottomSheetDialog(mContext);
        sheetDialog.setContentView(R.layout.mode_select_dialog);
        sheetDialog.findViewById(R.id.selectCancel).setOnClickListener(v -> sheetDialog.dismiss());
        sheetDialog.findViewById(R.id.takePicture).setOnClickListener(v -> BaseFileUploadActivity.this.takePicture());
        sheetDialog.findViewById(R.id.albumSelect).setOnClickListener(v -> BaseFileUploadActivity.this.albumSelect());
        sheetDialog.show();
    }

    /**
     * Crop settings, used only when isCrop returns true: a 1:1 aspect and a 400 x 400 output by
     * default.
     */
    protected int getAspectX() {
        return 1;
    }

    protected int getAspectY() {
        return 1;
    }

    protected int getOutputX() {
        return 400;
    }

    protected int getOutputY() {
        return 400;
    }

    /**
     * Cropping is off by default, so images go straight to compression.
     */
    public boolean isCrop() {
        return false;
    }

    /**
     * 选择完成后压缩好的图片绝对路径
     */
    public abstract void setBitmap(String imagePath);

    /**
     * 七牛上传成功
     */
    protected abstract void uploadSuccess(String key);

    /**
     * 七牛上传失败
     */
    protected abstract void uploadFailed(String imagePath);
}
