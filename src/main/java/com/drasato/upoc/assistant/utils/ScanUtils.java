/*
 * Reads a QR code from an image file and returns its text, or null when nothing is decoded.
 * scanningImage loads the file scaled toward 200 pixels high and runs a MultiFormatReader over the
 * luminance buffer from rgb2YUV, but only logs that result. It then runs a QRCodeReader over an
 * RGBLuminanceSource of the same bitmap and passes that text through recode. recode turns text
 * that fits in ISO-8859-1 back into bytes and reads them as GB2312.
 */
package com.drasato.upoc.assistant.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Hashtable;

public class ScanUtils {

    public static ChangeQuickRedirect changeQuickRedirect;

    //识别图片-------------------------------------------------------------------------------------

    public static String scanningImage(String strUrl) {
        // If PatchProxy.isSupport finds a handler for id 2761 through changeQuickRedirect, its
        // accessDispatch result is returned and nothing below runs; every method here opens with
        // such a guard under its own id.
        if (PatchProxy.isSupport(new Object[]{strUrl}, null, changeQuickRedirect, true, 2761, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{strUrl}, null, changeQuickRedirect, true, 2761, new Class[]{String.class}, String.class);
        }
        if (TextUtils.isEmpty(strUrl)) {
            return null;
        }
        Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码


        BitmapFactory.Options options = new BitmapFactory.Options();
        // In bounds-only mode decodeFile returns no bitmap and just fills outWidth and outHeight
        // for the size calculation below.
        options.inJustDecodeBounds = true; // 先获取原大小
        Bitmap scanBitmap = BitmapFactory.decodeFile(strUrl, options);
        options.inJustDecodeBounds = false; // 获取新的大小
        // A 1000-pixel-tall image gives 1000/200 = 5, which the decoder rounds down to a power of
        // two, loading at 1/4 size, 250 pixels high; any height under 200 gives 0, raised to 1 so
        // the full size is kept.
        int sampleSize = (int) (options.outHeight / (float) 200);
        if (sampleSize <= 0)
            sampleSize = 1;
        options.inSampleSize = sampleSize;
        scanBitmap = BitmapFactory.decodeFile(strUrl, options);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(rgb2YUV(scanBitmap), scanBitmap.getWidth(), scanBitmap.getHeight(), 0, 0, scanBitmap.getWidth(), scanBitmap.getHeight(), false);

        BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
        MultiFormatReader reader = new MultiFormatReader();
        try {
            // The text found here is only logged, and a NotFoundException is only printed; either
            // way the second pass below runs and supplies the return value.
            com.google.zxing.Result result = reader.decode(bitmap1);
            String str = result.getText();
            Log.i("123content", str);
        } catch (com.google.zxing.NotFoundException e) {
            e.printStackTrace();
        }


        RGBLuminanceSource source1 = new RGBLuminanceSource(scanBitmap);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source1));
        QRCodeReader reader1 = new QRCodeReader();
        try {
            com.google.zxing.Result result = reader1.decode(bitmap, hints);
            if (result != null) {
                return recode(result.toString());
            } else {
                return null;
            }
        } catch (NotFoundException e1) {
            e1.printStackTrace();
        } catch (ChecksumException e2) {
            e2.printStackTrace();
        } catch (FormatException e3) {
            e3.printStackTrace();
        }
        return null;
    }

    /**
     * Sized for 4:2:0 YUV at width*height*3/2 bytes, e.g. 600 for a 20x20 bitmap;
     * PlanarYUVLuminanceSource reads just the leading width*height luminance bytes.
     */
    public static byte[] rgb2YUV(Bitmap bitmap) {
        if (PatchProxy.isSupport(new Object[]{bitmap}, null, changeQuickRedirect, true, 2762, new Class[]{Bitmap.class}, byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[]{bitmap}, null, changeQuickRedirect, true, 2762, new Class[]{Bitmap.class}, byte[].class);
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        final byte[] yuv = new byte[width * height * 3 / 2];

        // only the Y plane is written
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                final int index = j * width + i;
                int r = (pixels[index] & 0x00ff0000) >> 16;
                int g = (pixels[index] & 0x0000ff00) >> 8;
                int b = (pixels[index] & 0x000000ff);
                // Integer BT.601 luma: white (255,255,255) gives (220*255+128)>>8 = 219, plus 16 =
                // 235; black gives 0 + 16 = 16.
                int y = ((66 * r + 129 * g + 25 * b + 128) >> 8) + 16;
                int u = ((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128;
                int v = ((112 * r - 94 * g - 18 * b + 128) >> 8) + 128;
                // After clamping to 16..255, the byte cast keeps the low 8 bits, so 235 is stored
                // as -21.
                y = y < 16 ? 16 : (y > 255 ? 255 : y);
                yuv[index] = (byte) y;
            }
        }
        return yuv;
    }

    /**
     * 转换为GB2312编码
     */
    public static String recode(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, changeQuickRedirect, true, 2763, new Class[]{String.class}, String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, null, changeQuickRedirect, true, 2763, new Class[]{String.class}, String.class);
        }
        String formart = str;
        try {
            // True only when every character fits in ISO-8859-1, as happens when content bytes
            // were decoded one byte per character; pure ASCII also passes and comes back
            // unchanged, since GB2312 keeps the ASCII range.
            boolean ISO = Charset.forName("ISO-8859-1").newEncoder().canEncode(str);
            if (ISO) {
                // Each character U+0000..U+00FF becomes one byte of the same value, and those
                // bytes are then decoded as GB2312.
                formart = new String (str.getBytes("ISO-8859-1"), "GB2312"  );
                Log.i("1234      ISO8859-1", formart);
            } else {
                Log.i("1234      stringExtra", str);
            }
        } catch (UnsupportedEncodingException e) {
            // An unavailable charset yields the empty string instead of the input.
            formart = "";
            e.printStackTrace();
        }
        return formart;
    }
}
