// Stand-in for okhttputils (not served by any registry): an okhttp3 interceptor that logs each
// request and its answer (the answer's text too when showResponse is set) with android.util.Log.
package com.zhy.http.okhttp.log;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggerInterceptor implements Interceptor {
    private final String tag;
    private final boolean showResponse;

    public LoggerInterceptor(String tag) {
        this(tag, false);
    }

    public LoggerInterceptor(String tag, boolean showResponse) {
        this.tag = tag == null || tag.isEmpty() ? "OkHttpUtils" : tag;
        this.showResponse = showResponse;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.d(tag, "request: " + request.method() + " " + request.url());
        if (request.headers().size() > 0) {
            Log.d(tag, "headers: " + request.headers().toString().trim());
        }
        Response response = chain.proceed(request);
        Log.d(tag, "response: " + response.code() + " " + response.message() + " for " + response.request().url());
        if (showResponse && response.body() != null) {
            MediaType type = response.body().contentType();
            if (type == null || "text".equals(type.type()) || type.subtype().contains("json")
                    || type.subtype().contains("xml") || type.subtype().contains("html")) {
                // At most 1 MiB of the body is logged, read through peekBody; okhttputils reads
                // the whole body and rebuilds the answer around it.
                ResponseBody peek = response.peekBody(1024 * 1024);
                Log.d(tag, "body: " + peek.string());
            }
        }
        return response;
    }
}
