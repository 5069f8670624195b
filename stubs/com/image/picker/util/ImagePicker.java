// Stand-in for the com.image.picker camera/crop intent helper, which no registry serves; written from the app's calls.
package com.image.picker.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public class ImagePicker {
    /** Camera intent that writes the photo to {@code fileName} in the context's image dir. */
    public Intent getCaptureIntent(Context context, String fileName) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageDir(context), fileName)));
        return intent;
    }

    /**
     * Crop intent for {@code sourceUri}, or for the file at {@code sourcePath} when the uri is null
     * (a photo just taken); the result goes to {@code fileName} in the context's image dir.
     */
    public Intent getCropIntent(Context context, Uri sourceUri, int requestCode, String fileName, String sourcePath,
                                int aspectX, int aspectY, int outputX, int outputY) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri != null ? sourceUri : Uri.fromFile(new File(sourcePath)), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(imageDir(context), fileName)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    private static File imageDir(Context context) {
        File dir = context.getExternalCacheDir();
        if (dir == null) dir = context.getCacheDir();
        dir.mkdirs();
        return dir;
    }
}
