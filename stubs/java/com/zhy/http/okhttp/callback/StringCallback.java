// Stand-in for okhttputils (not served by any registry): callback that gets the body as text.
package com.zhy.http.okhttp.callback;

import java.io.IOException;

import okhttp3.ResponseBody;

public abstract class StringCallback extends Callback<String> {
    @Override
    public String parseNetworkResponse(ResponseBody body, int id) throws IOException {
        return body.string();
    }
}
