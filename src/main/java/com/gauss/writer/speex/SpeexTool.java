/*
 * Stand-in for the Speex voice recorder/writer of the homework voice recording. Speex is a native
 * codec that no registry serves as a Java package, so this records plain PCM instead: start(path)
 * records the microphone through android.media.AudioRecord as 16-bit mono PCM at 8 kHz into the
 * given (.spx) file, and decodeSpx turns such a file into a playable WAV file by adding the RIFF
 * header. A file that really is Speex (Ogg/Speex) cannot be decoded here: decodeSpx then reports
 * decodeSpxFail. A file that already is a WAV is copied as it is.
 */
package com.gauss.writer.speex;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.gauss.recorder.AudioFileFunc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Voice recording and decoding: one recording at a time, started with start(path) and ended with
 * stop(); decodeSpx makes the WAV of a recording off the main thread and calls back on it.
 */
public class SpeexTool {

    private static final String TAG = "SpeexTool";
    private static final int CHANNELS = 1;
    private static final int BITS_PER_SAMPLE = 16;

    /**
     * Result of decodeSpx, called on the main thread.
     */
    public interface UpdatePlayerCallback {
        /**
         * The WAV file is written; index is the value given to decodeSpx.
         */
        void decodeSpxSuccess(int index);

        void decodeSpxFail();
    }

    private static Recorder recorder;

    /**
     * Starts recording into path, ending any recording still running.
     */
    public static synchronized void start(String path) {
        stopRecorder();
        recorder = new Recorder(path);
        Thread thread = new Thread(recorder, TAG + "-record");
        recorder.thread = thread;
        thread.start();
    }

    /**
     * Ends the recording; the file is complete when this returns.
     */
    public static synchronized void stop() {
        stopRecorder();
    }

    /**
     * Ends the recording and, when delete is true, removes the file at path (a cancelled
     * recording).
     */
    public static synchronized void stop(boolean delete, String path) {
        stopRecorder();
        if (delete && path != null) {
            File file = new File(path);
            if (file.exists() && !file.delete()) {
                Log.w(TAG, "could not delete " + path);
            }
        }
    }

    private static void stopRecorder() {
        Recorder r = recorder;
        recorder = null;
        if (r != null) {
            r.running = false;
            try {
                if (r.thread != null) {
                    r.thread.join(2000);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Writes the WAV of the recording at spxPath to wavPath on a worker thread, then calls
     * callback.decodeSpxSuccess(index), or decodeSpxFail() when the file is missing or cannot be
     * decoded.
     */
    public static void decodeSpx(Context context, final String spxPath, final String wavPath,
                                 final UpdatePlayerCallback callback, final int index) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = decodeToWav(spxPath, wavPath);
                if (callback == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.decodeSpxSuccess(index);
                        } else {
                            callback.decodeSpxFail();
                        }
                    }
                });
            }
        }, TAG + "-decode").start();
    }

    private static boolean decodeToWav(String spxPath, String wavPath) {
        if (spxPath == null || wavPath == null) {
            return false;
        }
        File in = new File(spxPath);
        if (!in.isFile()) {
            Log.w(TAG, "no voice file " + spxPath);
            return false;
        }
        byte[] head = new byte[8];
        int headLength;
        try (InputStream is = new FileInputStream(in)) {
            headLength = readFully(is, head);
        } catch (IOException e) {
            Log.w(TAG, "cannot read " + spxPath, e);
            return false;
        }
        String magic = new String(head, 0, Math.max(0, Math.min(4, headLength)));
        if ("OggS".equals(magic) || (headLength >= 5 && new String(head, 0, 5).equals("Speex"))) {
            Log.w(TAG, "Speex-coded file, no Speex codec here: " + spxPath);
            return false;
        }
        File out = new File(wavPath);
        File dir = out.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
            if (!"RIFF".equals(magic)) {
                writeWavHeader(os, in.length());
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            Log.w(TAG, "cannot write " + wavPath, e);
            out.delete();
            return false;
        }
    }

    private static int readFully(InputStream is, byte[] buffer) throws IOException {
        int total = 0;
        while (total < buffer.length) {
            int n = is.read(buffer, total, buffer.length - total);
            if (n < 0) {
                break;
            }
            total += n;
        }
        return total;
    }

    /**
     * The 44-byte RIFF/WAVE header of pcmLength bytes of the recording format.
     */
    private static void writeWavHeader(OutputStream os, long pcmLength) throws IOException {
        int sampleRate = AudioFileFunc.AUDIO_SAMPLE_RATE;
        int byteRate = sampleRate * CHANNELS * BITS_PER_SAMPLE / 8;
        byte[] h = new byte[44];
        writeString(h, 0, "RIFF");
        writeInt(h, 4, (int) (pcmLength + 36));
        writeString(h, 8, "WAVE");
        writeString(h, 12, "fmt ");
        writeInt(h, 16, 16);
        writeShort(h, 20, 1);
        writeShort(h, 22, CHANNELS);
        writeInt(h, 24, sampleRate);
        writeInt(h, 28, byteRate);
        writeShort(h, 32, CHANNELS * BITS_PER_SAMPLE / 8);
        writeShort(h, 34, BITS_PER_SAMPLE);
        writeString(h, 36, "data");
        writeInt(h, 40, (int) pcmLength);
        os.write(h);
    }

    private static void writeString(byte[] b, int offset, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[offset + i] = (byte) s.charAt(i);
        }
    }

    private static void writeInt(byte[] b, int offset, int v) {
        b[offset] = (byte) v;
        b[offset + 1] = (byte) (v >> 8);
        b[offset + 2] = (byte) (v >> 16);
        b[offset + 3] = (byte) (v >> 24);
    }

    private static void writeShort(byte[] b, int offset, int v) {
        b[offset] = (byte) v;
        b[offset + 1] = (byte) (v >> 8);
    }

    /**
     * Reads the microphone into the file until running turns false.
     */
    private static class Recorder implements Runnable {
        private final String path;
        volatile boolean running = true;
        Thread thread;

        Recorder(String path) {
            this.path = path;
        }

        @Override
        public void run() {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            int sampleRate = AudioFileFunc.AUDIO_SAMPLE_RATE;
            AudioRecord audioRecord = null;
            try (OutputStream out = new FileOutputStream(file)) {
                int minBuffer = AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                // At least 100 ms of sound per read.
                int bufferSize = Math.max(minBuffer, sampleRate * 2 / 10);
                audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate,
                        AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
                if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                    Log.w(TAG, "microphone not available");
                    return;
                }
                audioRecord.startRecording();
                byte[] buffer = new byte[bufferSize];
                while (running) {
                    int n = audioRecord.read(buffer, 0, buffer.length);
                    if (n > 0) {
                        out.write(buffer, 0, n);
                    } else if (n < 0) {
                        Log.w(TAG, "recording stopped: " + n);
                        break;
                    } else {
                        Thread.sleep(20);
                    }
                }
                out.flush();
            } catch (IOException | RuntimeException e) {
                Log.w(TAG, "recording failed", e);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            } finally {
                if (audioRecord != null) {
                    try {
                        if (audioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                            audioRecord.stop();
                        }
                    } catch (IllegalStateException e) {
                        Log.w(TAG, "stop failed", e);
                    }
                    audioRecord.release();
                }
            }
        }
    }
}
