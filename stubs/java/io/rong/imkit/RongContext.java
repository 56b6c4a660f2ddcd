// Stand-in for RongCloud IM SDK 2.x (io.rong.imkit.RongContext). The SDK is not served by any
// registry and its IM cloud needs the vendor's app key and servers, so a local in-process stand-in
// is used. The kit's Context: a wrapper around the running Application, found on first use (the
// code never calls an init with a Context).
package io.rong.imkit;

import android.content.Context;
import android.content.ContextWrapper;

import io.rong.imlib.LocalIMStore;

public class RongContext extends ContextWrapper {
    private static RongContext instance;

    private RongContext(Context base) {
        super(base);
    }

    /** The kit's context, or null when no Application is running. */
    public static synchronized RongContext getInstance() {
        Context app = LocalIMStore.applicationContext();
        if (app != null && (instance == null || instance.getBaseContext() != app)) {
            instance = new RongContext(app);
        }
        return instance;
    }
}
