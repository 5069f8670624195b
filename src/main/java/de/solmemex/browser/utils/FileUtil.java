/*
 * File helpers for an app folder on external storage, content URIs, the media scanner and asset
 * images. creatFile and getFilePath build paths through getDir, which creates the base and image
 * folders under the external storage root each time before choosing one. getRealFilePath turns a
 * file or content URI into a filesystem path, and getImageFromAssetsFile reads an asset fully into
 * memory and decodes it to a Bitmap.
 */
package de.solmemex.browser.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Description:    文件操作工具类
 */
public class FileUtil {
    private static final String BASEPATH = "/odin";
    private static final String IMAGE = "/image";
    public static final int FILE_TYPE_BASE = 0;
    public static final int FILE_TYPE_IMAGES = 4;

    public static File creatFile(String file, int intFilesFolder) {

        return new File(getFilePath(file, intFilesFolder));
    }

    public static String getFilePath(String file, int intFilesFolder) {
        // For example, getFilePath("a.jpg", FILE_TYPE_IMAGES) gives the external storage root
        // followed by /odin/image/a.jpg.
        return getDir(intFilesFolder) + "/" + file;
    }

    public static String getDir(int intFilesFolder) {
        // Both folders are created on every call, parent first, since mkdir does not create
        // missing parents; the results are ignored, so an existing or uncreatable folder is not
        // reported.
        new File(getESD() + BASEPATH).mkdir();
        new File(getESD() + BASEPATH + IMAGE).mkdir();
        String BASE = getESD() + BASEPATH;
        // Any type other than 4 falls back to the base folder, the same as 0.
        switch (intFilesFolder) {
            case FILE_TYPE_BASE:
                return BASE;
            case FILE_TYPE_IMAGES:
                return BASE + IMAGE;
            default:
                return BASE;
        }
    }

    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        // A URI with no scheme or the file scheme is used as a plain path.
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Content URIs are resolved by querying the media DATA column; only the first row is
            // read, and a null cursor, empty result or missing column leaves the result null, as
            // does any other scheme.
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    public static File getESD() {
        return Environment.getExternalStorageDirectory();
    }

    public static String getFileName(String pathandname) {
        File file = new File(pathandname);
        return file.getName();
    }

    public static void scanFile(Context context, File file) {
        Uri data = Uri.fromFile(file);
        // The scan broadcast asks the media scanner to index the file so it shows up in media
        // listings.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, data));
    }

    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {

        ByteArrayOutputStream os = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open(fileName);
            int len = -1;
            // Copies the asset in 1024-byte chunks into memory, then decodes the whole byte array
            // at once.
            while ((len=is.read(buffer)) != -1) {
                os.write(buffer,0,len);
            }
            byte[] binaryMap = os.toByteArray();
            image = BitmapFactory.decodeByteArray(binaryMap,0, binaryMap.length);
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // The input stream is closed even after a failure; the byte array stream holds no
            // resource that needs closing.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
        return image;

    }
}
