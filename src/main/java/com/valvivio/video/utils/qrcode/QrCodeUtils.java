/*
 * Renders text as a QR code bitmap through ZXing, and composites two bitmaps onto a new canvas.
 * createQrCode fixes black on white and delegates to createQrCodeWithColor. That method encodes a
 * BitMatrix of the requested size and copies it pixel by pixel into an ARGB bitmap. overlayBitmap
 * sizes the canvas from the foreground and delegates to overlayBitmapSized.
 */
package com.valvivio.video.utils.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import androidx.annotation.ColorInt;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.valvivio.video.utils.Logger2;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * 生成二维码和生成bitmap工具类
 *
 */

public class QrCodeUtils {

    public static Bitmap createQrCode(String text, int width, int height) {
        // 白底黑字
        int foregroundColor = 0xff000000;
        int backgroundColor = 0xffffffff;

        return createQrCodeWithColor(
                text, width, height, foregroundColor, backgroundColor);
    }

    public static Bitmap createQrCodeWithColor(String text,
                                               int width,
                                               int height,
                                               @ColorInt int foregroundColor,
                                               int backgroundColor) {
        // Null text or a non-positive size returns null, as does any exception thrown while
        // encoding or building the bitmap.
        if (text == null || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.toString());
            // A margin of 0 asks ZXing for no quiet-zone border around the code.
            hints.put(EncodeHintType.MARGIN, 0);
            QRCodeWriter writer = new QRCodeWriter();


            BitMatrix matrix = writer.encode(
                    text, BarcodeFormat.QR_CODE, width, height, hints);
            // Uses a row-major layout matching setPixels with stride width. Pixel (x, y) sits at y
            // * width + x, e.g. (3, 2) in a 200-wide image is index 403.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = foregroundColor;
                    } else {
                        pixels[y * width + x] = backgroundColor;
                    }

                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The output canvas takes the foreground's own size, and rect places the background within it.
     */
    public static Bitmap overlayBitmap(Bitmap foreground, Bitmap background, Rect rect) {
        if (foreground == null || background == null) {
            return null;
        }
        return overlayBitmapSized(
                foreground, background, rect, foreground.getWidth(), foreground.getHeight());
    }

    public static Bitmap overlayBitmapSized(
            Bitmap foreground, Bitmap background, Rect middleRect, int width, int height) {
        if (foreground == null || width <= 0 || height <= 0) {
            return foreground;
        }
        if (background == null) {
            return foreground;
        }
        // Stays null if createBitmap throws. If drawing throws, the partly drawn bitmap is
        // returned.
        Bitmap tmpBitmap = null;
        try {
            tmpBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(tmpBitmap);
            // The foreground is drawn at its natural size at the top-left. Any part of a larger
            // canvas outside that area stays transparent.
            Rect newRect = new Rect(0, 0, foreground.getWidth(), foreground.getHeight());
            canvas.drawBitmap(foreground, null, newRect, null);

            // Drawn second, so the whole background, scaled into middleRect, covers the foreground
            // there.
            canvas.drawBitmap(background, null, middleRect, null);

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.info(e.toString());
        }
        return tmpBitmap;
    }


}
