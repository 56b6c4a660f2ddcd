package com.zenlenix.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp interceptor that sends a request again, up to maxRetry more times, when it fails with an
 * I/O error or the server answers 5xx. maxRetry 0 sends it once. The last failure (exception or
 * response) is what the caller gets.
 */
public class RetryIntercepter implements Interceptor {
    private final int maxRetry;

    public RetryIntercepter(int maxRetry) {
        this.maxRetry = Math.max(0, maxRetry);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        int retryNum = 0;
        while (true) {
            Response response;
            try {
                response = chain.proceed(request);
            } catch (IOException e) {
                if (retryNum >= maxRetry || chain.call().isCanceled()) {
                    throw e;
                }
                retryNum++;
                continue;
            }
            if (response.code() < 500 || retryNum >= maxRetry) {
                return response;
            }
            response.close();
            retryNum++;
        }
    }
}
