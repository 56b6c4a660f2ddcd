// Stand-in for the GoKuai (Yunku) cloud-drive SDK (not served by any registry; the cloud drive is a
// service that cannot be had here): one upload, run by FileDataManager's upload thread. It copies
// the local file into the local store (to target, through a side file), reporting progress, then
// success or failure, on the main thread.
package com.yunkuent.sdk;

import android.os.Handler;
import android.os.Looper;

import com.yunkuent.sdk.upload.UploadCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * run() calls upload() on whatever thread runs it, then posts onSuccess or onFail through a
 * main-looper Handler, and skips the callback when it is null. upload() posts progress only when
 * the whole percent changes: a 16384-byte file read in 8192-byte chunks posts 0.5, then 1.0. An
 * empty file posts 1.0 once. The side file is deleted when the copy or the final rename fails.
 */
public class UploadRunnable implements Runnable {
    private final long id;
    private final String fullPath;
    private final String localPath;
    private final File target;
    private final UploadCallBack callBack;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** target is where the store keeps fullPath, or null when fullPath is not a valid store path. */
    public UploadRunnable(long id, String fullPath, String localPath, File target, UploadCallBack callBack) {
        this.id = id;
        this.fullPath = fullPath;
        this.localPath = localPath;
        this.target = target;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        try {
            upload();
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onSuccess(id, fullPath);
                    }
                }
            });
        } catch (final IOException e) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (callBack != null) {
                        callBack.onFail(id, e.getMessage());
                    }
                }
            });
        }
    }

    private void upload() throws IOException {
        if (target == null) {
            throw new IOException("invalid cloud path: " + fullPath);
        }
        File source = localPath == null ? null : new File(localPath);
        if (source == null || !source.isFile()) {
            throw new IOException("file not found: " + localPath);
        }
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File part = new File(dir, "." + target.getName() + ".part");
        final long total = source.length();
        InputStream in = new FileInputStream(source);
        OutputStream out = new FileOutputStream(part);
        boolean ok = false;
        try {
            byte[] buf = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                done += len;
                final float progress = total > 0 ? done * 1f / total : 1f;
                int percent = (int) (progress * 100);
                if (percent != lastPercent) {
                    lastPercent = percent;
                    progress(progress);
                }
            }
            if (total == 0) {
                progress(1f);
            }
            ok = true;
        } finally {
            out.close();
            in.close();
            if (!ok) {
                part.delete();
            }
        }
        if (target.exists() && !target.delete() || !part.renameTo(target)) {
            part.delete();
            throw new IOException("cannot store " + fullPath);
        }
    }

    private void progress(final float progress) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.onProgress(id, progress);
                }
            }
        });
    }
}
