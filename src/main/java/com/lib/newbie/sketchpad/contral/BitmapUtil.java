package com.lib.newbie.sketchpad.contral;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reads and writes the sketchpad's bitmaps as files.
 */
public class BitmapUtil {

    /**
     * Decodes the image file, or null when it is missing or not an image.
     */
    public static Bitmap loadBitmapFromSDCard(String filePath) {
        if (filePath == null || !new File(filePath).exists()) {
            return null;
        }
        try {
            return BitmapFactory.decodeFile(filePath);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the bitmap to filePath, as JPEG for a .jpg/.jpeg name and PNG otherwise, creating
     * the folder when missing. Throws IOException when the file can't be written or the bitmap
     * can't be compressed, so the caller learns that nothing was saved.
     */
    public static void saveBitmapToSDCard(Bitmap bitmap, String filePath) throws IOException {
        if (bitmap == null || filePath == null) {
            return;
        }
        File file = new File(filePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        String lower = filePath.toLowerCase();
        Bitmap.CompressFormat format = lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        FileOutputStream out = new FileOutputStream(file);
        try {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("could not compress the bitmap to " + filePath);
            }
            out.flush();
        } finally {
            out.close();
        }
    }
}
