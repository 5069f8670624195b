/*
 * Renders text as QR code bitmaps through ZXing, always with UTF-8 content and error correction
 * level H. Level H is the highest level, so a code can still scan with its centre covered. That is
 * what the logo variant relies on: it paints a scaled logo over the middle square. The logo method
 * overwrites the shared static IMAGE_HALFWIDTH, so that field keeps the logo size from the most
 * recent call. compositeShareImage draws a second image onto an existing bitmap at a given offset.
 */
package de.solmemex.browser.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtil {
    /**
     * 图片的宽度的一半
     */
    private static int IMAGE_HALFWIDTH = 50;

    /**
     * 生成二维码
     */
    public static Bitmap createCode(String content, int widthPix, int heightPix)
            throws WriterException {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();

        Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
        hst.put(EncodeHintType.CHARACTER_SET, "UTF-8");

        hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        BitMatrix bitMatrix = multiFormatWriter.encode(content,
                BarcodeFormat.QR_CODE, widthPix, heightPix, hst);

        // The bitmap size is taken from the matrix ZXing returns, not from the requested width and
        // height.
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();

        // Unset entries stay 0, which is fully transparent, so only dark modules become opaque
        // black.
        int[] datas = new int[width * height];

        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                if (bitMatrix.get(j, i)) {
                    datas[i * width + j] = 0xff000000;
                }
            }
        }

        // ARGB_4444 keeps an alpha channel, so the light modules remain transparent.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_4444);
        bitmap.setPixels(datas, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 生成二维码携带logo
     */
    public static Bitmap createQRCodeWithLogo(String content, int QR_WIDTH, Bitmap logoBmp) {
        try {
            // For example, a QR_WIDTH of 500 gives 50, which reserves a logo area about 100 pixels
            // wide in the centre.
            IMAGE_HALFWIDTH = QR_WIDTH/10;//设置logo的大小,logo宽度的一半为二维码宽度的1/10
            Hashtable<EncodeHintType, Object> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            QRCodeWriter writer = new QRCodeWriter();

            BitMatrix bitMtx = writer.encode(content, BarcodeFormat.QR_CODE, QR_WIDTH,QR_WIDTH, hst);

            int width = bitMtx.getWidth();
            int height = bitMtx.getHeight();
            int halfW = width / 2;
            int halfH = height / 2;

            Matrix m = new Matrix();
            // The logo is stretched to a square of 2 * IMAGE_HALFWIDTH; with a half width of 50, a
            // 200x100 logo gets sx 0.5 and sy 1.0, giving 100x100.
            float sx = (float) 2 * IMAGE_HALFWIDTH / logoBmp.getWidth();
            float sy = (float) 2 * IMAGE_HALFWIDTH / logoBmp.getHeight();
            m.setScale(sx, sy);//设置缩放信息
            //将logo图片按martix设置的信息缩放
            logoBmp = Bitmap.createBitmap(logoBmp, 0, 0, logoBmp.getWidth(), logoBmp.getHeight(), m, false);

            int[] pixels = new int[QR_WIDTH * QR_WIDTH];
            for (int y = 0; y < QR_WIDTH; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    // The bounds are strict. With halfW 250 and a half width of 50, x runs from
                    // 201 to 299, so logo columns 1 to 99 are copied and column 0 is not.
                    if (x > halfW - IMAGE_HALFWIDTH && x < halfW + IMAGE_HALFWIDTH && y > halfH - IMAGE_HALFWIDTH && y < halfH + IMAGE_HALFWIDTH) {
                        //该位置用于存放图片信息,记录为图片每个像素信息
                        pixels[y * width + x] = logoBmp.getPixel(x - halfW + IMAGE_HALFWIDTH, y - halfH + IMAGE_HALFWIDTH);
                    } else {
                        if (bitMtx.get(x, y)) {//如果有黑块点，记录信息
                            pixels[y * QR_WIDTH + x] = 0xff000000;
                        } else {
                            // -1 is 0xFFFFFFFF, which is opaque white.
                            pixels[y * QR_WIDTH + x] = -1;
                        }
                    }
                }
            }
            // RGB_565 has no alpha, so the result is fully opaque, unlike the bitmap from
            // createCode.
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_WIDTH, Bitmap.Config.RGB_565);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_WIDTH);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // A WriterException from encoding ends up here, so callers get null instead of an
        // exception.
        return null;
    }

    /**
     * 分享模版
     */
    public static Bitmap compositeShareImage(Bitmap qrCodeBmp, Bitmap shareBmp, int[] position) {
        // No copy is made: the share image is drawn into qrCodeBmp itself, which must therefore be
        // mutable for Canvas to accept it.
        Bitmap bitmap = qrCodeBmp;
        Canvas cv = new Canvas(bitmap);
        // A null source rectangle draws the whole share image at its own size, with its top-left
        // corner at position[0], position[1].
        cv.drawBitmap(shareBmp, null, new RectF(position[0], position[1], position[0] + shareBmp.getWidth(), position[1] + shareBmp.getHeight()), null);
        return bitmap;
    }

}
