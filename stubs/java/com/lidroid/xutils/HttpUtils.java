// Stand-in for xUtils 2 (com.lidroid.xutils; not served by any registry): HttpUtils.download only,
// a real download over okhttp3 (file:// URLs are copied) on a background thread, with the
// callbacks on the Android main thread. When the system property upoc.server is set, a *.example
// URL is fetched from that server instead.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Unlike xUtils 2, whose download returns an HttpHandler that can stop the transfer, download here
 * returns nothing, so a started download runs to its end and onCancelled is never called.
 */
public class HttpUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static OkHttpClient sClient;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils() {
    }

    static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * Downloads url to target. autoResume continues a partial target with a Range request;
     * autoRename saves under the name the server gives (Content-Disposition) or the URL's last
     * path segment, in target's folder. Without autoResume a failed download leaves no file.
     */
    public void download(final String url, final String target, final boolean autoResume, final boolean autoRename,
                         final RequestCallBack<File> callBack) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = fetch(OkHttpUtils.rewriteUrl(url), new File(target), autoResume, autoRename, callBack);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<File>(file));
                        }
                    });
                } catch (final Exception e) {
                    final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(error, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }

    private File fetch(String url, File target, boolean autoResume, boolean autoRename,
                       RequestCallBack<File> callBack) throws Exception {
        if (url == null) {
            throw new HttpException("url is null");
        }
        File dir = target.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new HttpException("cannot create " + dir);
        }
        if (url.regionMatches(true, 0, "file:", 0, 5)) {
            File source = new File(new URI(url));
            if (autoRename) {
                target = new File(dir, source.getName());
            }
            InputStream in = new FileInputStream(source);
            copy(in, source.length(), 0, target, false, callBack);
            return target;
        }
        long start = autoResume && target.isFile() ? target.length() : 0;
        Request.Builder request = new Request.Builder().url(url);
        if (start > 0) {
            request.header("Range", "bytes=" + start + "-");
        }
        Response response = client().newCall(request.build()).execute();
        try {
            if (response.code() == 416 && start > 0) {
                return target; // the partial file is already whole
            }
            if (!response.isSuccessful()) {
                // The status code goes only into the message. The HttpException of xUtils 2 also
                // carries it as an exception code, and this stub's exception has no field for it.
                throw new HttpException("HTTP " + response.code() + " " + response.message());
            }
            boolean append = start > 0 && response.code() == 206;
            if (autoRename) {
                String name = fileName(response.header("Content-Disposition"), response.request().url().pathSegments());
                if (name != null) {
                    target = new File(dir, name);
                }
            }
            long length = response.body().contentLength();
            copy(response.body().byteStream(), length < 0 ? -1 : length + (append ? start : 0),
                    append ? start : 0, target, autoResume, callBack);
            return target;
        } finally {
            response.close();
        }
    }

    private static String fileName(String disposition, java.util.List<String> segments) {
        if (disposition != null) {
            int i = disposition.toLowerCase().indexOf("filename=");
            if (i >= 0) {
                String name = disposition.substring(i + 9).trim();
                int semi = name.indexOf(';');
                if (semi >= 0) {
                    name = name.substring(0, semi);
                }
                name = name.replace("\"", "").trim();
                name = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
                if (!name.isEmpty() && !name.equals("..")) {
                    return name;
                }
            }
        }
        for (int i = segments.size() - 1; i >= 0; i--) {
            if (!segments.get(i).isEmpty()) {
                return segments.get(i);
            }
        }
        return null;
    }

    /** Writes in to target (appending from done bytes); without keepPartial via a side file. */
    private void copy(InputStream in, final long total, long done, File target, boolean keepPartial,
                      final RequestCallBack<File> callBack) throws IOException {
        File out = keepPartial ? target : new File(target.getPath() + ".part");
        OutputStream os = new FileOutputStream(out, done > 0);
        boolean ok = false;
        try {
            byte[] buf = new byte[8192];
            long current = done;
            long lastReport = 0;
            int len;
            while ((len = in.read(buf)) != -1) {
                os.write(buf, 0, len);
                current += len;
                long now = System.currentTimeMillis();
                if (now - lastReport >= 200) {
                    lastReport = now;
                    final long c = current;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onLoading(total, c, false);
                        }
                    });
                }
            }
            os.flush();
            final long c = current;
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onLoading(total < 0 ? c : total, c, false);
                }
            });
            ok = true;
        } finally {
            os.close();
            in.close();
            if (!ok && !keepPartial) {
                out.delete();
            }
        }
        if (!keepPartial && (target.exists() && !target.delete() || !out.renameTo(target))) {
            out.delete();
            throw new IOException("cannot write " + target);
        }
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
