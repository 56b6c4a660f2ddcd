// Stand-in for the GoKuai (Yunku) cloud-drive SDK (not served by any registry; the cloud drive is a
// service that cannot be had here). A working local store: each uploaded file is kept under one
// folder (the system property gokuai.dir, else java.io.tmpdir/gokuai) at its cloud path, e.g.
// Android/<school>/<class>/<lesson>/a.jpg; file info, listing and delete read that folder. A
// file's hash is the SHA-1 of its content, and its URLs are file:// URLs of the stored copy.
// Listener callbacks run on the main thread; each first gets an HTTP-like status (200, 404, 400).
package com.gokuai.yunkuandroidsdk;

import android.os.Handler;
import android.os.Looper;

import com.gokuai.yunkuandroidsdk.data.FileData;
import com.yunkuent.sdk.UploadRunnable;
import com.yunkuent.sdk.upload.UploadCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public class FileDataManager {
    /** Entries per page of getFileList. */
    private static final int PAGE_SIZE = 100;

    private static volatile FileDataManager sInstance;

    private final ExecutorService uploads = Executors.newSingleThreadExecutor();
    private final ExecutorService requests = Executors.newCachedThreadPool();
    private final AtomicLong nextUploadId = new AtomicLong(1);
    private final Handler main = new Handler(Looper.getMainLooper());

    public static FileDataManager getInstance() {
        if (sInstance == null) {
            synchronized (FileDataManager.class) {
                if (sInstance == null) {
                    sInstance = new FileDataManager();
                }
            }
        }
        return sInstance;
    }

    /** The callbacks common to every request. */
    public interface DataListener {
        void onReceiveHttpResponse(int statusCode);

        void onError(String message);

        void onNetUnable();

        void onHookError(HookCallback.HookType type);
    }

    /** getFileInfoAsync: onReceiveData gets the FileData. */
    public interface FileInfoListener extends DataListener {
        void onReceiveData(Object data);
    }

    /** getFileList: onReceiveData gets one page of the folder's entries. */
    public interface FileDataListener extends DataListener {
        void onReceiveData(ArrayList<FileData> list);
    }

    /** Uploads localPath to the cloud path fullPath; the upload runs in turn on the upload thread. */
    public UploadRunnable addFile(String fullPath, String localPath, UploadCallBack callBack) {
        File target = fullPath == null || normalize(fullPath).isEmpty() ? null : resolve(fullPath);
        UploadRunnable runnable = new UploadRunnable(nextUploadId.getAndIncrement(), fullPath, localPath,
                target, callBack);
        uploads.execute(runnable);
        return runnable;
    }

    /** The stored file's info, or null when nothing is stored at fullPath. */
    public FileData getFileInfoSync(String fullPath) {
        File file = resolve(fullPath);
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            return new FileData(normalize(fullPath), file, file.isDirectory() ? "" : sha1(file));
        } catch (IOException e) {
            return null;
        }
    }

    public void getFileInfoAsync(final String fullPath, final FileInfoListener listener) {
        requests.execute(new Runnable() {
            @Override
            public void run() {
                final FileData data = getFileInfoSync(fullPath);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (data != null) {
                            listener.onReceiveHttpResponse(200);
                            listener.onReceiveData(data);
                        } else {
                            listener.onReceiveHttpResponse(404);
                            listener.onError("file not found: " + fullPath);
                        }
                    }
                });
            }
        });
    }

    /** One page (from start, PAGE_SIZE entries) of the folder fullPath: folders first, then by name. */
    public void getFileList(final String fullPath, final FileDataListener listener, final int start) {
        requests.execute(new Runnable() {
            @Override
            public void run() {
                final File dir = resolve(fullPath);
                final ArrayList<FileData> page = new ArrayList<>();
                String error = null;
                if (dir == null || !dir.isDirectory()) {
                    error = "folder not found: " + fullPath;
                } else {
                    File[] children = dir.listFiles();
                    if (children == null) {
                        children = new File[0];
                    }
                    Arrays.sort(children, new Comparator<File>() {
                        @Override
                        public int compare(File a, File b) {
                            if (a.isDirectory() != b.isDirectory()) {
                                return a.isDirectory() ? -1 : 1;
                            }
                            return a.getName().compareTo(b.getName());
                        }
                    });
                    String base = normalize(fullPath);
                    int index = 0;
                    for (File child : children) {
                        if (child.getName().startsWith(".")) {
                            continue; // uploads in progress
                        }
                        if (index >= Math.max(start, 0) && page.size() < PAGE_SIZE) {
                            try {
                                String path = base.isEmpty() ? child.getName() : base + "/" + child.getName();
                                page.add(new FileData(path, child, child.isDirectory() ? "" : sha1(child)));
                            } catch (IOException e) {
                                error = e.getMessage();
                                break;
                            }
                        }
                        index++;
                    }
                }
                final String message = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (message == null) {
                            listener.onReceiveHttpResponse(200);
                            listener.onReceiveData(page);
                        } else {
                            listener.onReceiveHttpResponse(404);
                            listener.onError(message);
                        }
                    }
                });
            }
        });
    }

    /** Deletes the file, or the folder with all it holds, stored at fullPath. */
    public void del(final String fullPath, final DataListener listener) {
        requests.execute(new Runnable() {
            @Override
            public void run() {
                File file = resolve(fullPath);
                final int status;
                final String message;
                if (file == null || normalize(fullPath).isEmpty()) {
                    status = 400;
                    message = "invalid cloud path: " + fullPath;
                } else if (!file.exists()) {
                    status = 404;
                    message = "file not found: " + fullPath;
                } else if (!deleteAll(file)) {
                    status = 500;
                    message = "cannot delete " + fullPath;
                } else {
                    status = 200;
                    message = null;
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        listener.onReceiveHttpResponse(status);
                        if (message != null) {
                            listener.onError(message);
                        }
                    }
                });
            }
        });
    }

    private static File root() {
        String dir = System.getProperty("gokuai.dir");
        return dir != null && !dir.trim().isEmpty() ? new File(dir.trim())
                : new File(System.getProperty("java.io.tmpdir"), "gokuai");
    }

    /** The cloud path without leading, trailing or doubled slashes ("\" counts as "/"). */
    private static String normalize(String fullPath) {
        StringBuilder sb = new StringBuilder();
        for (String part : fullPath.replace('\\', '/').split("/")) {
            if (!part.isEmpty()) {
                if (sb.length() > 0) {
                    sb.append('/');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** Where the store keeps fullPath, or null if the path is empty-named or leaves the store. */
    private static File resolve(String fullPath) {
        if (fullPath == null) {
            return null;
        }
        String path = normalize(fullPath);
        for (String part : path.split("/")) {
            if (part.equals("..") || part.equals(".")) {
                return null;
            }
        }
        return path.isEmpty() ? root() : new File(root(), path);
    }

    private static boolean deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        return file.delete();
    }

    private static String sha1(File file) throws IOException {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buf = new byte[8192];
                int len;
                while ((len = in.read(buf)) != -1) {
                    digest.update(buf, 0, len);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
