package com.lib.newbie.sketchpad.contral;

import android.os.Environment;

import java.io.File;

/**
 * Where the sketchpad keeps its files: the "Sketchpad" folder of external storage (the folder the
 * settings screen clears).
 */
public class FileOper {

    /**
     * The folder for saved drawings, ending with a separator; it is created when missing.
     */
    public static String getStrokeFilePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "Sketchpad");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
