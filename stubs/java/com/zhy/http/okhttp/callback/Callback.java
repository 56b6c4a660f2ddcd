// Stand-in for okhttputils (not served by any registry): the answer callback. The body is parsed
// on the network thread; onResponse and onError run on the Android main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.ResponseBody;

public abstract class Callback<T> {
    /** Turns the body of a successful answer into the result (network thread). */
    public abstract T parseNetworkResponse(ResponseBody body, int id) throws Exception;

    /** Network failure, a non-2xx answer or a parse failure (call is null for file:// URLs). */
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    /** Download progress, 0..1, on the main thread. */
    public void inProgress(float progress, long total, int id) {
    }
}
