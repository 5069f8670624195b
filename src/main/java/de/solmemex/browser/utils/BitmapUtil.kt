/*
 * Builds Intents for taking a photo and for cropping an image, each writing its output to a file
 * obtained through FileUtil.creatFile with FILE_TYPE_IMAGES. The two getUri overloads and
 * getOutUri choose the Uri form: a FileProvider content Uri on Android N and later, a file Uri
 * otherwise. The crop output always uses the file Uri. Callers launch the returned Intents
 * themselves.
 */
package de.solmemex.browser.utils

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.support.v4.content.FileProvider
import java.io.File

class BitmapUtil {
    /**
     * 拍照
     *
     * @param context  上下文
     * @param fileName 图片名
     * @return intent
     */
    fun takepictures(context: Context, fileName: String): Intent {
        //调用系统相机
        val intentCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        //将拍照结果保存至output的Uri中，不保留在相册中
        // 添加这一句表示对目标应用临时授权该Uri所代表的文件
        intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The camera writes the photo to this Uri, which names the file for fileName.
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, getUri(context, fileName))
        return intentCamera
    }

    /**
     * 获取文件的uri
     */
    private fun getUri(context: Context, fileName: String): Uri {
        val file = FileUtil.creatFile(fileName, FileUtil.FILE_TYPE_IMAGES)
        var uri: Uri
        // From Android N a file Uri handed to another app throws, so a FileProvider Uri is used
        // there; older versions keep the plain file Uri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = getUri(context, file)
        } else {
            uri = getOutUri(fileName)
        }
        return uri
    }


    /**
     * 获取文件的uri
     */
    private fun getUri(context: Context, file: File): Uri {
        // The authority is the package name plus ".fileprovider", so it must match the provider
        // authority the app declares.
        return FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
    }

    /**
     * 创建图片
     */
    private fun getOutUri(fileName: String): Uri {
        return Uri.fromFile(FileUtil.creatFile(fileName, FileUtil.FILE_TYPE_IMAGES))
    }

    /**
     * 裁剪图片
     *
     * @param uri      图片的Uri
     * @param type     1000代表拍照，
     * @param fileName 文件名字
     * @param path     文件路径
     * @param aspectX  宽高比
     * @param aspectY  宽高比
     * @param outputX  输出的宽
     * @param outputY  输出的高
     * @return
     */
    fun photoCrop(
            context: Context,
            uri: Uri?,
            type: Int,
            fileName: String,
            path: String,
            aspectX: Int,
            aspectY: Int,
            outputX: Int,
            outputY: Int
    ): Intent {
        val intent = Intent("com.android.camera.action.CROP")
        // Type 1000 marks a camera photo: the source is read from path through a FileProvider Uri
        // and the uri argument is ignored.
        if (type == 1000) {
            intent.setDataAndType(getUri(context, File(path)), "image/*")
        } else {
            intent.setDataAndType(uri, "image/*")
        }
        //开启裁剪
        intent.putExtra("crop", "true")
        //裁剪框的比例
        intent.putExtra("aspectX", aspectX)
        intent.putExtra("aspectY", aspectY)
        //裁剪后输出图片的尺寸大小
        intent.putExtra("outputX", outputX)
        intent.putExtra("outputY", outputY)
        intent.putExtra("scale", true)
        //图片格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString())
        intent.putExtra("noFaceDetection", true)//取消人脸识别
        intent.putExtra("return-data", false)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION) //加入写权限
        // The cropped result goes to the file Uri for fileName, not back to the source image.
        intent.putExtra("output", getOutUri(fileName))
        return intent
    }
}
