package com.zenlenix.net;

/**
 * A request that can be configured and then sent once, implemented by HttpRequest2.
 */
public interface RequestImpl {
    /**
     * Local id handed back to the listener; it is not sent.
     */
    void setRequestId(int requestId);

    /**
     * Tag used to cancel pending requests (OkHttpUtils.cancelTag).
     */
    void setRequestTag(Object requestTag);

    Object getRequestTag();

    /**
     * Object handed back to the listener unchanged.
     */
    void setTransmitObject(Object transmitObject);

    /**
     * Adds or replaces a form parameter of this request.
     */
    void putParams(String key, String value);

    void post(HttpRequestListener listener);

    void get(HttpRequestListener listener);
}
