// Stand-in for GrowingIO (analytics SaaS, not served by any registry): no account and no
// tracking here, so there is no device, session or visitor id.
package com.growingio.android.sdk.collection;

public class GrowingIO {
    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public String getDeviceId() {
        return "";
    }

    public String getSessionId() {
        return "";
    }

    public String getVisitUserId() {
        return "";
    }
}
