package com.zenlenix.net;

/**
 * Callbacks of one request. requestId and transmitObject are the values the caller set on the
 * request; they are handed back untouched.
 */
public interface HttpRequestListener {
    /**
     * The server answered with a 2xx status; result is the response body.
     */
    void onSuccess(int requestId, String result, Object transmitObject);

    /**
     * The request failed (no network, I/O error, non-2xx status); msg describes the failure.
     */
    void onErr(int requestId, String msg, Object transmitObject);

    /**
     * The request was cancelled before it completed.
     */
    void onCancel(int requestId, Object transmitObject);
}
