/*
 * Turns text into a QR code bitmap by encoding it with zxing into a bit matrix and copying that
 * matrix pixel by pixel into an ARGB bitmap.
 */
package com.drasato.upoc.assistant.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Bitmap helpers.
 */
public class BitmapUtil {

    /**
     * A black-on-white QR code of content (UTF-8), width x height pixels; null if content is empty
     * or cannot be encoded.
     */
    public static Bitmap create2DCoderBitmap(String content, int width, int height) {
        // The size check runs first because both the pixel array of width times height and
        // Bitmap.createBitmap need positive dimensions.
        if (content == null || content.length() == 0 || width <= 0 || height <= 0) {
            return null;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // A margin of 1 keeps a quiet zone of one module around the code, narrower than the
            // encoder's default.
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels are stored row by row. For a width of 200, the module at x 3, y 2
                    // goes to index 2 * 200 + 3 = 403. A set bit becomes opaque black and a clear
                    // bit opaque white.
                    pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
    }
}
