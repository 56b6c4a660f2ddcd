/*
 * Renders a string as a QR code bitmap, optionally puts a logo in its center, and writes the
 * result to a file as a JPEG. createQRImage encodes the text with ZXing into a bit matrix and
 * copies it into an ARGB pixel array. It builds a bitmap from those pixels, passes it to addLogo
 * when a logo is given, and then compresses the result to filePath. Both methods first ask
 * PatchProxy whether changeQuickRedirect takes the call; if it does, they return the dispatched
 * result instead of running their own body.
 */
package com.drasato.upoc.assistant.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true only when the final bitmap was compressed into filePath. It returns false for a
     * null or empty url, when addLogo yields null, when compress fails, or when a WriterException
     * or IOException is caught.
     */
    public static boolean createQRImage(String url, int widthPix, int heightPix, Bitmap logoBm, String filePath) {
        Object[] objArr = new Object[]{url, new Integer(widthPix), new Integer(heightPix), logoBm, filePath};
        Class cls = Boolean.TYPE;
        Class[] clsArr = new Class[]{String.class, Integer.TYPE, Integer.TYPE, Bitmap.class, String.class};
        // When the patch proxy reports support, its dispatched Boolean replaces the method body
        // entirely.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, 2740, clsArr, cls)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url, new Integer(widthPix), new Integer(heightPix), logoBm, filePath}, null, changeQuickRedirect, true, 2740, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Bitmap.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            if (url == null || "".equals(url)) {
                return false;
            }
            Map<EncodeHintType, Object> hst = new HashMap();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            // Level H gives the most redundancy of the QR correction levels, which leaves room for
            // the logo drawn over the center.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
            // Pixels are stored row by row, so module (x, y) lands at y * widthPix + x; with
            // widthPix 300, the point (5, 2) maps to index 605.
            int[] pixels = new int[(widthPix * heightPix)];
            int y = 0;
            while (y < heightPix) {
                for (int x = 0; x < widthPix; x++) {
                    if (matrix.get(x, y)) {
                        // Set modules become opaque black (0xFF000000 in ARGB).
                        pixels[(y * widthPix) + x] = -16777216;
                    } else {
                        // Unset modules become opaque white (0xFFFFFFFF).
                        pixels[(y * widthPix) + x] = -1;
                    }
                }
                y++;
            }
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            if (logoBm != null) {
                bitmap = addLogo(bitmap, logoBm);
            }
            if (bitmap != null) {
                // The output file is opened before compress runs, so it can exist even when the
                // method returns false; try-with-resources closes the stream on every path.
                try (FileOutputStream out = new FileOutputStream(filePath)) {
                    if (bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (WriterException | IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Draws the logo, scaled down, over the center of a copy of srcBitmap. It returns null for a
     * null or zero-sized source or when drawing throws, and returns srcBitmap unchanged for a null
     * or zero-sized logo.
     */
    private static Bitmap addLogo(Bitmap srcBitmap, Bitmap logoBitmap) {
        Object[] objArr = new Object[]{srcBitmap, logoBitmap};
        Class cls = Bitmap.class;
        Class[] clsArr = new Class[]{Bitmap.class, Bitmap.class};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, 2741, clsArr, cls)) {
            return (Bitmap) PatchProxy.accessDispatch(new Object[]{srcBitmap, logoBitmap}, null, changeQuickRedirect, true, 2741, new Class[]{Bitmap.class, Bitmap.class}, Bitmap.class);
        } else if (srcBitmap == null) {
            return null;
        } else {
            if (logoBitmap == null) {
                return srcBitmap;
            }
            int srcWidth = srcBitmap.getWidth();
            int srcHeight = srcBitmap.getHeight();
            int logoWidth = logoBitmap.getWidth();
            int logoHeight = logoBitmap.getHeight();
            if (srcWidth == 0 || srcHeight == 0) {
                return null;
            }
            if (logoWidth == 0 || logoHeight == 0) {
                return srcBitmap;
            }
            Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
            try {
                Canvas canvas = new Canvas(bitmap);
                canvas.drawBitmap(srcBitmap, 0.0f, 0.0f, null);
                // Logo is scaled to a fifth of the code's width, centered
                float scaleSize = (((((float) srcWidth) * 1.0f) / 5.0f) / ((float) logoWidth)) * 1.0f;
                // The scale is centered on the middle of the source, and the logo is drawn
                // centered in unscaled coordinates, so it shrinks toward the center. For example,
                // with srcWidth 500 and logoWidth 200, the scale is 0.5; the logo spans 150–350
                // before scaling and 200–300 after, which is 100 px wide. The height uses the same
                // factor.
                canvas.scale(scaleSize, scaleSize, (float) (srcWidth / 2), (float) (srcHeight / 2));
                canvas.drawBitmap(logoBitmap, (float) ((srcWidth - logoWidth) / 2), (float) ((srcHeight - logoHeight) / 2), null);
                if (Build.VERSION.SDK_INT >= 21) {
                    canvas.saveLayer(0.0f, 0.0f, (float) canvas.getWidth(), (float) canvas.getHeight(), null);
                } else {
                    canvas.save();
                }
                canvas.restore();
                return bitmap;
            } catch (Exception e) {
                e.getStackTrace();
                return null;
            }
        }
    }
}
