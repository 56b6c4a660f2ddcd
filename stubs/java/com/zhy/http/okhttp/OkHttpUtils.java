// Stand-in for okhttputils (com.zhy:okhttputils, an HTTP helper over okhttp3; not served by any
// registry). Only what the app calls: a shared client, GET/POST builders, cancel by tag. Requests
// really go out over okhttp3; callbacks are delivered on the Android main thread. When the system
// property upoc.server is set, every *.example URL is sent to that server instead.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;

public class OkHttpUtils {
    private static volatile OkHttpUtils mInstance;

    private volatile OkHttpClient mOkHttpClient;
    private final Handler mDelivery;
    private final ExecutorService mLocalExecutor = Executors.newCachedThreadPool();
    /** Calls in flight, whatever client they were made on (initClient may swap the client). */
    private final List<Call> mCalls = new ArrayList<>();

    private OkHttpUtils(OkHttpClient client) {
        mOkHttpClient = client != null ? client : new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        if (mInstance == null) {
            synchronized (OkHttpUtils.class) {
                if (mInstance == null) {
                    mInstance = new OkHttpUtils(okHttpClient);
                    return mInstance;
                }
            }
        }
        if (okHttpClient != null) {
            mInstance.mOkHttpClient = okHttpClient;
        }
        return mInstance;
    }

    public static OkHttpUtils getInstance() {
        return initClient(null);
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    /** Cancels every call in flight whose tag equals the given one; their callbacks are not run. */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        synchronized (mCalls) {
            for (Call call : mCalls) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /** Runs a built request: file:// URLs are read locally, the rest go out over okhttp3. */
    public void execute(final RequestCall requestCall, Callback callback) {
        final Callback cb = callback != null ? callback : new NoCallback();
        final int id = 0; // the request id handed to the callbacks; the app never sets one
        final String url = rewriteUrl(requestCall.getUrl());
        if (url != null && url.regionMatches(true, 0, "file:", 0, 5)) {
            executeLocal(url, id, cb);
            return;
        }
        final Call call;
        try {
            call = mOkHttpClient.newCall(requestCall.buildRequest(url));
        } catch (Exception e) {
            sendFailResultCallback(null, e, cb, id);
            return;
        }
        synchronized (mCalls) {
            mCalls.add(call);
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                forget(call);
                if (!call.isCanceled()) {
                    sendFailResultCallback(call, e, cb, id);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFailResultCallback(call, new IOException("request failed, response's code is : "
                                + response.code()), cb, id);
                        return;
                    }
                    Object o = cb.parseNetworkResponse(response.body(), id);
                    if (!call.isCanceled()) {
                        sendSuccessResultCallback(o, cb, id);
                    }
                } catch (Exception e) {
                    if (!call.isCanceled()) {
                        sendFailResultCallback(call, e, cb, id);
                    }
                } finally {
                    forget(call);
                    response.close();
                }
            }
        });
    }

    /** A local file given as a URL (the cloud-drive stand-in serves its files so): no Call exists. */
    private void executeLocal(final String url, final int id, final Callback cb) {
        mLocalExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(new URI(url));
                    InputStream in = new FileInputStream(file);
                    ResponseBody body = ResponseBody.create(MediaType.parse("application/octet-stream"),
                            file.length(), Okio.buffer(Okio.source(in)));
                    try {
                        Object o = cb.parseNetworkResponse(body, id);
                        sendSuccessResultCallback(o, cb, id);
                    } finally {
                        body.close();
                    }
                } catch (Exception e) {
                    sendFailResultCallback(null, e, cb, id);
                }
            }
        });
    }

    private void forget(Call call) {
        synchronized (mCalls) {
            mCalls.remove(call);
        }
    }

    private void sendFailResultCallback(final Call call, final Exception e, final Callback callback, final int id) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, id);
            }
        });
    }

    @SuppressWarnings("unchecked")
    private void sendSuccessResultCallback(final Object object, final Callback callback, final int id) {
        mDelivery.post(new Runnable() {
            @Override
            public void run() {
                callback.onResponse(object, id);
            }
        });
    }

    /** For execute(null): the answer is dropped. */
    private static class NoCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(ResponseBody body, int id) {
            return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
        }

        @Override
        public void onResponse(Object response, int id) {
        }
    }

    /**
     * The upoc.server setting: when set, an http(s) URL whose host ends in ".example" has its
     * scheme, host and port replaced by the setting's value; any other URL goes as written. The
     * xUtils stand-in sends its URLs through here too.
     */
    public static String rewriteUrl(String url) {
        String server = System.getProperty("upoc.server");
        if (server == null || server.trim().isEmpty() || url == null) {
            return url;
        }
        int sep = url.indexOf("://");
        if (sep < 0) {
            return url;
        }
        String scheme = url.substring(0, sep);
        if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return url;
        }
        int start = sep + 3;
        int end = start;
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        String host = url.substring(start, end);
        int at = host.lastIndexOf('@');
        if (at >= 0) {
            host = host.substring(at + 1);
        }
        int colon = host.lastIndexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        if (!host.toLowerCase().endsWith(".example")) {
            return url;
        }
        String base = server.trim();
        while (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return base + url.substring(end);
    }
}
