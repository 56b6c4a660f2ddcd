package com.gauss.recorder;

import android.os.Environment;

import java.io.File;

/**
 * Where voice recordings live and how they are recorded: files in UPOC/AudioPunch on external
 * storage (the folder the homework screens download voice files into), 16-bit mono PCM at 8 kHz,
 * the narrow-band rate of Speex.
 */
public class AudioFileFunc {

    public static final int AUDIO_SAMPLE_RATE = 8000;
    public static final String AUDIO_DIR = "UPOC" + File.separator + "AudioPunch";

    /**
     * The folder of voice files; it is created when missing.
     */
    public static String getDiskFilePath() {
        File dir = new File(Environment.getExternalStorageDirectory(), AUDIO_DIR);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Full path of the voice file with this name (e.g. "1700000000000_42.spx").
     */
    public static String getFilePathByName(String fileName) {
        return getDiskFilePath() + File.separator + fileName;
    }
}
