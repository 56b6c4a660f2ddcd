// Stand-in for xUtils 2 (not served by any registry): the result of an HttpUtils call.
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
