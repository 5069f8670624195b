package de.solmemex.browser.utils;

import android.content.Context;
import android.net.Uri;

/**
 * Paths of the app's folders on external storage (type FileUtil.FILE_TYPE_BASE or
 * FILE_TYPE_IMAGES), as the older screens and the update service name them. The work is FileUtil's.
 */
public class ImageUtil {

    public static String getDirPath(int type) {
        return FileUtil.getDir(type);
    }

    public static String getImageDir(int type) {
        return FileUtil.getDir(type);
    }

    public static String getImagePath(String fileName, int type) {
        return FileUtil.getFilePath(fileName, type);
    }

    public static String getFileName(String path) {
        return FileUtil.getFileName(path);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return FileUtil.getRealFilePath(context, uri);
    }
}
