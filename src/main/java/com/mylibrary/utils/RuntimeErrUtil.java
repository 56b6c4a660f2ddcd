package com.mylibrary.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Writes debug records (HTTP logs when the "rizhi" switch of the debug screen is on) as text
 * files under the external storage folder UPOC/log, which the "clear cache" action of the app
 * removes together with the rest of UPOC.
 */
public class RuntimeErrUtil {
    public static final String LOG_DIR = "UPOC" + File.separator + "log";

    /**
     * Writes content (UTF-8) to the file fileName in the log folder, then deletes the oldest files
     * so that at most maxFiles remain (maxFiles <= 0 keeps all). Failures, such as no external
     * storage, are only printed.
     */
    public static void Log2file(String content, String fileName, int maxFiles) {
        File dir = new File(Environment.getExternalStorageDirectory(), LOG_DIR);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Writer writer = null;
        try {
            writer = new OutputStreamWriter(new FileOutputStream(new File(dir, fileName)), "UTF-8");
            writer.write(String.valueOf(content));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
        File[] files = dir.listFiles();
        if (maxFiles > 0 && files != null && files.length > maxFiles) {
            Arrays.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(a.lastModified(), b.lastModified());
                }
            });
            for (int i = 0; i < files.length - maxFiles; i++) {
                files[i].delete();
            }
        }
    }
}
